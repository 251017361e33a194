package internal.sdk.coral.core.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.SubmitResultItem;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 把完成的奖励任务（连同附加任务）提交给珊瑚，在主线程上把结果交给监听器：
 * 全部成功时 onTaskSubmitSuccess，否则 onTaskSubmitFailed（第一个失败的错误码）。
 */
public final class Submitter {
    public final RewardTask task;

    public Submitter(@NonNull RewardTask task) {
        this.task = task;
    }

    public void submit(@NonNull Context context, @Nullable final CoralAD coralAd, @Nullable final CoralADListener adListener) {
        if (adListener != null) {
            adListener.beforeSubmitTask(task, coralAd);
        }
        ThreadUtil.doWork(() -> {
            ArrayList<CoinTask> coinTasks = new ArrayList<>();
            coinTasks.add(task.coinTask);
            coinTasks.addAll(task.extraCoinTasks);
            ArrayList<SubmitResultItem> items = new ArrayList<>();
            int code = CoinManager.getInstance().submitBatchTask(task.getAccountId(), task.getLoginKey(), coinTasks, items);
            final List<TaskResult> results = new ArrayList<>();
            int failure = code;
            for (SubmitResultItem item : items) {
                TaskResult result = new TaskResult(task, item);
                results.add(result);
                if (!result.isSuccess() && failure == AppConfig.OK) {
                    failure = result.getCode();
                }
            }
            if (failure == AppConfig.OK && results.isEmpty()) {
                failure = AppConfig.TASK_NOT_FOUND;
            }
            final int failureCode = failure;
            LogUtil.debug("TZSDK_Submitter_submit", "code " + code + ", " + results, true);
            ThreadUtil.runOnUiThread(() -> {
                if (adListener == null) {
                    return;
                }
                if (failureCode == AppConfig.OK) {
                    adListener.onTaskSubmitSuccess(results);
                } else {
                    adListener.onTaskSubmitFailed(task, new AppConfig(failureCode));
                }
            });
        });
    }
}
