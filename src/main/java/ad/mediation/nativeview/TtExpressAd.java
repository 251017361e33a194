/*
 * Shows a loaded express ad by adding its view directly to the caller's container after the
 * permission and base checks, then marks the ad as rendering. When an activity is given, it
 * registers a dislike handler; picking a reason calls notifyAdLoaded. style keeps the ad point id,
 * and the id "Done" switches the container to a different background. releaseAd destroys the ad
 * once and clears the reference, so later show2 calls return false.
 */
package ad.mediation.nativeview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.R;

import ad.config.model.AdConfig;
import ad.nativeview.AbstractAd;

public class TtExpressAd extends AbstractAd {

    public TTNativeExpressAd expressAd;
    public String style;

    public TtExpressAd(@NonNull String nativeAdPointId, @NonNull AdConfig adConfig , @NonNull TTNativeExpressAd expressAd) {
        super(nativeAdPointId, adConfig);
        this.expressAd = expressAd;
        this.style = nativeAdPointId;
    }


    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!checkAdAllowed()) {
            return false;
        }

        if (!super.show2(activity, container)) {
            return false;
        }

        // releaseAd sets expressAd to null, so a released ad cannot be shown again.
        if (expressAd == null) {
            return false;
        }

        if (activity != null) {
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int i, String s, boolean b) {
                    notifyAdLoaded();
                }

                @Override
                public void onCancel() {
                    // Cancelling the dislike keeps the ad; only a selection closes it.
                }
            });
        }

        // Unlike the banner variant, this adds no padding and no default background; the container
        // is restyled only for Done.
        container.addView(expressAd.getExpressAdView());
        if (!TextUtils.isEmpty(style) && TextUtils.equals(style, "Done")){
            container.setBackgroundResource(R.drawable.native_done_bg_csj);
        }
        rendering = true;
        return true;
    }

    @Override
    public void releaseAd() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
