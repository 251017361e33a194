/*
 * Handles one status value from onGdtEvent against the shared flags of a CoralAdBase, on whatever
 * thread the worker uses. Statuses 1, 4 and 8 each call their listener method at most once per
 * base, guarded by installed, downloadingStarted and downloaded. Status 666 has no guard and runs
 * every time. Each handled status reports an ADEvent when currentAd is set, and the listener's
 * boolean answer goes to handleAdResult, which can submit the reward once.
 */
package ad.coral.base;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

public class GdtEventRunnable implements Runnable {

    public final CoralAdBase base;
    public final int eventType;

    public GdtEventRunnable(CoralAdBase base, int eventType) {
        this.base = base;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        // This returns before any flag is touched, so an event that arrives while there is no
        // listener does not use up that status's single call.
        if (base.listener == null) {
            return;
        }
        boolean outcome = false;

        switch (eventType) {
            // 安装完成
            case 1:
                if (!base.installed) {
                    base.installed = true;
                    outcome = base.listener.onAppInstalled(base.currentAd, base.currentAd == null ? null : base.currentAd.getDownloadUrl(), null);
                    LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "install success: " + base.currentAd, true);
                    if (base.currentAd != null) {
                        ReporterEngine.get().onAdEvent(ADEvent.Install_Success, base.currentAd);
                    }
                    // Activation is queued as a separate run through the worker, so it happens
                    // only when worker is non-null, and after this run finishes.
                    base.onGdtEvent(666);
                }
                break;
            // 应用激活
            case 666:
                CoralAD currentAd = base.currentAd;
                outcome = base.listener.onAppActivated(currentAd, currentAd == null ? null : currentAd.getDownloadUrl(), null);
                LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "app activated: " + base.currentAd, true);
                if (base.currentAd != null) {
                    ReporterEngine.get().onAdEvent(ADEvent.Activated, base.currentAd);
                }
                break;
            // 开始下载
            case 4:
                if (!base.downloadingStarted) {
                    base.downloadingStarted = true;
                    outcome = base.listener.onAppDownloading(base.currentAd, base.currentAd == null ? null : base.currentAd.getDownloadUrl());
                    LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "start downloading: " + base.currentAd, true);
                    if (base.currentAd != null) {
                        ReporterEngine.get().onAdEvent(ADEvent.Download_Start, base.currentAd);
                    }
                }
                break;

            // 下载完成
            case 8:
                if (!base.downloaded) {
                    base.downloaded = true;
                    outcome = base.listener.onAppDownloaded(base.currentAd, base.currentAd == null ? null : base.currentAd.getDownloadUrl(), null);
                    LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "download success: " + base.currentAd, true);
                    if (base.currentAd != null) {
                        ReporterEngine.get().onAdEvent(ADEvent.Download_Success, base.currentAd);
                    }
                }
                break;
            default:
                break;
        }
        // Unknown statuses and repeated guarded statuses leave outcome false, so handleAdResult
        // does nothing for them.
        base.handleAdResult(outcome, base.currentAd);
    }
}
