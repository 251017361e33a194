package ad.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import ad.config.model.AdConfig;

/**
 * Base of a splash ad the app renders itself (or a network that draws its own skip UI): the host
 * container, a time-out (minutes) of its own, and the report forms its subclasses call.
 */
public abstract class BaseSplashAd extends AppConfig2 {
    public ViewGroup host;
    public long timeout = 10L;

    public BaseSplashAd(String id, AdConfig config) {
        super(id, config);
    }

    @Override
    public boolean show(Activity activity, View skipView, ViewGroup container) {
        boolean ok = super.show(activity, skipView, container);
        host = container;
        return ok;
    }

    public boolean isReady() {
        return !shown && SystemClock.elapsedRealtime() - createdAt < TimeUnit.MINUTES.toMillis(timeout);
    }

    public String getAdId() {
        return placementId;
    }

    public void reportShow() {
        notifyExposed();
    }

    public void reportClick() {
        notifyClicked();
    }

    public void dismiss() {
        notifyClosed();
    }
}
