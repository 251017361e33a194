package ad.core;

/** Whether a CPA task opened from the task page is being watched. */
public final class MonitorState {
    public static volatile boolean isMonitoring;

    private MonitorState() {
    }
}
