package ad.core;

/** The task app being watched: its monitor id and message for the page, its reward and whether it is done. */
public class AppInfo {
    private String monitorId = "";
    private String monitorMsg = "";
    private String reward = "";
    private boolean completed;
    private int tb618Status;

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public String getMonitorMsg() {
        return monitorMsg;
    }

    public void setMonitorMsg(String monitorMsg) {
        this.monitorMsg = monitorMsg;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getTb618Status() {
        return tb618Status;
    }

    public void setTb618Status(int tb618Status) {
        this.tb618Status = tb618Status;
    }
}
