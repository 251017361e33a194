package sdk.ui.core.base.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import sdk.ui.core.base.bridge.TaskBean;
import sdk.ui.core.base.video.RewardVideoConfig;

/**
 * The news task page's task state: the task list the host sent (outsidetasks), the total and
 * earned reward, the current task (handed to the page through the activity intent's extras), and
 * the reward-video entry with its countdown.
 */
public class AdConfig {
    public interface Listener {
        void onShowVideo();

        void onCountdown(int time);

        void onVideoIds(String through2VideoAdSlotId, String fullVideoAdSlotId);
    }

    private final Activity activity;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String totalReward = "0";
    private double earnedReward;
    private String fallbackUrl = "";
    private int textZoom = 100;
    private RewardVideoConfig videoConfig;
    private boolean allTaskFinished;
    private int countdown;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countdown--;
            listener.onCountdown(Math.max(countdown, 0));
            if (countdown > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AdConfig(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Reads the outsidetasks answer {"code":1,"data":{"tasks":[..],"total_reward","earned",
     * "fallback_url","text_zoom","video":{..}}} into the given list (emptied first).
     */
    public void parseTaskList(String result, List<TaskBean> tasks) {
        tasks.clear();
        try {
            JSONObject data = new JSONObject(result).optJSONObject("data");
            if (data == null) {
                return;
            }
            JSONArray array = data.optJSONArray("tasks");
            for (int i = 0; array != null && i < array.length(); i++) {
                tasks.add(new TaskBean(array.getJSONObject(i)));
            }
            totalReward = data.optString("total_reward", "0");
            earnedReward = data.optDouble("earned", 0);
            fallbackUrl = data.optString("fallback_url");
            textZoom = data.optInt("text_zoom", 100);
            JSONObject video = data.optJSONObject("video");
            if (video != null) {
                videoConfig = new RewardVideoConfig(video.optInt("trigger_page"), video.optInt("delay_switch"),
                        video.optInt("countdown"), video.optString("through2_video_adSlotId"), video.optString("full_video_adSlotId"));
                listener.onVideoIds(videoConfig.getThrough2VideoAdSlotId(), videoConfig.getFullVideoAdSlotId());
            } else {
                videoConfig = null;
            }
        } catch (JSONException e) {
            tasks.clear();
        }
    }

    /** The first task not done yet, or null when all are done. */
    public TaskBean nextTask(List<TaskBean> tasks) {
        for (TaskBean bean : tasks) {
            if (bean.getStatus() == 0) {
                return bean;
            }
        }
        return null;
    }

    /** Hands the task to the page as the extras it reads (taskId, pageNum, time, price2, ...). */
    public void setCurrentTask(Intent intent, TaskBean bean) {
        intent.putExtra("taskId", bean.getId());
        intent.putExtra("pageNum", bean.getPageNum());
        intent.putExtra("needScroll", bean.getNeedScroll());
        intent.putExtra("time", bean.getTime());
        intent.putExtra("price2", bean.getPrice());
        intent.putExtra("url_monito", bean.getUrlMonitor());
        intent.putExtra("dialog_switch", bean.getDialogSwitch());
        intent.putExtra("dialog_msg", bean.getDialogMsg());
        intent.putExtra("bottom_tip_switch", bean.getBottomTipSwitch());
        intent.putExtra("bottom_tip_msg", bean.getBottomTipMsg());
        intent.putExtra("outsidetaskType", bean.getOutsideTaskType());
    }

    public String getTotalReward() {
        return totalReward;
    }

    public double getEarnedReward() {
        return earnedReward;
    }

    public double getLeftReward() {
        double total = Double.parseDouble(ad.util.AppUtils.getNumber(totalReward));
        return Math.max(0, total - earnedReward);
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public int getTextZoom() {
        return textZoom;
    }

    public RewardVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public void setAllTaskFinished(boolean allTaskFinished) {
        this.allTaskFinished = allTaskFinished;
    }

    /** Counts the video entry's seconds down, telling the listener each second; at 0 the entry is gone. */
    public void startVideoCountdown() {
        handler.removeCallbacks(tick);
        countdown = videoConfig == null ? 0 : videoConfig.getCountdown();
        listener.onCountdown(countdown);
        if (countdown > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void showRewardVideo() {
        handler.removeCallbacks(tick);
        listener.onShowVideo();
    }

    /** The bottom tip in a small popup under the tips icon. */
    public void showTips(View anchor, String msg) {
        TextView text = new TextView(activity);
        text.setText(msg);
        text.setBackgroundColor(0xee333333);
        text.setTextColor(0xffffffff);
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        PopupWindow popup = new PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
