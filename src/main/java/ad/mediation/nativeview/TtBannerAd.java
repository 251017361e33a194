/*
 * Shows a loaded express banner ad inside the caller's container. show2 runs the permission and
 * base checks, registers a dislike handler, pads and styles the container, then adds the ad's view
 * and marks the ad as rendering. style holds the ad point id, and the id "Done" swaps in a
 * different background. releaseAd destroys the ad once and clears the reference.
 */
package ad.mediation.nativeview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.R;
import com.privitro.utils.DimenUtils;

import ad.config.model.AdConfig;
import ad.nativeview.AbstractAd;

public class TtBannerAd extends AbstractAd {

    public TTNativeExpressAd expressAd;

    public String style;

    public TtBannerAd(@NonNull String nativeAdPointId, @NonNull AdConfig adConfig , @NonNull TTNativeExpressAd expressAd) {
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

        if (expressAd == null) {
            return false;
        }

        // The dislike callback needs an activity, so without one the ad is shown with no dislike
        // handling; picking a reason calls notifyAdLoaded.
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

                }
            });
        }

        View adView = expressAd.getExpressAdView();
        // The same value, 2 dp as returned by DimenUtils.dp2px, is used for both the top and the
        // bottom padding.
        int top = DimenUtils.dp2px(activity, 2.0F);
        container.setPadding(0, top, 0, top);
        container.setBackgroundResource(R.drawable.shape_dcf0ff_radius_8);
        container.addView(adView);
        // The Done background is set after the default one, so it replaces it.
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
