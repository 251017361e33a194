package coral.lib.core.impl.h5.callback;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.core.utils.LogUtil;

import internal.sdk.coral.core.callback.h5.H5Listener;

import java.util.HashMap;
import java.util.Map;

/**
 * 珊瑚模块的下载回调：每个开始下载的应用一个 DownloadProcess（按包名），绑定最近点击的广告、
 * 它的监听器和奖励任务；监听器的 download() 返回 false 时不跟踪这次下载。
 * 各阶段交给 DownloadProcess，由监听器决定在哪一步提交任务。
 */
public final class CoralH5Listener extends H5Listener {
    private final Context context;
    private final Map<String, DownloadProcess> processes = new HashMap<>();
    private long nextId = 1;

    public CoralH5Listener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(AdMetaInfo metaInfo) {
        CoralADListener adListener = listenerRef == null ? null : listenerRef.get();
        CoralAD ad = coralAd;
        if (ad == null || ad.adMetaInfo != metaInfo) {
            ad = new CoralAD(metaInfo);
        }
        DownloadProcess process = new DownloadProcess(context, ad, metaInfo, null, rewardTask, adListener);
        if (adListener != null && !adListener.download(process)) {
            LogUtil.debug("TZSDK_CoralH5Listener_onDownloadStart", "refused: " + process, false);
            return;
        }
        synchronized (processes) {
            process.setId(nextId++);
            processes.put(metaInfo.getPackageName(), process);
        }
        process.reportDownloadStart(false);
    }

    @Override
    public void onDownloadSuccess(AdMetaInfo metaInfo, String localFilePath) {
        DownloadProcess process = find(metaInfo, false);
        if (process != null) {
            process.reportDownloadSuccess(localFilePath, false);
        }
    }

    @Override
    public void onInstallSuccess(AdMetaInfo metaInfo) {
        DownloadProcess process = find(metaInfo, false);
        if (process != null) {
            process.reportInstallSuccess(false);
        }
    }

    @Override
    public void onAppActivated(AdMetaInfo metaInfo) {
        DownloadProcess process = find(metaInfo, true);
        if (process != null) {
            process.reportAppActivated();
        }
    }

    private DownloadProcess find(AdMetaInfo metaInfo, boolean remove) {
        synchronized (processes) {
            String pkg = metaInfo.getPackageName();
            return remove ? processes.remove(pkg) : processes.get(pkg);
        }
    }
}
