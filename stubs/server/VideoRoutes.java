/*
 * Stand-in for the coin server's content paths (part of CoinServer): /news/t_config, the content
 * config (the video tab's tabs with their content ids, and the ad code ids of the content SDK's
 * widgets), and /navigation/list, the links of the browser home's navigation grid. A test can
 * have the next loads of a path refused.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoRoutes implements CoinServer.Routes {
    /** The video tabs: title, content id. */
    public static final String[][] TABS = {{"推荐", "901001"}, {"热门", "901002"}, {"搞笑", "901003"}};
    /** The navigation links: title, page name (the address is the stand-in's /page/<name>.html). */
    public static final String[][] LINKS = {{"新闻", "news"}, {"小说", "novel"}, {"天气", "weather"}, {"购物", "shop"}, {"视频", "video"}};

    private static final Map<String, Integer> refusals = new ConcurrentHashMap<>();

    /** The next [times] loads of [path] are refused. */
    public static void refuse(String path, int times) {
        refusals.put(path, times);
    }

    @Override
    public Object answer(CoinServer server, String path, Map<String, String> p) throws CoinServer.Refused {
        if (!"/news/t_config".equals(path) && !"/navigation/list".equals(path)) {
            return null;
        }
        Integer left = refusals.get(path);
        if (left != null && left > 0) {
            refusals.put(path, left - 1);
            throw new CoinServer.Refused(500, "服务繁忙");
        }
        return "/news/t_config".equals(path) ? contentConfig() : navigation(server);
    }

    private static Map<String, Object> contentConfig() {
        Map<String, Object> ret = new LinkedHashMap<>();
        List<Map<String, Object>> tabs = new ArrayList<>();
        for (String[] t : TABS) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("title", t[0]);
            tab.put("code", t[1]);
            tabs.add(tab);
        }
        ret.put("tabs", tabs);
        // the ad code ids of the widgets: news list, news first/second, video first/second,
        // related, news draw
        String[] keys = {"nl", "nf", "ns", "vf", "vs", "r", "nd"};
        for (int i = 0; i < keys.length; i++) {
            ret.put(keys[i], String.valueOf(946000100 + i));
        }
        return ret;
    }

    private static Map<String, Object> navigation(CoinServer server) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] l : LINKS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", server.url() + "/page/" + l[1] + ".html");
            item.put("title", l[0]);
            item.put("image_url", server.url() + "/icon/nav_" + l[1] + ".png");
            items.add(item);
        }
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("items", items);
        return ret;
    }
}
