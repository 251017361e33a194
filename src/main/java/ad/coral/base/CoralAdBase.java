/*
 * Wraps one ad request to an ad SDK. Subclasses call prepareRequest, which validates the fields
 * through checkParams and fills defaults, and then pass routedListener() to the SDK loader. SDK
 * callbacks go through routedListener into the handler methods below. These drop ads for installed
 * apps, stamp type and position onto each CoralAD, report show and click events to ReporterEngine,
 * and queue listener callbacks as Runnables on worker.onAsyncResult, so queued callbacks are
 * dropped when worker is null. The once-only flags and currentAd are per-instance state shared
 * with GdtEventRunnable.
 */
package ad.coral.base;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADExtras;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.PackageUtil;
import ad.coral.sdk.internal.core.CoralAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * T is the concrete subclass that setExtras returns for chaining, and L is the listener type
 * stored in listener.
 */
public class CoralAdBase<T extends CoralAdBase, L extends CoralADListener> extends ADExtras {

    public Context context;

    @Nullable
    public BaseWorker worker;

    @Nullable
    public L listener;

    public AdID adId;
    @Nullable
    public AdRequestData requestData;
    /**
     * checkParams rejects a negative width or height and an adCount below 1. prepareRequest then
     * turns a zero width into 968 and a zero height into 300.
     */
    public int width, height, adCount;

    /**
     * The last clicked ad, set by onAdClick2 and read by GdtEventRunnable for download and install
     * events; it is null until the first click.
     */
    public CoralAD currentAd;

    public braneNex.b screenAd;
    public RewardTask rewardTask;
    /**
     * fillAdInfo uses this as the ad type only when rewardTask is null.
     */
    public int adType;
    // reward事件，一个事件只产生一次
    public boolean rewarded = false;

    // 安装事件，一个事件只产生一次
    public boolean installed = false;

    // 下载事件，一个事件只产生一次
    public boolean downloaded = false;
    // 开始下载事件，一个事件只产生一次
    public boolean downloadingStarted = false;

    // 默认过滤已安装应用
    public boolean excludeInstalled = true;

    public CoralAdBase(@NonNull Context context, BaseWorker w) {
        this.context = context;
        this.worker = w;
    }

    // 设置扩展参数
    public T setExtras(@NonNull HashMap<String, Object> ext) {
        // The overrides below cast the result of ADExtras.with to CoralAdBase, and the unchecked
        // cast to T lets subclass calls chain.
        return (T) with(ext);
    }

    @Override
    public Object with(@NonNull String key, Object value) {
        return (CoralAdBase) super.with(key, value);
    }

    @Override
    public Object with(@NonNull HashMap map) {
        return (CoralAdBase) super.with(map);
    }

    /**
     * The checks run in order, and only the first failure is reported: 303 for a missing
     * requestData, 304 for a negative size, 305 for an adCount below 1. reportError queues
     * onAdFailed, and returning false stops prepareRequest.
     */
    @CallSuper
    public boolean checkParams() {
        int errorCode = 0;
        if (requestData == null) {
            errorCode = 303;
        } else if (width < 0 || height < 0) {
            errorCode = 304;
        } else if (adCount < 1) {
            errorCode = 305;
        } else {
            // With no extras or no such key, excludeInstalled keeps its default of true. Because
            // of short-circuiting, verifyExcludeInstalled runs only when the key is present.
            return mExtras == null || !mExtras.containsKey("exclude_installed_package")
                    || verifyExcludeInstalled();
        }

        reportError(errorCode);
        return false;
    }

    /**
     * Subclasses call this first and start loading only when it returns true. Example: width 0,
     * height 250 and adCount 2 give AdID(positionId, null, 968, 250).
     */
    @CallSuper
    public boolean prepareRequest() {
        if (!checkParams()) {
            return false;
        }
        if (width == 0) {
            width = 968;
        }
        if (height == 0) {
            height = 300;
        }
        if (adCount == 0) {
            adCount = 1;
        }
        // requestData is non-null here because checkParams has already passed.
        adId = new AdID(requestData.positionId, null, width, height);
        return true;
    }


    /**
     * A reward task's type takes precedence over adType. The position is set only after
     * prepareRequest has built adId.
     */
    public final void fillAdInfo(CoralAD ad) {
        ad.setAdType(String.valueOf(rewardTask != null ? rewardTask.getTaskType() : adType));
        if (adId != null) {
            ad.setPositionId(String.valueOf(adId.posID));
        }
    }


    /**
     * A null ad is replaced by an empty CoralAD, so both the listener and the reporter get an
     * object. The show event is reported at once, while onAdShow runs later on the worker; a true
     * answer from it can submit the reward once through handleAdResult.
     */
    public void onAdShow2(CoralAD ad) {
        if (ad == null) {
            ad = new CoralAD();
        }
        fillAdInfo(ad);
        LogUtil.debug("TZSDK_CoralTypeBase_whenAdShow", ad.toString(), true);
        // The lambda needs an effectively final copy because ad may be reassigned above.
        CoralAD finalAd = ad;
        Runnable runnable = () -> {
            if (listener != null) {
                boolean outcome = listener.onAdShow(finalAd);
                handleAdResult(outcome, finalAd);
            }
        };
        if (worker != null) {
            worker.onAsyncResult(runnable, false);
        }
        ReporterEngine.get().onAdEvent(ADEvent.Show, ad);
    }



    /**
     * A null ad gives onAdLoaded(null). A non-null ad whose app is installed, while
     * excludeInstalled is set, gives an empty list. Otherwise the listener gets a one-element
     * list, with screenAd attached as the ad's extra.
     */
    public void onAdLoaded2(CoralAD ad) {
        List<CoralAD> loadedAds = null;
        if (ad != null) {
            loadedAds = new ArrayList<>();
        }
        if (loadedAds != null) {
            if (!isAppInstalled(ad)) {
                ad.setExtra(screenAd);
                fillAdInfo(ad);
                loadedAds.add(ad);
            }
        }
        LogUtil.debug("TZSDK_CoralTypeBase_whenAdLoaded", String.valueOf(loadedAds), true);
        List<CoralAD> finalAdList = loadedAds;
        Runnable runnable = () -> {
            if (listener != null) {
                listener.onAdLoaded(finalAdList);
            }
        };
        if (worker != null) {
            worker.onAsyncResult(runnable, false);
        }
    }

    /**
     * currentAd is stored first so that later app events refer to this ad. bindToH5Listener runs
     * on the calling thread, while onAdClicked is queued. The lambda reads the currentAd field
     * when it runs, so a second click made before that changes which ad it sees.
     */
    public void onAdClick2(CoralAD ad) {
        CoralAD clickedAd = ad == null ? new CoralAD() : ad;
        currentAd = clickedAd;
        fillAdInfo(clickedAd);
        if (listener != null) {
            listener.bindToH5Listener(currentAd);
        }
        LogUtil.debug("TZSDK_CoralTypeBase_whenAdClicked", currentAd.toString(), true);
        Runnable runnable = () -> {
            if (listener != null) {
                boolean outcome = listener.onAdClicked(currentAd);
                handleAdResult(outcome, currentAd);
            }
        };
        if (worker != null) {
            worker.onAsyncResult(runnable, false);
        }
        ReporterEngine.get().onAdEvent(ADEvent.Click, currentAd);
    }

    /**
     * A null value makes requireNonNull throw NullPointerException, and a non-Boolean value throws
     * ClassCastException. Both report code 313 and fail checkParams, leaving excludeInstalled
     * unchanged.
     */
    private boolean verifyExcludeInstalled() {
        try {
            excludeInstalled = Objects.requireNonNull(((Boolean) this.mExtras.get("exclude_installed_package")));
            return true;
        } catch (NullPointerException | ClassCastException ne) {
            ne.printStackTrace();
            reportError(313);
            return false;
        }
    }

    /**
     * When excludeInstalled is false, no package lookup is made and every ad passes.
     */
    public boolean isAppInstalled(CoralAD ad) {
        return excludeInstalled && PackageUtil.isPackageInstalled(context, ad.getPackageName());
    }

    /**
     * Keeps the SDK's own code and message in the CoralAdError, whereas reportError builds one
     * from a local code alone.
     */
    public void reportAdError(@NonNull ADError e) {
        CoralAdError ce = new CoralAdError(e.code, e.msg);
        LogUtil.error("TZSDK_CoralTypeBase_whenAdError", ce.toString(), false);
        Runnable runnable = () -> {
            if (listener != null) {
                listener.onAdFailed(ce);
            }
        };
        if (worker != null) {
            worker.onAsyncResult(runnable, false);
        }
    }

    public void reportError(int code) {
        CoralAdError err = new CoralAdError(code);
        LogUtil.error("TZSDK_CoralTypeBase_whenAdError", err.toString(), false);
        Runnable runnable = () -> {
            if (listener != null) {
                listener.onAdFailed(err);
            }
        };
        if (worker != null) {
            worker.onAsyncResult(runnable, false);
        }
    }

    /**
     * Applies the same filtering as onAdLoaded2 to each item. For example, 3 ads with 1 installed
     * app give a list of 2. The listener still gets a list, possibly empty, when every ad is
     * filtered out.
     */
    public void onAdsLoaded(List<AdMetaInfo> data) {
        List<CoralAD> loadedAds = new ArrayList<>();
        for (AdMetaInfo ad : data) {
            CoralAD ca = new CoralAD(ad);
            if (!isAppInstalled(ca)) {
                ca.setExtra(screenAd);
                fillAdInfo(ca);
                loadedAds.add(ca);
            }
        }
        LogUtil.debug("TZSDK_CoralTypeBase_whenAdLoaded", loadedAds.toString(), true);
        List<CoralAD> finalAdList = loadedAds;
        Runnable runnable = () -> {
            if (listener != null) {
                listener.onAdLoaded(finalAdList);
            }
        };
        if (worker != null) {
            worker.onAsyncResult(runnable, false);
        }
    }

    /**
     * The meta info is preferred over the native data. When both are null, an empty CoralAD is
     * built from a null AdMetaInfo.
     */
    public void onNativeAdClick(NativeUnifiedADData ad, AdMetaInfo info) {
        CoralAD cad;
        if (info != null) {
            cad = new CoralAD(info);
        } else if (ad != null) {
            cad = new CoralAD(ad);
        } else {
            cad = new CoralAD((AdMetaInfo) null);
        }
        onAdClick2(cad);
    }

    /**
     * The status is handled by GdtEventRunnable on the worker, so the once-only flags are read and
     * set there rather than on the caller's thread.
     */
    public void onGdtEvent(final int newAction) {
        Runnable runnable = new GdtEventRunnable(this, newAction);
        if (worker != null) {
            worker.onAsyncResult(runnable, false);
        }
    }


    public void showAd(AdMetaInfo adMetaInfo) {
        onAdShow2(new CoralAD(adMetaInfo));
    }

    // 回调结果为true且尚未奖励时，提交奖励任务（只提交一次）
    public void handleAdResult(boolean outcome, CoralAD ad) {
        if (outcome // never rewarded yet
                && !rewarded) {
            // The flag is set even when rewardTask is null, so no later true answer can submit a
            // reward either.
            rewarded = true;
            if (rewardTask != null) {
                rewardTask.submit(this.context, ad, listener);
            }
        }
    }

    /**
     * The SDK listener of a load: every callback is routed into this class, which applies
     * filtering, once-only flags and async dispatch.
     */
    protected AdInfoListener routedListener() {
        // A new anonymous listener is made on each call. Its methods only forward, so changes to
        // behaviour belong in the target methods.
        return new AdInfoListener() {
            @Override
            public void onGDTEventStatusChanged(int status) {
                onGdtEvent(status);
            }

            @Override
            public void onAdClick(NativeUnifiedADData ad, AdMetaInfo adMetaInfo) {
                onNativeAdClick(ad, adMetaInfo);
            }

            @Override
            public void onAdError(@NonNull ADError adError) {
                reportAdError(adError);
            }

            @Override
            public void onAdLoaded(List<AdMetaInfo> list) {
                onAdsLoaded(list);
            }

            @Override
            public void onAdShow(AdMetaInfo adMetaInfo) {
                showAd(adMetaInfo);
            }
        };
    }
}
