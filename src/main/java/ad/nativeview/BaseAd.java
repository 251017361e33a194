/*
 * Contract for a displayable ad, generic over its listener type. Methods marked AnyThread only
 * read identifiers and may be called from any thread. Showing, readiness, the prepared flag and
 * teardown belong on the main thread.
 */
package ad.nativeview;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

public interface BaseAd<T extends AdEventListener<?>> {
    @AnyThread
    @NonNull
    String getAdSlotId();

    @UiThread
    @MainThread
    boolean show2(@NonNull Activity hostActivity, @NonNull ViewGroup targetContainer);

    @UiThread
    @MainThread
    void setPrepared(boolean isPrepared);

    @UiThread
    @MainThread
    void notifyAdReady();

    @UiThread
    @MainThread
    void destroy();

    @AnyThread
    @NonNull
    String getAdSource();

    @AnyThread
    @NonNull
    String getAdSourceName();

    @UiThread
    @MainThread
    boolean isPrepared();

    @NonNull
    app.ads.common.config.AdConfig getAdInfo();

    String getAdType();
}
