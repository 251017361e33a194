/*
 * Stand-in for the coin server's earn-page paths (see CoinServer): the account home and account
 * info, the daily sign-in and its doubling, the sign reminder, tasks, the treasure box, the scene
 * dialogs' rewards and their doubling, the luck ad and the ShanHu task reward. Each answer is
 * computed from the account's state kept here per member id: a sign-in adds that day's coins once
 * a day, a second sign-in the same day is refused, the doubling pays once after the sign-in.
 */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class AccountRoutes implements CoinServer.Routes {
    /** The days of the sign-in calendar and the coins of each day (the big days 7, 14, 21, 30). */
    public static final int CALENDAR_DAYS = 30;
    public static final long TASK_VIDEO_COIN = 300;
    public static final long TASK_MOKU_COIN = 1000;
    public static final long SCENE_COIN = 50;
    public static final int SCENE_TIMES = 5;
    public static final long SHANHU_COIN = 2000;
    /** Seconds between two treasure boxes, and boxes a day. */
    public static final long TREASURE_GAP = 600;
    public static final int TREASURE_COUNT = 3;

    /** The earn-page state of one account. */
    static final class State {
        int streak;
        LocalDate lastSign;
        LocalDate doubled;
        long lastSignCoin;
        boolean remind;
        final Set<String> tasksDone = new HashSet<>();
        final Map<String, Integer> sceneTimes = new HashMap<>();
        final Map<String, Long> sceneToDouble = new HashMap<>();
        int treasureLeft = TREASURE_COUNT;
        long treasureAt;
        final Map<String, Long> luck = new HashMap<>();
    }

    /** The earn-page paths of the server started last (the tests reach its day and reminder here). */
    private static volatile AccountRoutes started;

    public static AccountRoutes started() {
        return started;
    }

    public AccountRoutes() {
        started = this;
    }

    private final Map<Long, State> states = new HashMap<>();
    private final Random random = new Random();
    /** The server's day; a test may move it on. */
    private volatile LocalDate today = LocalDate.now();

    public static long dayCoin(int day) {
        if (day == 6 || day == 13 || day == 20 || day == 29) {
            return 500;
        }
        return 100 + 20L * (day % 7);
    }

    private State state(CoinServer.Account a) {
        return states.computeIfAbsent(a.memberId, k -> new State());
    }

    /** Moves the server's day on by [days] (for a test of the next day's sign-in). */
    public synchronized void passDays(int days) {
        today = today.plusDays(days);
    }

    /** Whether the account's sign reminder is on, as /sign/reminder last set it. */
    public synchronized boolean remindOn(long memberId) {
        State s = states.get(memberId);
        return s != null && s.remind;
    }

    @Override
    public synchronized Object answer(CoinServer server, String path, Map<String, String> p) throws CoinServer.Refused {
        switch (path) {
            case "/account/home":
                return home(server, server.account(p.get("token")));
            case "/account/info":
                return info(server.account(p.get("token")));
            case "/sign/in":
                return signIn(server.account(p.get("token")));
            case "/sign/double":
                return signDouble(server.account(p.get("token")));
            case "/sign/reminder": {
                State s = state(server.account(p.get("token")));
                s.remind = !"0".equals(p.get("on"));
                Map<String, Object> ret = new LinkedHashMap<>();
                ret.put("remind", s.remind);
                return ret;
            }
            case "/scroll/show_scene":
                return sceneReward(server.account(p.get("token")), "guide");
            case "/scene/reward":
                return sceneReward(server.account(p.get("token")), p.getOrDefault("event_id", ""));
            case "/coin/reward":
                return coinReward(server.account(p.get("token")), p);
            case "/coin/luckAd":
                return luckAd(server.account(p.get("token")));
            case "/task/finish":
                return finishTask(server.account(p.get("token")), p.getOrDefault("id", ""));
            case "/treasure/open":
                return openTreasure(server.account(p.get("token")));
            case "/shanhu/reward": {
                CoinServer.Account a = server.account(p.get("token"));
                a.pay(SHANHU_COIN, "下载应用奖励");
                return shanhu(p.getOrDefault("id", "coral"));
            }
            default:
                return null;
        }
    }

    /** Days signed in a row up to today (today's included once signed). */
    private int streak(State s) {
        if (s.lastSign == null || s.lastSign.isBefore(today.minusDays(1))) {
            return 0;
        }
        return s.streak;
    }

    private boolean signedToday(State s) {
        return today.equals(s.lastSign);
    }

    private Map<String, Object> signRemind(State s) {
        int streak = streak(s);
        boolean signed = signedToday(s);
        int currentDay = (signed ? streak - 1 : streak) % CALENDAR_DAYS;
        int cycleStart = (signed ? streak - 1 : streak) - currentDay;
        int status = !signed ? 1 : (today.equals(s.doubled) ? 0 : 2);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int day = 0; day < CALENDAR_DAYS; day++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("day", day);
            item.put("coins", dayCoin(day));
            item.put("type", day == currentDay ? status : 0);
            item.put("isSigned", cycleStart + day < streak);
            items.add(item);
        }
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("status", status);
        ret.put("days", streak);
        ret.put("currentDay", currentDay);
        ret.put("todayCoins", signed ? s.lastSignCoin : dayCoin(currentDay));
        ret.put("remind", s.remind);
        ret.put("items", items);
        return ret;
    }

    private Map<String, Object> task(String id, int type, String kind, String title, String summary,
                                     long reward, String link, boolean done) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("type", type);
        t.put("kind", kind);
        t.put("title", title);
        t.put("summary", summary);
        t.put("reward", reward);
        t.put("status", done ? 3 : 1);
        t.put("buttonText", done ? "已完成" : "去完成");
        t.put("link", link);
        return t;
    }

    private Map<String, Object> home(CoinServer server, CoinServer.Account a) {
        State s = state(a);
        Map<String, Object> ret = new LinkedHashMap<>();
        List<Map<String, Object>> coinItems = new ArrayList<>();
        Map<String, Object> coin = new LinkedHashMap<>();
        coin.put("type", "coin");
        coin.put("title", "我的金币");
        coin.put("amount", a.coins);
        coinItems.add(coin);
        ret.put("coinItems", coinItems);
        ret.put("signRemind", signRemind(s));
        List<Map<String, Object>> tasks = new ArrayList<>();
        tasks.add(task("video", 2, "video", "看视频领金币", "看完一个视频", TASK_VIDEO_COIN, "",
                s.tasksDone.contains("video")));
        tasks.add(task("moku", 2, "moku", "试玩赚金币", "试玩一款应用", TASK_MOKU_COIN, "",
                s.tasksDone.contains("moku")));
        tasks.add(task("guide", 1, "web", "新手引导", "了解怎么赚金币", 0,
                server.url() + "/scroll/show_scene", false));
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("title", "日常任务");
        group.put("description", "每天都可以完成");
        group.put("endText", "");
        group.put("actionText", "");
        group.put("link", "");
        group.put("items", tasks);
        List<Map<String, Object>> links = new ArrayList<>();
        links.add(group);
        ret.put("taskLinks", links);
        ret.put("shanhu", shanhu("coral"));
        Map<String, Object> adInfo = new LinkedHashMap<>();
        adInfo.put("enabled", 0);
        adInfo.put("count", 0);
        ret.put("adInfo", adInfo);
        return ret;
    }

    private Map<String, Object> shanhu(String id) {
        Map<String, Object> sh = new LinkedHashMap<>();
        sh.put("id", id);
        sh.put("count", 1);
        sh.put("maxCount", 3);
        sh.put("status", 1);
        sh.put("amount", SHANHU_COIN);
        return sh;
    }

    private Map<String, Object> treasure(State s, long amount) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("count", s.treasureLeft);
        t.put("timeGap", Math.max(0, (s.treasureAt - System.currentTimeMillis()) / 1000));
        t.put("amount", amount);
        return t;
    }

    private Map<String, Object> info(CoinServer.Account a) {
        State s = state(a);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("treasure", treasure(s, 0));
        Map<String, Object> floating = new LinkedHashMap<>();
        int left = SCENE_TIMES - s.sceneTimes.getOrDefault("suspend_ball", 0);
        floating.put("count", Math.max(left, 0));
        floating.put("status", left > 0 ? 1 : 0);
        floating.put("coins", left > 0 ? List.of(0L) : List.of());
        ret.put("floatingCoin", floating);
        List<Map<String, Object>> withdraws = new ArrayList<>();
        String[] names = {"小明", "阿花", "老王"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("name", names[i]);
            w.put("avatar", "");
            w.put("amount", 30 + 100L * i);
            withdraws.add(w);
        }
        ret.put("withdraws", withdraws);
        return ret;
    }

    private Map<String, Object> signIn(CoinServer.Account a) throws CoinServer.Refused {
        State s = state(a);
        if (signedToday(s)) {
            throw new CoinServer.Refused(2001, "今天已经签到过了，明天再来吧");
        }
        int streak = streak(s);
        long coin = dayCoin(streak % CALENDAR_DAYS);
        s.streak = streak + 1;
        s.lastSign = today;
        s.lastSignCoin = coin;
        a.pay(coin, "签到奖励");
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("coin", coin);
        ret.put("days", s.streak);
        return ret;
    }

    private Map<String, Object> signDouble(CoinServer.Account a) throws CoinServer.Refused {
        State s = state(a);
        if (!signedToday(s)) {
            throw new CoinServer.Refused(2002, "请先签到");
        }
        if (today.equals(s.doubled)) {
            throw new CoinServer.Refused(2003, "今天已经翻倍过了");
        }
        s.doubled = today;
        a.pay(s.lastSignCoin, "签到翻倍奖励");
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("coin", s.lastSignCoin);
        ret.put("days", s.streak);
        ret.put("doubled", true);
        return ret;
    }

    /** A scene dialog's reward: SCENE_COIN, SCENE_TIMES a day per scene; its doubling waits. */
    private Map<String, Object> sceneReward(CoinServer.Account a, String event) throws CoinServer.Refused {
        State s = state(a);
        int times = s.sceneTimes.getOrDefault(event, 0);
        if (times >= SCENE_TIMES) {
            throw new CoinServer.Refused(2101, "今天的奖励已经领完了");
        }
        s.sceneTimes.put(event, times + 1);
        a.pay(SCENE_COIN, "金币奖励(" + event + ")");
        s.sceneToDouble.put(event, SCENE_COIN);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("amount", SCENE_COIN);
        ret.put("times", times + 1);
        return ret;
    }

    /**
     * A doubling after a scene's video (event_id, and task_id for a finished task) or a luck ad's
     * reward (random from /coin/luckAd); each is paid once.
     */
    private Map<String, Object> coinReward(CoinServer.Account a, Map<String, String> p) throws CoinServer.Refused {
        State s = state(a);
        String event = p.getOrDefault("event_id", "");
        Long amount;
        if ("luck_ad".equals(event)) {
            amount = s.luck.remove(p.getOrDefault("random", ""));
        } else if ("task_finished".equals(event)) {
            amount = s.sceneToDouble.remove("task_" + p.getOrDefault("task_id", ""));
        } else {
            amount = s.sceneToDouble.remove(event);
        }
        if (amount == null) {
            throw new CoinServer.Refused(2102, "奖励已经领过了");
        }
        a.pay(amount, "翻倍奖励(" + event + ")");
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("amount", amount);
        ret.put("coin", amount);
        return ret;
    }

    private Map<String, Object> luckAd(CoinServer.Account a) {
        State s = state(a);
        long amount = 10 + random.nextInt(91);
        String key = Long.toHexString(random.nextLong());
        s.luck.put(key, amount);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("amount", amount);
        ret.put("random", key);
        return ret;
    }

    private Map<String, Object> finishTask(CoinServer.Account a, String id) throws CoinServer.Refused {
        State s = state(a);
        long reward;
        switch (id) {
            case "video":
                reward = TASK_VIDEO_COIN;
                break;
            case "moku":
                reward = TASK_MOKU_COIN;
                break;
            default:
                throw new CoinServer.Refused(2201, "任务不存在");
        }
        if (!s.tasksDone.add(id)) {
            throw new CoinServer.Refused(2202, "任务已经完成了");
        }
        a.pay(reward, "任务奖励(" + id + ")");
        s.sceneToDouble.put("task_" + id, reward);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("taskId", id);
        ret.put("reward", reward);
        ret.put("times", 1);
        return ret;
    }

    /** Opens a ready box: the next one is due TREASURE_GAP seconds later; its reward is the cornucopia scene's. */
    private Map<String, Object> openTreasure(CoinServer.Account a) throws CoinServer.Refused {
        State s = state(a);
        if (s.treasureLeft <= 0) {
            throw new CoinServer.Refused(2301, "今天的宝箱已经开完了");
        }
        if (s.treasureAt > System.currentTimeMillis()) {
            throw new CoinServer.Refused(2302, "宝箱还没准备好");
        }
        s.treasureLeft--;
        s.treasureAt = System.currentTimeMillis() + TREASURE_GAP * 1000;
        return treasure(s, 0);
    }
}
