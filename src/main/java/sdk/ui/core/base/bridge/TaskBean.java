package sdk.ui.core.base.bridge;

import org.json.JSONObject;

/** One news/outside task of the task list: what to read, for how long, and what it pays. */
public class TaskBean {
    private final String id;
    private final String name;
    private final String price;
    private final double reward;
    private final int status;
    private final String url;
    private final int pageNum;
    private final int needScroll;
    private final int time;
    private final int urlMonitor;
    private final int dialogSwitch;
    private final String dialogMsg;
    private final int bottomTipSwitch;
    private final String bottomTipMsg;
    private final String outsideTaskType;

    public TaskBean(JSONObject o) {
        id = o.optString("taskId");
        name = o.optString("name");
        price = o.optString("price");
        reward = o.optDouble("reward", 0);
        status = o.optInt("status");
        url = o.optString("url");
        pageNum = o.optInt("pageNum");
        needScroll = o.optInt("needScroll");
        time = o.optInt("time");
        urlMonitor = o.optInt("url_monito");
        dialogSwitch = o.optInt("dialog_switch");
        dialogMsg = o.optString("dialog_msg");
        bottomTipSwitch = o.optInt("bottom_tip_switch");
        bottomTipMsg = o.optString("bottom_tip_msg");
        outsideTaskType = o.optString("outsidetaskType");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public double getReward() {
        return reward;
    }

    /** 0 open, 1 done. */
    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getNeedScroll() {
        return needScroll;
    }

    public int getTime() {
        return time;
    }

    public int getUrlMonitor() {
        return urlMonitor;
    }

    public int getDialogSwitch() {
        return dialogSwitch;
    }

    public String getDialogMsg() {
        return dialogMsg;
    }

    public int getBottomTipSwitch() {
        return bottomTipSwitch;
    }

    public String getBottomTipMsg() {
        return bottomTipMsg;
    }

    public String getOutsideTaskType() {
        return outsideTaskType;
    }
}
