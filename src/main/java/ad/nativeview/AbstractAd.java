/*
 * Base for ad instances that holds the slot id, config and creation time, shows the ad into a
 * container, and passes lifecycle events to its registered listeners. notifyAdLoaded first
 * notifies the listeners and then tears the ad down through hideAndDestroy and destroy. That
 * teardown clears the listener set, so any event sent afterwards reaches nobody. notifyAdFailed
 * sets the failed flag and then takes the same path.
 */
package ad.nativeview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.ads.mediation.ConfigHolder;
import com.privitro.utils.AdUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class AbstractAd implements AdInstance {
    /**
     * Shared by every instance: set to 40 minutes (2,400,000 ms) in the static block and compared
     * with an ad's age in isExpired.
     */
    public static long expiryMillis;
    public final String adSlotId;
    public final app.ads.common.config.AdConfig adConfig;
    /**
     * Taken from elapsedRealtime, which ignores wall-clock changes, so an ad's age stays right if
     * the clock is changed.
     */
    public final long createdAtMillis;
    /**
     * Kept in insertion order, and a listener added twice is stored once; adding a listener during
     * a notify loop would raise ConcurrentModificationException.
     */
    public final Set<AdInstanceListener> listeners;
    public boolean prepared;
    public boolean rendering;
    public boolean failed;
    public ViewGroup container;
    public Activity activity;
    public int priority;

    static {
        expiryMillis = TimeUnit.MINUTES.toMillis(40L);
    }

    public AbstractAd(@NonNull String adSlotId, @NonNull app.ads.common.config.AdConfig ad) {
        this.listeners = new LinkedHashSet();
        this.priority = 4;
        this.adSlotId = adSlotId;
        this.adConfig = ad;
        this.createdAtMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Stores activity and container even when it then refuses. Returns false if the activity is
     * finishing or either argument is null; otherwise it makes the container visible, empties it
     * and returns true.
     */
    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        this.activity = activity;
        this.container = container;
        if (activity != null && activity.isFinishing()) {
            return false;
        } else if (this.container == null || activity == null) {
            return false;
        } else {
            if (this.container != null) {
                this.container.setVisibility(View.VISIBLE);
                this.container.removeAllViews();
            }

            return true;
        }
    }

    /**
     * Same as notifyAdLoaded, so it also tears the ad down after notifying.
     */
    @Override
    public void notifyAdReady() {
        this.notifyAdLoaded();
    }

    @Override
    @NonNull
    public final String getAdSource() {
        return this.adConfig.getSource();
    }

    @Override
    @NonNull
    public final String getAdSourceName() {
        return this.adConfig.getSourceName();
    }

    @Override
    @UiThread
    @MainThread
    public final void destroy() {
        // Exceptions from releaseAd are swallowed so that the listeners are still cleared.
        try {
            this.releaseAd();
        } catch (Exception e) {
        }

        this.listeners.clear();
    }

    public abstract void releaseAd();

    @Override
    @Nullable
    public app.ads.common.config.AdConfig getAdInfo() {
        return this.adConfig;
    }

    public boolean checkAdAllowed() {
        if (!AdUtils.isAdAllowed()) {
            this.notifyAdNotAllowed();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public String getAdType() {
        return this.adConfig.getAdType();
    }

    /**
     * Example: created at elapsedRealtime 1,000,000 and checked at 3,400,000 gives 2,400,000,
     * which equals expiryMillis and so counts as expired.
     */
    public boolean isExpired() {
        long elapsed = SystemClock.elapsedRealtime() - this.createdAtMillis;
        return elapsed >= expiryMillis;
    }

    /**
     * True only if setPrepared(true) was called, the age limit hasn't passed, and neither
     * rendering nor failed is set.
     */
    @Override
    public boolean isPrepared() {
        return this.prepared && !this.isExpired() && !this.rendering && !this.failed;
    }

    @UiThread
    @MainThread
    public final void reportExposure() {
        // A null config skips recording the impression, but the listeners are still told.
        app.ads.common.config.AdConfig config = this.getAdInfo();
        if (config != null) {
            ConfigHolder.recordImpression(this.getAdSlotId(), config.getSourceName(), config.getSource());
        }

        Iterator<AdInstanceListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            AdInstanceListener listener = iterator.next();
            listener.onAdExposed(this);
        }

    }

    /**
     * After notifying, hideAndDestroy empties and hides the container, releases the ad and clears
     * the listeners.
     */
    @UiThread
    @MainThread
    public final void notifyAdLoaded() {
        Iterator<AdInstanceListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            AdInstanceListener listener = iterator.next();
            listener.onAdLoaded(this);
        }

        this.hideAndDestroy();
    }

    @UiThread
    @MainThread
    public final void notifyAdShown() {
        Iterator<AdInstanceListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            AdInstanceListener listener = iterator.next();
            listener.onAdShown(this);
        }

    }

    /**
     * Sends onAdExpired, marks the ad failed so isPrepared turns false, then runs notifyAdLoaded,
     * so the listeners also hear onAdLoaded and the ad is torn down.
     */
    @UiThread
    @MainThread
    public final void notifyAdFailed() {
        Iterator<AdInstanceListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            AdInstanceListener listener = iterator.next();
            listener.onAdExpired(this);
        }

        this.failed = true;
        this.notifyAdLoaded();
    }

    /**
     * Unlike the other notify paths, this does no teardown; checkAdAllowed calls it when
     * AdUtils.isAdAllowed() is false.
     */
    @UiThread
    @MainThread
    public void notifyAdNotAllowed() {
        Iterator<AdInstanceListener> iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            AdInstanceListener listener = iterator.next();
            listener.onAdError(this);
        }

    }

    /**
     * INVISIBLE keeps the container's layout space; show2 sets it back to VISIBLE.
     */
    public void hideAndDestroy() {
        if (this.container != null) {
            this.container.removeAllViews();
            this.container.setVisibility(View.INVISIBLE);
        }

        this.destroy();
    }

    @Override
    public void setPrepared(boolean ready) {
        this.prepared = ready;
    }

    @Override
    @NonNull
    public final String getAdSlotId() {
        return this.adSlotId;
    }

    public final void addListener(@NonNull AdInstanceListener listener) {
        this.listeners.add(listener);
    }
}
