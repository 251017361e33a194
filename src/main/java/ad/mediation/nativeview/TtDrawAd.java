/*
 * Shows a loaded draw-style express ad inside an inflated wrapper layout that has a close view.
 * show2 puts the ad's view into the wrapper's inner container and adds the wrapper to the caller's
 * transparent container. For every slot except tt_dw_f it also starts a countdown on the close
 * view, ticking once a second through closeTimerTask. The countdown uses the inherited priority
 * field as its remaining count, and clicking the close view calls notifyAdLoaded. releaseAd
 * destroys the ad once.
 */
package ad.mediation.nativeview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.R;
import com.rallebex.lib.app_proxy.app.AppProxy;

import ad.config.model.AdConfig;
import ad.nativeview.AbstractAd;

public class TtDrawAd extends AbstractAd implements View.OnClickListener {

    public TTNativeExpressAd expressAd;
    public ViewGroup drawContainer;
    public View closeView;
    public String style;

    public TtDrawAd(@NonNull String nativeAdPointId, @NonNull AdConfig adConfig , @NonNull TTNativeExpressAd expressAd) {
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

        // Inflated with container as the parent for layout params but not attached, because it is
        // added explicitly below.
        View adView = LayoutInflater.from(activity).inflate(R.layout.ad_draw_container, container, false);
        drawContainer = adView.findViewById(R.id.ks_draw_container);
        closeView = adView.findViewById(R.id.close_view);

        View videoView = expressAd.getExpressAdView();
        drawContainer.addView(videoView);
        container.setBackgroundColor(Color.alpha(0)); // 透明
        container.addView(adView);
        //多久以后关掉
        if (!TextUtils.equals(adConfig.getAdSlot(), "tt_dw_f")){
            ((TextView)closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
            closeView.setVisibility(View.VISIBLE);
            closeView.postDelayed(closeTimerTask, 1000);
            closeView.setOnClickListener(this);
        }else {
            closeView.setVisibility(View.INVISIBLE);
        }

        rendering = true;
        return true;
    }

    /**
     * Each run decrements priority and redraws the label. For example, starting from 3 it shows 2,
     * then 1; at 0 it switches to the plain close text and stops rescheduling itself.
     */
    public Runnable closeTimerTask = new Runnable() {
        @Override
        public void run() {
            priority--;
            ((TextView)closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
            if (priority <= 0) {
                ((TextView) closeView).setText(R.string.click_to_close);
                closeView.removeCallbacks(closeTimerTask);
            } else {
                closeView.postDelayed(closeTimerTask, 1000);
            }
        }
    };

    @Override
    public void releaseAd() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    /**
     * The click listener is set together with the countdown, so a click is accepted at any point
     * while counting down, not only after it ends.
     */
    @Override
    public void onClick(View v) {
        // 手动关闭
        notifyAdLoaded();
    }
}
