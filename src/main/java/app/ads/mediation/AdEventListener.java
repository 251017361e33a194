package app.ads.mediation;

import androidx.annotation.Nullable;

import com.privitro.sdk.DoAdCreateListenerAdapter;
import com.privitro.sdk.PriviTroSdk;

import java.util.Map;

/**
 * The events of one load as the sources report them, passed on to the caller's listener. The
 * first onAdPrepared creates the ad and hands it over; later ones (another layer becoming ready)
 * are not passed on again. Shown ads with details go to the reporter set in PriviTroSdk.
 */
public abstract class AdEventListener<A> {
    public final int adType;
    @Nullable
    public final DoAdCreateListenerAdapter<A> callback;
    public boolean created;

    public AdEventListener(int adType, @Nullable DoAdCreateListenerAdapter<A> callback) {
        this.adType = adType;
        this.callback = callback;
    }

    public abstract A createAd();

    public void onAdPrepared() {
        if (created) return;
        created = true;
        if (callback != null) callback.onAdCreateSucc(createAd());
    }

    public void onAdFailed(int code, @Nullable Object msg) {
        if (callback != null) callback.onAdCreateFailed(code, msg);
    }

    public void onAdClicked() {
        if (callback != null) callback.onAdClicked();
    }

    public void onAdClosed() {
        if (callback != null) callback.onAdClosed();
    }

    public void onAdImpressedDetail(@Nullable Map<String, Object> detail) {
        if (callback != null) {
            callback.onAdImpressed();
            callback.onAdImpressedDetail(detail);
        }
        if (detail != null) {
            PriviTroSdk.getReport().onAdShow(adType, text(detail.get("ad_value")), text(detail.get("id")),
                    text(detail.get("placement")), text(detail.get("sourceTag")), number(detail.get("layer")),
                    text(detail.get("adType")), text(detail.get("chanceKey")), text(detail.get("chanceValue")));
        }
    }

    public void onAdRewarded() {
        if (callback != null) callback.onAdRewarded();
    }

    public void onAdVideoSkipped() {
        if (callback != null) callback.onAdVideoSkipped();
    }

    static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
