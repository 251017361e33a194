/*
 * Stand-in for the coin server (AppConfig.host): a small HTTP server on 127.0.0.1 with in-memory
 * accounts (their coins and red package), answering the paths the app calls in the answer format its parsers read:
 * {"code": 0, "msg": "ok", "data": ...}; a refusal has a code other than 0 and a msg.
 * Started by the tests and the start command; each answer is computed from the request it gets.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class CoinServer {
    /** One account: its member id, login token and what the app reported for it. */
    public static final class Account {
        public final long memberId;
        public final String nickname;
        public final int barrel;
        public final boolean visitor;
        public String token;
        public boolean online = true;
        public String pushId;
        /** Coins paid so far; the red package's thaw progress (percent) and thaw videos left today. */
        public long coins;
        public int envelopeProgress = 60;
        public int envelopeTimes = 5;
        /** Video timer: seconds counted, rounds left before its red package, the package's coins once earned. */
        public int timerSeconds;
        public int timerRoundsLeft = TIMER_ROUNDS;
        public int timerAmount;
        /** One record (amount, remark, updated_at) per change of the coins, oldest first. */
        final List<Map<String, Object>> records = new ArrayList<>();

        Account(long memberId, String nickname, int barrel, boolean visitor) {
            this.memberId = memberId;
            this.nickname = nickname;
            this.barrel = barrel;
            this.visitor = visitor;
        }

        /** Changes the coins by [amount] (a withdraw takes them off) and records the change. */
        void pay(long amount, String remark) {
            coins += amount;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("remark", remark);
            r.put("amount", amount);
            r.put("updated_at", now());
            records.add(r);
        }
    }

    /** The server's time as its records and orders carry it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Account> byToken = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Map<String, String>> adReports = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> cheatReports = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> rewardReports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    /** Bottom tabs sent by /app/start, as jump keys; their names come from TAB_NAMES. */
    private volatile List<String> tabs = new ArrayList<>(List.of("video_ks", "feeds", "luck", "home", "coin"));
    private volatile String defaultTab = "luck";

    private static final Map<String, String> TAB_NAMES = Map.of(
            "video_ks", "小视频", "luck", "刮刮乐", "home", "首页", "coin", "赚钱",
            "feeds", "资讯", "book", "小说", "game", "游戏");

    public CoinServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on a free port of 127.0.0.1. */
    public static CoinServer start() throws IOException {
        CoinServer s = new CoinServer(0);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bottom tabs the next /app/start sends. */
    public synchronized void setTabs(String defaultTab, String... jumps) {
        this.defaultTab = defaultTab;
        this.tabs = new ArrayList<>(List.of(jumps));
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts);
    }

    public List<Map<String, String>> adReports() {
        return new ArrayList<>(adReports);
    }

    /** The reward reports of watched ads (/incentive/reward), oldest first. */
    public List<Map<String, String>> rewardReports() {
        return new ArrayList<>(rewardReports);
    }

    public List<String> paths() {
        return new ArrayList<>(paths);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = params(ex);
        String path = ex.getRequestURI().getPath();
        paths.add(path);
        Object answer;
        try {
            answer = answer(path, params);
        } catch (Refused r) {
            send(ex, r.code, r.getMessage(), null);
            return;
        }
        if (answer instanceof byte[]) {
            // a file (the update's apk) goes out as it is
            byte[] body = (byte[]) answer;
            ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        send(ex, 0, "ok", gson.toJsonTree(answer));
    }

    private synchronized Object answer(String path, Map<String, String> p) throws Refused {
        switch (path) {
            case "/app/start":
                return config();
            case "/account/loginWechat":
                return login(p);
            case "/abTest/barrel": {
                Account a = account(p.get("token"));
                Map<String, Object> attrs = new LinkedHashMap<>();
                attrs.put("barrel", a.barrel);
                attrs.put("pangle_media_exp", a.visitor ? "content_bd" : "content_none");
                return attrs;
            }
            case "/account/logout": {
                Account a = account(p.get("token"));
                byToken.remove(a.token);
                a.token = null;
                a.online = false;
                return new JsonObject();
            }
            case "/account/offline":
                account(p.get("token")).online = false;
                return new JsonObject();
            case "/app/subStart":
                account(p.get("token")).pushId = p.get("push_id");
                return "ok";
            case "/ad/report":
                adReports.add(p);
                return new JsonObject();
            case "/user/adCheat":
                cheatReports.add(p);
                return new JsonObject();
            case "/incentive/reward":
                return incentive(account(p.get("token")), p);
            case "/envelopes/info":
                return envelope(account(p.get("token")));
            case "/envelopes/update": {
                Account a = account(p.get("token"));
                if (a.envelopeTimes <= 0) {
                    throw new Refused(3001, "今日解冻任务已达上限");
                }
                a.envelopeTimes--;
                a.envelopeProgress = Math.min(100, a.envelopeProgress + ENVELOPE_STEP);
                return envelope(a);
            }
            case "/envelopes/reward": {
                Account a = account(p.get("token"));
                if (a.envelopeProgress < 100) {
                    throw new Refused(3002, "红包还未解冻");
                }
                a.pay(ENVELOPE_COIN, "红包奖励");
                Map<String, Object> ret = new LinkedHashMap<>();
                ret.put("amount", ENVELOPE_COIN);
                ret.put("coin", a.coins);
                return ret;
            }
            case "/timer/info":
                return timer(account(p.get("token")), false);
            case "/timer/report":
                return timer(account(p.get("token")), true);
            default:
                for (Routes r : routes) {
                    Object ret = r.answer(this, path, p);
                    if (ret != null) {
                        return ret;
                    }
                }
                throw new Refused(404, "no such path: " + path);
        }
    }

    /** Coins paid for one watched ad, and the red package's coins and thaw step per video. */
    public static final long AD_COIN = 100;
    public static final long ENVELOPE_COIN = 8800;
    public static final int ENVELOPE_STEP = 10;
    /** A video timer round lasts timerSecond seconds; TIMER_ROUNDS rounds earn a red package of TIMER_AMOUNT coins. */
    public volatile int timerSecond = 30;
    public static final int TIMER_ROUNDS = 3;
    public static final int TIMER_AMOUNT = 100;

    /** Pays AD_COIN for a watched ad and records the report (category, ad_type, ...). */
    private Map<String, Object> incentive(Account a, Map<String, String> p) {
        rewardReports.add(p);
        String category = p.get("category");
        a.pay(AD_COIN, "看视频奖励" + (category == null ? "" : "(" + category + ")"));
        if ("timer".equals(category)) {
            // the timer's red package is paid with the video: a new count starts
            a.timerAmount = 0;
            a.timerRoundsLeft = TIMER_ROUNDS;
        }
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("coin", AD_COIN);
        ret.put("amount", AD_COIN);
        return ret;
    }

    /**
     * The video timer of an account; a report adds one counted round, and the last of TIMER_ROUNDS
     * rounds earns the red package (incentive 1), which stays until /incentive/reward pays it.
     */
    private Map<String, Object> timer(Account a, boolean report) {
        if (report && a.timerAmount == 0) {
            a.timerSeconds += timerSecond;
            a.timerRoundsLeft--;
            if (a.timerRoundsLeft == 0) {
                a.timerAmount = TIMER_AMOUNT;
            }
        }
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("second", timerSecond);
        ret.put("incentive", a.timerAmount > 0 ? 1 : 0);
        ret.put("amount", a.timerAmount);
        ret.put("incentive_amount", a.timerAmount);
        ret.put("count_down", a.timerRoundsLeft);
        ret.put("user_second", a.timerSeconds);
        return ret;
    }

    private Map<String, Object> envelope(Account a) {
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("reward_coin", ENVELOPE_COIN);
        ret.put("reward_cash", ENVELOPE_COIN / 100);
        ret.put("current_progress", a.envelopeProgress + ".00");
        ret.put("remain_times", a.envelopeTimes);
        ret.put("count_down", 0);
        return ret;
    }

    private JsonObject config() {
        JsonObject c = new JsonObject();
        c.addProperty("newer_reward", 3000);
        c.addProperty("default_nav", defaultTab);
        JsonArray nav = new JsonArray();
        for (String jump : tabs) {
            JsonObject item = new JsonObject();
            item.addProperty("name", TAB_NAMES.getOrDefault(jump, jump));
            item.addProperty("jump", jump);
            item.addProperty("icon", url() + "/icon/" + jump + ".png");
            item.addProperty("icon_selected", url() + "/icon/" + jump + "_selected.png");
            nav.add(item);
        }
        c.add("bottom_nav", nav);
        JsonObject game = new JsonObject();
        game.addProperty("xw", 1);
        game.addProperty("yw", 1);
        c.add("game", game);
        JsonArray tips = new JsonArray();
        JsonObject group = new JsonObject();
        group.addProperty("title", "金币规则");
        JsonArray items = new JsonArray();
        JsonObject tip = new JsonObject();
        tip.addProperty("title", "如何获得金币");
        tip.addProperty("desc", "看视频、刮卡、签到都可获得金币");
        items.add(tip);
        group.add("items", items);
        tips.add(group);
        c.add("tips", tips);
        JsonObject extend = new JsonObject();
        extend.addProperty("d_r", 1);
        extend.addProperty("as_iv", 3600000L);
        extend.addProperty("dl_sw", 1);
        c.add("extend", extend);
        return c;
    }

    /** A visitor login makes a new account; a WeChat login needs a code and refuses without one. */
    private Map<String, Object> login(Map<String, String> p) throws Refused {
        for (Routes r : routes) {
            r.checkLogin(this, p);
        }
        boolean visitor = "1".equals(p.get("is_visitor"));
        String code = p.get("code");
        if (!visitor && (code == null || code.isEmpty() || "0".equals(code))) {
            throw new Refused(1001, "微信授权失败");
        }
        long id = 10000 + accounts.size() + 1;
        int barrel = parseInt(p.get("barrel"));
        Account a = new Account(id, (visitor ? "游客" : "微信用户") + id, barrel, visitor);
        a.token = UUID.randomUUID().toString();
        accounts.add(a);
        byToken.put(a.token, a);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("token", a.token);
        ret.put("nickname", a.nickname);
        ret.put("avatar", "");
        ret.put("member_id", a.memberId);
        ret.put("barrel", a.barrel);
        return ret;
    }

    /** A group of paths answered in its own file of this folder: null for a path that is not its own. */
    interface Routes {
        Object answer(CoinServer server, String path, Map<String, String> p) throws Refused;

        /** Told of each login before it is made; refuses it by throwing. */
        default void checkLogin(CoinServer server, Map<String, String> p) throws Refused {
        }
    }

    /** The groups of paths beside the ones above (one line each). */
    private final Routes[] routes = {
            new AccountSettingsRoutes(),
            new AccountRoutes(),
            new ScratchRoutes(),
            new WithdrawRoutes(),
            new VideoRoutes(),
    };

    Account account(String token) throws Refused {
        Account a = token == null ? null : byToken.get(token);
        if (a == null) {
            throw new Refused(401, "未登录");
        }
        return a;
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void send(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject root = new JsonObject();
        root.addProperty("code", code);
        root.addProperty("msg", msg);
        if (data != null) {
            root.add("data", data);
        }
        byte[] body = root.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (body.trim().startsWith("{")) {
                // a JSON body (the tracer's requests): its fields as the params
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parse(body, p);
            }
        }
        return p;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static final class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Runs the server on the port given (default 8700) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        CoinServer s = new CoinServer(args.length > 0 ? Integer.parseInt(args[0]) : 8700);
        s.server.start();
        System.out.println("coin stand-in server at " + s.url());
    }
}
