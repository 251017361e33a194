/*
 * Stand-in for the coin server's withdraw, coin-record, change-id and upload paths, and for the
 * Aliyun OSS bucket the upload token points at: withdraw goods priced in coins, orders that take
 * the coins off the account, the account's coin records, and an OSS endpoint on 127.0.0.1 that
 * stores the objects put to it. Answers are computed from each account's state.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class WithdrawRoutes implements CoinServer.Routes {
    /** One good: its id, name, cash (cents), coin price, whether it can be taken once only, and its type. */
    static final class Good {
        final long id;
        final String name;
        final long cash;
        final long coin;
        final boolean once;
        final int type;

        Good(long id, String name, long cash, long coin, boolean once, int type) {
            this.id = id;
            this.name = name;
            this.cash = cash;
            this.coin = coin;
            this.once = once;
            this.type = type;
        }
    }

    /** 100 coins are one yuan; type 1 goods are cash to WeChat, type 2 (phone credit) is not offered in the app. */
    static final List<Good> GOODS = List.of(
            new Good(1, "新人专享0.3元", 30, 3000, true, 1),
            new Good(2, "1元", 100, 10000, false, 1),
            new Good(3, "5元", 500, 50000, false, 1),
            new Good(4, "20元", 2000, 200000, false, 1),
            new Good(5, "话费10元", 1000, 100000, false, 2));

    /** What the server keeps per member: orders, once-only goods taken, ShanHu tasks offered. */
    static final class State {
        final List<Map<String, Object>> orders = new ArrayList<>();
        final Set<Long> taken = new HashSet<>();
        int shanhuTasks;
    }

    private final Map<Long, State> states = new HashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private HttpServer oss;

    /** The state of each server lives in one object, which tests reach through {@link #of}. */
    private static final Map<CoinServer, WithdrawRoutes> BY_SERVER = new java.util.WeakHashMap<>();

    /** The withdraw paths' state of [server]. */
    public static WithdrawRoutes of(CoinServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.computeIfAbsent(server, k -> new WithdrawRoutes());
        }
    }

    @Override
    public Object answer(CoinServer server, String path, Map<String, String> p) throws CoinServer.Refused {
        WithdrawRoutes routes = of(server);
        synchronized (routes) {
            return routes.answerOwn(server, path, p);
        }
    }

    private Object answerOwn(CoinServer server, String path, Map<String, String> p) throws CoinServer.Refused {
        switch (path) {
            case "/withdraw/goods":
                return goods(server.account(p.get("token")));
            case "/withdraw/create":
                return create(server.account(p.get("token")), p);
            case "/withdraw/orders":
                return orders(server.account(p.get("token")), p);
            case "/coin/list":
                return coins(server.account(p.get("token")));
            case "/account/changeId": {
                CoinServer.Account a = server.account(p.get("token"));
                Map<String, Object> ret = new LinkedHashMap<>();
                ret.put("new_login_key", a.token);
                ret.put("new_member_id", a.memberId);
                return ret;
            }
            case "/upload/getUploadToken":
                return uploadToken(server.account(p.get("token")), p);
            default:
                return null;
        }
    }

    State state(long memberId) {
        return states.computeIfAbsent(memberId, k -> new State());
    }

    private Map<String, Object> goods(CoinServer.Account a) {
        State s = state(a.memberId);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Good g : GOODS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", g.id);
            item.put("name", g.name);
            item.put("res_name", "goods_" + g.id);
            item.put("price", g.cash);
            item.put("cash", g.cash);
            item.put("coin", g.coin);
            item.put("type", g.type);
            item.put("category", g.once ? 6 : 1);
            item.put("new_user_flag", g.once ? 1 : 0);
            item.put("images", List.of("goods_" + g.id + "_a.png", "goods_" + g.id + "_b.png"));
            List<String> remarks = new ArrayList<>();
            if (g.once && s.taken.contains(g.id)) {
                remarks.add("该商品仅限提现一次");
            }
            if (a.coins < g.coin) {
                remarks.add("金币不足，还差" + (g.coin - a.coins) + "金币");
            }
            item.put("status", remarks.isEmpty() ? 1 : 0);
            item.put("remarks", remarks);
            item.put("remark_tip", "去赚金币");
            item.put("code", "");
            goods.add(item);
        }
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("tip", "我的金币");
        wallet.put("coin", a.coins);
        Map<String, Object> shanhu = new LinkedHashMap<>();
        shanhu.put("ad_count", s.shanhuTasks);
        shanhu.put("max_ad_count", 1);
        shanhu.put("coin", 50);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("code", 0);
        ret.put("summary", "100金币=1元");
        ret.put("coin", a.coins);
        ret.put("today_coin", todayCoins(a));
        ret.put("goods", goods);
        ret.put("wallet", List.of(wallet));
        ret.put("shanhu", shanhu);
        ret.put("config", Map.of("count", s.shanhuTasks));
        return ret;
    }

    private static long todayCoins(CoinServer.Account a) {
        String today = CoinServer.now().substring(0, 10);
        long sum = 0;
        for (Map<String, Object> r : a.records) {
            long amount = (Long) r.get("amount");
            if (amount > 0 && ((String) r.get("updated_at")).startsWith(today)) {
                sum += amount;
            }
        }
        return sum;
    }

    /** Takes the good's coins off the account and records a cash order waiting to be paid (status 1). */
    private Map<String, Object> create(CoinServer.Account a, Map<String, String> p) throws CoinServer.Refused {
        State s = state(a.memberId);
        long id = parseLong(p.get("goods_id"));
        Good good = null;
        for (Good g : GOODS) {
            if (g.id == id) good = g;
        }
        if (good == null) {
            throw new CoinServer.Refused(2001, "商品不存在");
        }
        if (a.visitor) {
            throw new CoinServer.Refused(2002, "请先登录微信再提现");
        }
        if (good.once && s.taken.contains(good.id)) {
            throw new CoinServer.Refused(2003, "该商品仅限提现一次");
        }
        if (a.coins < good.coin) {
            throw new CoinServer.Refused(2004, "金币不足，还差" + (good.coin - a.coins) + "金币");
        }
        a.pay(-good.coin, "提现" + good.name);
        if (good.once) {
            s.taken.add(good.id);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", "W" + a.memberId + "-" + (s.orders.size() + 1));
        order.put("status", 1);
        order.put("coin", good.coin);
        order.put("cash", good.cash);
        order.put("updated_at", CoinServer.now());
        order.put("goods_info", Map.of("name", good.name));
        s.orders.add(order);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("order_id", order.get("order_id"));
        ret.put("status", 1);
        return ret;
    }

    /** The account's cash orders, newest first, one page of page_size from page (0 is the first). */
    private Map<String, Object> orders(CoinServer.Account a, Map<String, String> p) {
        State s = state(a.memberId);
        List<Map<String, Object>> all = new ArrayList<>(s.orders);
        Collections.reverse(all);
        int size = p.containsKey("page_size") ? Math.max(1, CoinServer.parseInt(p.get("page_size"))) : 20;
        int from = Math.min(all.size(), CoinServer.parseInt(p.get("page")) * size);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("coin", a.coins);
        ret.put("cash_coin", cashCoin(s));
        ret.put("items", all.subList(from, Math.min(all.size(), from + size)));
        return ret;
    }

    private Map<String, Object> coins(CoinServer.Account a) {
        State s = state(a.memberId);
        List<Map<String, Object>> list = new ArrayList<>(a.records);
        Collections.reverse(list);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("coin", a.coins);
        ret.put("cash_coin", cashCoin(s));
        ret.put("list", list);
        return ret;
    }

    /** The coins the account has turned into cash so far. */
    private static long cashCoin(State s) {
        long sum = 0;
        for (Map<String, Object> o : s.orders) {
            sum += (Long) o.get("coin");
        }
        return sum;
    }

    /** An upload token for one object of the bucket; the endpoint is the OSS stand-in below. */
    private Map<String, Object> uploadToken(CoinServer.Account a, Map<String, String> p) throws CoinServer.Refused {
        String suffix = p.getOrDefault("file_suf", "");
        if (suffix.isEmpty()) {
            throw new CoinServer.Refused(3101, "缺少文件类型");
        }
        String endpoint = ossUrl();
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("access_key_id", "STS." + a.memberId);
        ret.put("access_key_secret", Long.toHexString(Double.doubleToLongBits(Math.random())));
        ret.put("security_token", a.token);
        ret.put("file_name", a.memberId + "_" + System.currentTimeMillis() + "." + suffix);
        ret.put("file_path", p.getOrDefault("event_id", "upload") + "/" + a.memberId + "/");
        ret.put("endpoint", endpoint);
        ret.put("bucket_name", BUCKET);
        ret.put("expiration", System.currentTimeMillis() / 1000 + 3600);
        ret.put("cdn_domain", endpoint + "/" + BUCKET);
        return ret;
    }

    static final String BUCKET = "coin-log";

    /** The objects put to the OSS stand-in, by "bucket/key". */
    public Map<String, byte[]> objects() {
        return new HashMap<>(objects);
    }

    /** Sets how many ShanHu tasks the server offers the member on the withdraw page. */
    public synchronized void setShanhuTasks(long memberId, int count) {
        state(memberId).shanhuTasks = count;
    }

    private synchronized String ossUrl() throws CoinServer.Refused {
        if (oss == null) {
            try {
                oss = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new CoinServer.Refused(500, "oss: " + e.getMessage());
            }
            oss.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "oss-stand-in");
                t.setDaemon(true);
                return t;
            }));
            oss.createContext("/", this::put);
            oss.start();
        }
        return "http://127.0.0.1:" + oss.getAddress().getPort();
    }

    /** A PUT of path "/bucket/key" stores the body and answers with its ETag, as OSS does. */
    private void put(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().replaceFirst("^/", "");
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (!"PUT".equals(ex.getRequestMethod()) || !key.startsWith(BUCKET + "/")) {
            byte[] err = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>MethodNotAllowed</Code>"
                    + "<Message>only PUT into " + BUCKET + "</Message><RequestId>0</RequestId></Error>").getBytes("UTF-8");
            ex.getResponseHeaders().add("Content-Type", "application/xml");
            ex.sendResponseHeaders(405, err.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(err);
            }
            return;
        }
        objects.put(key, body);
        String etag;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) sb.append(String.format("%02X", b));
            etag = sb.toString();
        } catch (Exception e) {
            etag = Integer.toHexString(body.length);
        }
        ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
