package internal.sdk.coral.core.callback.h5;

import com.tencent.ep.shanhuad.adpublic.AppDownloadListener;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;

import java.lang.ref.WeakReference;

/**
 * 珊瑚 SDK 的应用下载回调（下载由珊瑚 SDK 完成，包括 H5 落地页发起的下载）。
 * 最近一次点击的广告、它的监听器（弱引用）和奖励任务由 CoralADListener.bindToH5Listener 写入。
 */
public abstract class H5Listener implements AppDownloadListener {
    public WeakReference<CoralADListener> listenerRef;
    public CoralAD coralAd;
    public RewardTask rewardTask;
}
