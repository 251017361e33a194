/*
 * Base for interstitial ads that tracks load, show and invalidation flags against an age limit and
 * passes lifecycle events to registered AdEventListener objects. A subclass loads the ad and calls
 * setLoaded, and isPrepared then decides whether it may be shown; attachTo stores the Activity and
 * container it will draw into. The notify methods walk the listener set in insertion order.
 * notifyClosed, expire and close all end in release, which empties and hides the container and
 * then runs destroy, so listeners hear the close event before the set is cleared.
 */
package ad.nativeview2;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import ad.config.model.AdSourceInfo;
import ad.stats.ImpressionLog;
import com.privitro.utils.AdUtils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 插頁廣告基底類別：管理有效期、準備狀態與事件監聽者。
 */
public abstract class BaseInterstitialAd implements AdResult {

    /** 廣告有效期，預設 40 分鐘。 */
    public static long expiryMillis = TimeUnit.MINUTES.toMillis(40);

    // ─── Core state ───
    public final String positionTag;
    public final AdSourceInfo adInfo;
    public final long createdAt;
    public boolean loaded;
    public boolean shown;
    public boolean invalidated;
    public int retryCount;
    public int loadState = 0;
    public int priority = 4;
    public boolean pendingShow;

    /** 已掛載的容器。 */
    public ViewGroup container;
    public Activity activity;
    public boolean dismissed;

    /** 生命週期事件監聽者集合。 */
    public final Set<AdEventListener> listeners = new LinkedHashSet<>();

    public static android.view.View cachedView;

    public BaseInterstitialAd(@NonNull String placeId, @NonNull AdSourceInfo adInfo) {
        this.positionTag = placeId;
        this.adInfo = adInfo;
        // elapsedRealtime is the monotonic boot clock and counts deep sleep, so changing the wall
        // clock neither shortens nor extends an ad's lifetime.
        this.createdAt = SystemClock.elapsedRealtime();
    }

    // ─── AdResult 介面實作 ───

    @NonNull @Override public final String getPositionTag() {
        return positionTag;
    }

    @NonNull @Override public final String getSourceTag() {
        return adInfo.getSourceTag();
    }

    @NonNull @Override public final String getCodeId() {
        return adInfo.getCodeId();
    }

    @Nullable @Override public AdSourceInfo getAdInfo() {
        return adInfo;
    }

    public boolean isExpired() {
        // Compares against the shared static expiryMillis, so changing it affects every instance
        // at once. Example: created at 1,000,000 ms uptime with the 40-minute default (2,400,000
        // ms), the ad counts as expired from 3,400,000 ms on, that boundary included.
        return SystemClock.elapsedRealtime() - createdAt >= expiryMillis;
    }

    @Override public void setLoaded(boolean state) {
        loaded = state;
    }

    @MainThread @UiThread @Override public final void destroy() {
        // Exceptions from the subclass hook are swallowed so the listener set is still cleared;
        // after this no notify method reaches any listener.
        try {
            onDestroy();
        } catch (Exception e) {
            // ignore
        }
        listeners.clear();
    }

    @Override public String getAdType() {
        return adInfo.getAdType();
    }

    /** 通知曝光：記錄後通知所有監聽者。 */
    @MainThread @UiThread
    public final void notifyImpressed() {
        AdSourceInfo info = getAdInfo();
        // The log entry is written only when getAdInfo returns non-null; getAdInfo can be
        // overridden, and listeners hear the impression either way.
        if (info != null) ImpressionLog.record(getPositionTag(), info.getCodeId(), info.getSourceTag());
        for (AdEventListener l : listeners) l.onAdImpressed(this);
    }

    /**
     * 通知關閉，並移除 view、釋放廣告。
     */
    @MainThread @UiThread
    public final void notifyClosed() {
        for (AdEventListener l : listeners) l.onAdClosed(this);
        // Must come after the listener loop because release ends in destroy, which clears the
        // listener set; in the other order onAdClosed would reach nobody.
        release();
    }

    /** 只通知監聽者關閉事件，不釋放。 */
    @MainThread @UiThread
    public void notifyCompleted() {
        // Unlike notifyClosed, the container and the ad are left intact and listeners stay
        // registered, so later events still reach them.
        for (AdEventListener l : listeners) l.onAdClosed(this);
    }

    @MainThread @UiThread
    public final void notifyVideoSkipped() {
        for (AdEventListener l : listeners) l.onAdClicked(this);
    }

    /** 點擊事件。 */
    @MainThread @UiThread
    public void notifyClicked() {
        for (AdEventListener l : listeners) l.onAdClicked(this);
    }

    /** 通知失效：標記為失效並關閉。 */
    @MainThread @UiThread
    public final void expire() {
        // Listeners hear onAdInvalidated before the flag is set, then the same close path as
        // notifyClosed runs and clears them.
        for (AdEventListener l : listeners) l.onAdInvalidated(this);
        // Makes isPrepared return false from here on unless the public field is reset.
        invalidated = true;
        notifyClosed();
    }

    /** 已展示（曝光）。 */
    @MainThread @UiThread
    public final void notifyShown() {
        notifyImpressed();
    }

    /** 已跳過。 */
    @MainThread @UiThread
    public final void notifySkipped() {
        notifyVideoSkipped();
    }

    /** 獎勵達成。 */
    @MainThread @UiThread
    public final void notifyRewarded() {
        for (AdEventListener l : listeners) l.onAdRewarded(this);
    }

    /** 通知所有監聽者載入失敗。 */
    @MainThread @UiThread
    public void notifyLoadFailed() {
        for (AdEventListener l : listeners) l.onAdFailed(this);
    }

    /** 釋放子類自身資源，由子類覆寫。 */
    public void onDestroy() {
    }

    public void release() {
        if (container != null) {
            // Views are removed and the container hidden, where INVISIBLE keeps its layout space,
            // before destroy runs; an ad that was never attached goes straight to destroy.
            container.removeAllViews();
            container.setVisibility(View.INVISIBLE);
        }
        destroy();
    }

    // ─── toString ───
    @Override
    public String toString() {
        return "Interstitial Ad { PositionTag='" +
                positionTag +
                ", Code ID=" +
                adInfo.getCodeId() +
                ", Layer=" +
                adInfo.getPriority() +
                ", SourceTag='" +
                adInfo.getSourceTag() +
                ", Ad Type='" +
                adInfo.getAdType() +
                " }";
    }

    /** 已載入、未過期、未展示且未失效。 */
    @Override public boolean isPrepared() {
        // All four must hold. Example: an ad that is loaded and never shown, but 41 minutes old
        // under the default limit, gives false.
        return loaded && !isExpired() && !shown && !invalidated;
    }

    /** 記下 Activity 與容器並清空容器；Activity 已結束時回傳 false。 */
    @Override
    public boolean attachTo(@Nullable Activity activity, @NonNull ViewGroup container) {
        // Both references are stored before the finishing check, so a finishing Activity is still
        // remembered even though false is returned and the container is left untouched; a null
        // Activity passes the check and returns true.
        this.activity = activity;
        this.container = container;
        if (activity != null && activity.isFinishing()) return false;
        if (this.container != null) this.container.removeAllViews();
        return true;
    }

    /** 關閉廣告。 */
    @Override
    public void close() {
        notifyClosed();
    }

    public boolean ensureNetwork() {
        // When ads are not allowed, listeners get onAdFailed before false is returned, so callers
        // need not report that failure themselves.
        if (!AdUtils.isAdAllowed()) {
            notifyLoadFailed();
            return false;
        }
        return true;
    }

    public final void addListener(@NonNull AdEventListener listener) {
        // LinkedHashSet keeps registration order for notifications and ignores a listener that is
        // already present.
        listeners.add(listener);
    }
}
