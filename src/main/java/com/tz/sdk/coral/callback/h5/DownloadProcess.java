/*
 * Tracks one app download driven by an ad and submits its reward task at most once. Each report
 * method first forwards the event to AdConfig and ReporterEngine, then decides whether submission
 * may proceed, either from the caller's flag or from the matching CoralADListener hook, and passes
 * that decision to submitIfReady. The submitted flag is the only state shared between the report
 * calls, so whichever stage first allows submission wins and later stages change nothing. URL and
 * package lookups fall back across the three ad sources in a fixed order.
 */
package com.tz.sdk.coral.callback.h5;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

import internal.sdk.coral.core.callback.h5.AdConfig;

public final class DownloadProcess {
    public long id;
    public Context context;
    public CoralAD coralAd;
    public RewardTask rewardTask;
    public CoralADListener adListener;
    public String localFilePath;
    public boolean submitted;
    public AdMetaInfo adMetaInfo;
    public AdDisplayModel adDisplayModel;
    public BroadcastReceiver receiver;

    public DownloadProcess(Context context, CoralAD coralAd, AdMetaInfo metaInfo, AdDisplayModel model,
                           RewardTask task, CoralADListener adListener) {
        this.context = context;
        this.coralAd = coralAd;
        this.adMetaInfo = metaInfo;
        this.adDisplayModel = model;
        this.rewardTask = task;
        this.adListener = adListener;
    }

    /**
     * 未被拦截且尚未提交时提交任务，仅提交一次
     */
    public final void submitIfReady(boolean notIntercept) {
        if (notIntercept && !submitted) {
            // Set before the null check, so a missing task is logged once and never retried by a
            // later stage.
            submitted = true;
            if (rewardTask != null) {
                rewardTask.submit(context, coralAd, adListener);
            } else {
                LogUtil.error("TZSDK_DownloadProcess_submit", "RewardTask is null", false);
            }
        }
    }

    public CoralADListener getAdListener() {
        return adListener;
    }

    public CoralAD getCoralAd() {
        return coralAd;
    }

    public String getDownloadUrl() {
        // Sources are tried in the order coralAd, display model, meta info; a non-null coralAd
        // with a null URL still yields null, with no fallback to the other sources.
        String url = null;
        if (coralAd != null) {
            url = coralAd.getDownloadUrl();
        } else if (adDisplayModel != null) {
            url = adDisplayModel.appDownloadUrl;
        } else if (adMetaInfo != null) {
            url = adMetaInfo.getDownLoadUrl();
        }
        return url;
    }

    public long getId() {
        return id;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getPackageName() {
        // Same precedence as getDownloadUrl.
        String pkg = null;
        if (coralAd != null) {
            pkg = coralAd.getPackageName();
        } else if (adDisplayModel != null) {
            pkg = adDisplayModel.packageName;
        } else if (adMetaInfo != null) {
            pkg = adMetaInfo.getPackageName();
        }
        return pkg;
    }

    public RewardTask getRewardTask() {
        return rewardTask;
    }

    public void reportAppActivated() {
        AdConfig.reportAppActivated(adMetaInfo, adDisplayModel);
        ReporterEngine.get().onAdEvent(ADEvent.Activated, coralAd);
        // Activation has no caller flag: with a listener its return value decides, and without one
        // submission goes ahead.
        boolean notIntercede = true;
        if (adListener != null) {
            notIntercede = adListener.onAppActivated(coralAd, getDownloadUrl(), localFilePath);
        }
        submitIfReady(notIntercede);
    }

    public void reportDownloadStart(boolean notIntercede) {
        AdConfig.reportDownloadStart(adDisplayModel);
        ReporterEngine.get().onAdEvent(ADEvent.Download_Start, coralAd);
        // A true flag submits without asking the listener. A false flag with no listener returns
        // early, leaving the task unsubmitted; with a listener, its return value replaces the
        // flag. Example: flag false and the default onAppDownloading returning false means nothing
        // is submitted at this stage.
        if (!notIntercede) {
            if (adListener == null) {
                return;
            }
            notIntercede = adListener.onAppDownloading(coralAd, getDownloadUrl());
        }
        submitIfReady(notIntercede);
    }

    public void reportDownloadSuccess(String localFilePath, boolean notIntercede) {
        // Stored before reporting so the path is available to later hooks, including
        // onAppInstalled and onAppActivated.
        this.localFilePath = localFilePath;
        AdConfig.reportDownloadSuccess(adMetaInfo, adDisplayModel, localFilePath);
        ReporterEngine.get().onAdEvent(ADEvent.Download_Success, coralAd);
        if (!notIntercede) {
            if (adListener == null) {
                return;
            }
            notIntercede = adListener.onAppDownloaded(coralAd, getDownloadUrl(), localFilePath);
        }
        submitIfReady(notIntercede);
    }

    public void reportInstallSuccess(boolean notIntercede) {
        AdConfig.reportInstallSuccess(adMetaInfo, adDisplayModel);
        ReporterEngine.get().onAdEvent(ADEvent.Install_Success, coralAd);
        // Same flag rules as reportDownloadStart.
        if (!notIntercede) {
            if (adListener == null) {
                return;
            }
            notIntercede = adListener.onAppInstalled(coralAd, getDownloadUrl(), localFilePath);
        }
        submitIfReady(notIntercede);
    }

    public void setAdListener(CoralADListener adListener) {
        this.adListener = adListener;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "DownloadProcess{" +
                "id=" + id +
                ", coralAd=" + coralAd +
                ", rewardTask=" + rewardTask +
                ", localFilePath='" + localFilePath + '\'' +
                ", submitted=" + submitted +
                '}';
    }
}
