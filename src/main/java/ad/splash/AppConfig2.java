package ad.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import ad.config.model.AdConfig;

/**
 * Base of a loaded splash ad of one source. show() keeps the activity, skip view and container
 * the subclass draws into; the subclass reports exposure, click and close to the listener the
 * splash source set. An ad is available until shown or expired (expireMillis, counted in
 * minutes).
 */
public abstract class AppConfig2 {
    public final String placementId;
    public final AdConfig config;
    public final long createdAt;
    public long expireMillis = 10L;
    /** Seconds a self-rendered splash counts down on its skip view. */
    public int countdown = 5;
    public boolean shown;
    public Activity activity;
    public View skipView;
    public ViewGroup container;
    @Nullable
    public SplashAdCallback listener;

    public AppConfig2(String placementId, AdConfig config) {
        this.placementId = placementId;
        this.config = config;
        this.createdAt = SystemClock.elapsedRealtime();
    }

    /**
     * @return false when there is no live activity or no container to show in
     */
    public boolean show(Activity activity, View skipView, ViewGroup container) {
        this.activity = activity;
        this.skipView = skipView;
        this.container = container;
        return activity != null && !activity.isFinishing() && container != null;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - createdAt >= TimeUnit.MINUTES.toMillis(expireMillis);
    }

    public boolean isAvailable() {
        return !shown && !isExpired();
    }

    public boolean isPrepared() {
        return isAvailable();
    }

    public String getPlacementId() {
        return placementId;
    }

    public void clearContainer() {
        if (container != null) container.removeAllViews();
    }

    public void notifyExposed() {
        if (listener != null) listener.onAdImpressed();
    }

    public void notifyClicked() {
        if (listener != null) listener.onAdClicked();
    }

    public void notifyClosed() {
        if (listener != null) listener.onAdClosed();
    }

    public void destroy() {
    }
}
