package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdSourceInfo;
import ad.nativeview.BaseAd;

/**
 * A loaded full-screen/interstitial ad of one source: shown by attaching it to an activity (and a
 * container where the network draws into one), closed once done. Its BaseAd view: slot id is
 * the position tag, source the source tag, source name the code id.
 */
@SuppressWarnings("rawtypes")
public interface AdResult extends BaseAd {
    @NonNull
    String getPositionTag();

    @NonNull
    String getSourceTag();

    @NonNull
    String getCodeId();

    @Nullable
    @Override
    AdSourceInfo getAdInfo();

    void setLoaded(boolean loaded);

    boolean attachTo(@Nullable Activity activity, @NonNull ViewGroup container);

    void close();

    void addListener(@NonNull AdEventListener listener);

    @NonNull
    @Override
    default String getAdSlotId() {
        return getPositionTag();
    }

    @NonNull
    @Override
    default String getAdSource() {
        return getSourceTag();
    }

    @NonNull
    @Override
    default String getAdSourceName() {
        return getCodeId();
    }

    @Override
    default boolean show2(@NonNull Activity hostActivity, @NonNull ViewGroup targetContainer) {
        return attachTo(hostActivity, targetContainer);
    }

    @Override
    default void setPrepared(boolean isPrepared) {
        setLoaded(isPrepared);
    }

    @Override
    default void notifyAdReady() {
    }
}
