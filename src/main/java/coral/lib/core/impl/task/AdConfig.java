package coral.lib.core.impl.task;

import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import internal.sdk.coral.core.task.Submitter;

import java.util.ArrayList;

/**
 * 奖励广告加载的第一步：为账户取一个 {@link #taskType} 类型的待完成任务，包装成 RewardTask 绑定到监听器，
 * 之后才加载广告。没有可用任务时回调 onTaskNotAvailable，不再加载广告。
 */
public final class AdConfig extends BaseWorker<AdConfig> {
    public int taskType;
    public String accountId;
    public String loginKey;

    @Override
    protected boolean work() {
        final CoralADListener adListener = listener instanceof CoralADListener ? (CoralADListener) listener : null;
        ArrayList<CoinTask> tasks = new ArrayList<>();
        int code = CoinManager.getInstance().getTasks(accountId, loginKey, taskType, tasks);
        CoinTask open = null;
        if (code == CoinManager.OK) {
            for (CoinTask task : tasks) {
                if (task.task_type == taskType && task.task_status == RewardTask.TaskStatus.NEW.ordinal()) {
                    open = task;
                    break;
                }
            }
        }
        if (open == null) {
            final int errorCode = code == CoinManager.OK ? AppConfig.NO_TASK : AppConfig.TASK_QUERY_FAILED;
            final ADError error = new AppConfig(errorCode);
            LogUtil.error("TZSDK_AdConfig_work", error + ", tmsdk code " + code, false);
            onAsyncResult(() -> {
                // true: the listener lets the missing task end the load as a failure
                if (adListener != null && adListener.onTaskNotAvailable(errorCode, error)) {
                    adListener.onAdFailed(error);
                }
            }, false);
            return false;
        }
        RewardTask rewardTask = new RewardTask(open);
        rewardTask.setAccountId(accountId);
        rewardTask.setLoginKey(loginKey);
        rewardTask.submitter = new Submitter(rewardTask);
        LogUtil.debug("TZSDK_AdConfig_work", rewardTask.toString(), true);
        if (adListener != null) {
            // false: the listener does not want this task, so no ads are loaded for it
            if (!adListener.onTaskAvailable(rewardTask)) {
                return false;
            }
            adListener.bindTask(rewardTask);
        }
        return true;
    }
}
