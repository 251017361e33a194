package sdk.ui.core.base.video;

/**
 * The task list's reward-video block: after which read page the video entry appears, whether it
 * appears after a delay, how long its countdown runs and the video position ids.
 */
public class RewardVideoConfig {
    private final int triggerPage;
    private final int delaySwitch;
    private final int countdown;
    private final String through2VideoAdSlotId;
    private final String fullVideoAdSlotId;

    public RewardVideoConfig(int triggerPage, int delaySwitch, int countdown, String through2VideoAdSlotId, String fullVideoAdSlotId) {
        this.triggerPage = triggerPage;
        this.delaySwitch = delaySwitch;
        this.countdown = countdown;
        this.through2VideoAdSlotId = through2VideoAdSlotId;
        this.fullVideoAdSlotId = fullVideoAdSlotId;
    }

    public int getTriggerPage() {
        return triggerPage;
    }

    public int getDelaySwitch() {
        return delaySwitch;
    }

    public int getCountdown() {
        return countdown;
    }

    public String getThrough2VideoAdSlotId() {
        return through2VideoAdSlotId;
    }

    public String getFullVideoAdSlotId() {
        return fullVideoAdSlotId;
    }
}
