/*
 * Stand-in for the H5 task-wall SDK's host (ad.core.ServerConfig.testAdHost, the SDK's test
 * environment): a small HTTP server on 127.0.0.1 with in-memory apps, users and task state,
 * answering the paths the SDK calls (/api/ads/appinit, /api/ads/appinstalllist, /api/cps/outsidetasks,
 * /api/yyz/accesspos, /api/cps/outsidetask, /api/cps/outsidetaskok, the report and monitor paths) and
 * serving the task-wall page (/page/taskwall.html) whose script calls the SDK's bridge ("midong").
 * Signed parameters come as sign=<Base64 of the UTF-8 "k=v&..." text>, as ad.util.Codec writes them;
 * the init's log_config goes out as Base64 of its JSON XOR-ed with the app's api key.
 * Each answer is computed from the request: tasks listed per user, a started task tracked, a
 * finished one rewarded once. Started by the tests and the example; also runs alone:
 * java stubs/server/TaskWallServer.java [port] [cid] [apiKey]  (defaults 8710, 1001, mdsdk-test-key).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class TaskWallServer {
    /** One task of the wall: what to read, for how long, what it pays. */
    public static final class Task {
        public final String id;
        public final String name;
        public final int reward;
        public final int pageNum;
        public final int needScroll;
        public final int time;

        public Task(String id, String name, int reward, int pageNum, int needScroll, int time) {
            this.id = id;
            this.name = name;
            this.reward = reward;
            this.pageNum = pageNum;
            this.needScroll = needScroll;
            this.time = time;
        }
    }

    /** A user of an app (cid + cuid): the token of the last init, tasks started and finished, coins earned. */
    public static final class User {
        public String token;
        public final List<String> started = new ArrayList<>();
        public final List<String> finished = new ArrayList<>();
        public int coins;
        public String installedList = "";
    }

    private final HttpServer server;
    private final String cid;
    private final String apiKey;
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>();
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    public TaskWallServer(int port, String cid, String apiKey) throws IOException {
        this.cid = cid;
        this.apiKey = apiKey;
        tasks.add(new Task("t1", "阅读新闻一", 10, 1, 0, 3));
        tasks.add(new Task("t2", "阅读新闻二", 20, 2, 1, 5));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on a free port of 127.0.0.1 for the given app id and api key. */
    public static TaskWallServer start(String cid, String apiKey) throws IOException {
        TaskWallServer s = new TaskWallServer(0, cid, apiKey);
        s.server.start();
        return s;
    }

    /** host:port, the form of the SDK's testAdHost setting. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** The report/monitor requests (path plus parameters, signed ones decoded into "sign."-keys), oldest first. */
    public List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized User user(String cuid) {
        return users.get(cid + "/" + cuid);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        paths.add(path);
        Map<String, String> p = params(ex);
        if (path.startsWith("/page/")) {
            page(ex, path);
            return;
        }
        String answer;
        synchronized (this) {
            answer = answer(path, p);
        }
        if (answer == null) {
            send(ex, 403, "{\"code\":-1,\"msg\":\"refused\"}", "application/json");
        } else {
            send(ex, 200, answer, "application/json");
        }
    }

    /** The answer of one SDK path, or null where the request is refused (unknown app, bad token, unknown path). */
    private String answer(String path, Map<String, String> p) {
        Map<String, String> signed = decodeSign(p.get("sign"));
        switch (path) {
            case "/api/ads/appinit": {
                if (!cid.equals(signed.get("appids"))) {
                    return null;
                }
                User u = users.computeIfAbsent(cid + "/" + signed.get("cuid"), k -> new User());
                u.token = UUID.randomUUID().toString();
                String base = "http://" + host();
                String logConfig = "{\"url\":\"" + base + "/api/dd/index\",\"tags\":\"task,ad\"}";
                return "{\"code\":1,"
                        + "\"minih5_url\":\"" + enc(base + "/page/taskwall.html?page=mini") + "\","
                        + "\"news_url\":\"" + enc(base + "/page/taskwall.html?page=news") + "\","
                        + "\"yyz_url\":\"" + enc(base + "/page/taskwall.html?page=yyz") + "\","
                        + "\"guideEnable\":\"1\",\"kf_enable\":1,\"imei_fix\":0,\"wechatAppid\":\"wx0000000000000000\","
                        + "\"enter_urls\":{\"1\":\"" + enc(base + "/page/taskwall.html?page=1") + "\",\"11\":\""
                        + enc(base + "/page/taskwall.html?page=11") + "\",\"12\":\"" + enc(base + "/page/taskwall.html?page=12") + "\"},"
                        + "\"enter_x5\":{\"1\":0},"
                        + "\"pangleConfig\":{\"appid\":\"csj-app\",\"video_id\":\"csj-video\",\"banner_id\":\"csj-banner\","
                        + "\"insert_id\":\"csj-insert\",\"flow_id\":\"csj-flow\",\"priority\":1},"
                        + "\"ylhConfig\":{\"appid\":\"ylh-app\",\"video_id\":\"ylh-video\",\"priority\":2},"
                        + "\"ksConfig\":{\"appid\":\"12345\",\"video_id\":\"ks-video\",\"priority\":3},"
                        + "\"data\":{\"token\":\"" + u.token + "\",\"imei\":\"\",\"data_flag\":1,"
                        + "\"log_config\":\"" + enc(keyed(logConfig)) + "\"}}";
            }
            case "/api/ads/appinstalllist": {
                User u = users.get(cid + "/" + signed.get("cuid"));
                if (u == null || !cid.equals(signed.get("appids"))) {
                    return null;
                }
                u.installedList = signed.getOrDefault("installedlist", "");
                return "{\"code\":1}";
            }
            case "/api/cps/outsidetasks": {
                User u = users.get(p.get("cid") + "/" + p.get("cuid"));
                if (u == null) {
                    return null;
                }
                return taskList(u);
            }
            case "/api/yyz/accesspos": {
                User u = signedUser(p, signed);
                if (u == null || task(signed.get("taskId")) == null) {
                    return null;
                }
                if (!u.started.contains(signed.get("taskId"))) {
                    u.started.add(signed.get("taskId"));
                }
                return "{\"code\":1,\"msg\":\"ok\"}";
            }
            case "/api/cps/outsidetask": {
                User u = signedUser(p, signed);
                Task t = task(signed.get("taskId"));
                if (u == null || t == null) {
                    return null;
                }
                return "{\"code\":1,\"data\":" + taskJson(u, t) + "}";
            }
            case "/api/cps/outsidetaskok": {
                User u = signedUser(p, signed);
                Task t = task(signed.get("taskId"));
                if (u == null || t == null) {
                    return null;
                }
                if (!u.started.contains(t.id)) {
                    return "{\"code\":0,\"msg\":\"任务未开始\"}";
                }
                if (u.finished.contains(t.id)) {
                    return "{\"code\":0,\"msg\":\"任务已完成\"}";
                }
                u.finished.add(t.id);
                u.coins += t.reward;
                return "{\"code\":1,\"msg\":\"ok\",\"data\":{\"reward\":" + t.reward + ",\"coins\":" + u.coins + "}}";
            }
            case "/api/ymore/judge":
                report(path, p, signed);
                return "{\"code\":1,\"data\":{\"allow\":1}}";
            case "/api/xwzv/getads":
                report(path, p, signed);
                return "{\"code\":1,\"data\":[]}";
            case "/api/ads/addrecord":
            case "/api/ads/monitor":
            case "/api/dd/index":
            case "/api/dd/crash/":
            case "/api/wxs/share":
            case "/api/xwzv/monitor":
            case "/api/xwzv/orderok":
            case "/api/ymore/monitor":
            case "/api/cpa/monitor/":
            case "/api/tb618/orderok/":
                report(path, p, signed);
                return "{\"code\":1,\"msg\":\"ok\"}";
            default:
                return null;
        }
    }

    /** The user a signed request names (its cid and cuid inside sign), when its token is the one of the user's last init. */
    private User signedUser(Map<String, String> p, Map<String, String> signed) {
        if (!cid.equals(signed.get("cid"))) {
            return null;
        }
        User u = users.get(cid + "/" + signed.get("cuid"));
        return u != null && u.token != null && u.token.equals(p.get("token")) ? u : null;
    }

    private Task task(String id) {
        for (Task t : tasks) {
            if (t.id.equals(id)) return t;
        }
        return null;
    }

    private String taskList(User u) {
        StringBuilder sb = new StringBuilder("{\"code\":1,\"data\":{\"tasks\":[");
        int total = 0;
        for (int i = 0; i < tasks.size(); i++) {
            Task t = tasks.get(i);
            total += t.reward;
            sb.append(i > 0 ? "," : "").append(taskJson(u, t));
        }
        int earned = 0;
        for (Task t : tasks) {
            if (u.finished.contains(t.id)) earned += t.reward;
        }
        sb.append("],\"total_reward\":\"").append(total).append("金币\",\"earned\":").append(earned)
                .append(",\"fallback_url\":\"http://").append(host()).append("/page/taskwall.html?page=done\",\"text_zoom\":100,")
                .append("\"video\":{\"trigger_page\":1,\"delay_switch\":0,\"countdown\":5,")
                .append("\"through2_video_adSlotId\":\"ylh-video\",\"full_video_adSlotId\":\"ylh-full\"}}}");
        return sb.toString();
    }

    private String taskJson(User u, Task t) {
        return "{\"taskId\":\"" + t.id + "\",\"name\":\"" + t.name + "\",\"price\":\"" + t.reward + "金币\",\"reward\":" + t.reward
                + ",\"status\":" + (u.finished.contains(t.id) ? 1 : 0) + ",\"url\":\"http://" + host() + "/page/news.html?task=" + t.id
                + "\",\"pageNum\":" + t.pageNum + ",\"needScroll\":" + t.needScroll + ",\"time\":" + t.time
                + ",\"url_monito\":0,\"dialog_switch\":1,\"dialog_msg\":\"\",\"bottom_tip_switch\":1,\"bottom_tip_msg\":\"\",\"outsidetaskType\":\"1\"}";
    }

    private void report(String path, Map<String, String> p, Map<String, String> signed) {
        Map<String, String> r = new LinkedHashMap<>(p);
        r.put("path", path);
        for (Map.Entry<String, String> e : signed.entrySet()) {
            r.put("sign." + e.getKey(), e.getValue());
        }
        reports.add(r);
    }

    /** The Base64 of the text XOR-ed with the api key (the keyed form ad.util.Codec.decode reads). */
    private String keyed(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] k = apiKey.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; k.length > 0 && i < data.length; i++) {
            data[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return Base64.getEncoder().encodeToString(data);
    }

    /** The "k=v&..." text inside a sign value (Base64 of UTF-8), empty where there is none. */
    static Map<String, String> decodeSign(String sign) {
        Map<String, String> m = new LinkedHashMap<>();
        if (sign == null || sign.isEmpty()) return m;
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(sign), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return m;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            m.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : pair.substring(i + 1));
        }
        return m;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private void page(HttpExchange ex, String path) throws IOException {
        if (path.equals("/page/news.html")) {
            send(ex, 200, "<html><body><h1>新闻</h1><p>一篇要读的新闻。</p></body></html>", "text/html; charset=utf-8");
            return;
        }
        if (!path.equals("/page/taskwall.html")) {
            send(ex, 404, "", "text/plain");
            return;
        }
        send(ex, 200, TASK_WALL_PAGE, "text/html; charset=utf-8");
    }

    /** The task wall: its script asks the bridge for the user, lists tasks, starts them, and hears the ads' results. */
    static final String TASK_WALL_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>任务墙</title></head><body>\n"
            + "<div id=\"user\"></div><ul id=\"tasks\"></ul><div id=\"result\"></div>\n"
            + "<button onclick=\"midong.loadAndShowRewardVideo('1')\">看视频</button>\n"
            + "<button onclick=\"midong.loadAndShowIntersitialAd('csj-insert','CSJ')\">插屏</button>\n"
            + "<button onclick=\"midong.showBannerView('看广告领奖励')\">信息流</button>\n"
            + "<script>\n"
            + "function q(n){var m=location.search.match(new RegExp('[?&]'+n+'=([^&]*)'));return m?decodeURIComponent(m[1]):'';}\n"
            + "var cid=midong.getCid(), cuid=midong.getCuid(), token=midong.getToken();\n"
            + "document.getElementById('user').textContent='cid '+cid+' cuid '+cuid+' sdk '+midong.getSdkVersion();\n"
            + "midong.setPageTitle('任务墙');\n"
            + "var x=new XMLHttpRequest();x.open('GET','/api/cps/outsidetasks?cid='+cid+'&cuid='+cuid);\n"
            + "x.onload=function(){var d=JSON.parse(x.responseText).data;d.tasks.forEach(function(t){\n"
            + " var li=document.createElement('li');li.textContent=t.name+' '+t.price+(t.status?' 已完成':'');\n"
            + " li.onclick=function(){midong.openYyzOutsideTask(t.url,t.taskId,t.pageNum,t.needScroll,t.time,t.price,t.url_monito,t.name,t.outsidetaskType,t.dialog_switch,t.dialog_msg,t.bottom_tip_switch,t.bottom_tip_msg,t.name);};\n"
            + " document.getElementById('tasks').appendChild(li);});};x.send();\n"
            + "function show(s){document.getElementById('result').textContent=s;}\n"
            + "function receiveRewardVideoResult(e,s,p,m){show('video '+e+' '+s);}\n"
            + "function receiveInterstitialResult(e,s,m){show('interstitial '+e+' '+s);}\n"
            + "function receivePangleFlowResult(e,m){show('flow '+e);}\n"
            + "function tb618Result(r){show('tb618 '+r);}\n"
            + "function refreshPage(){} function onBackPressed(){return 0;} function receiveCpaMonitorMsg(m){show(m);}\n"
            + "</script></body></html>\n";

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        try (InputStream in = ex.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1), p);
        }
        return p;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    /** Runs the server until the process is stopped. */
    public static void main(String[] args) throws IOException {
        TaskWallServer s = new TaskWallServer(args.length > 0 ? Integer.parseInt(args[0]) : 8710,
                args.length > 1 ? args[1] : "1001", args.length > 2 ? args[2] : "mdsdk-test-key");
        s.server.start();
        System.out.println("task-wall stand-in server at http://" + s.host());
    }
}
