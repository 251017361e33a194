/*
 * Shows a native express ad inside the caller's ViewGroup, with a close label that counts down.
 * attachTo first checks the network and the base state. It then inflates a container layout, puts
 * the SDK's express view into it, replaces the host's children with that layout and starts
 * countdownTask on the close label. countdownTask and the close label share the base field
 * priority as the number of seconds left, and a tap on the label calls notifyClosed at any point
 * in the count. onDestroy releases the SDK ad and clears the field, so a later attachTo stops at
 * the null check.
 */
package ad.nativeview2;

import android.app.Activity;
import android.graphics.Color;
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

public class TtDrawWrapper extends BaseInterstitialAd implements View.OnClickListener {
    public ViewGroup expressContainer;
    public View closeView;
    public String placementId;
    public TTNativeExpressAd expressAd;

    public TtDrawWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, @NonNull TTNativeExpressAd ad) {
        super(positionTag, adInfo);
        expressAd = ad;
        placementId = positionTag;
    }

    @Override
    public void onClick(View v) {
        notifyClosed();
    }

    /**
     * Runs once a second. With priority at 3 when the ad is attached, the label reads 3, then 2,
     * then 1. At 0 it switches to the plain close text and stops reposting itself.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            priority--;
            ((TextView) closeView).setText(AppProxy.getAppContext().getString(R.string.click_to_close_timer, priority));
            if (priority <= 0) {
                ((TextView) closeView).setText(R.string.click_to_close);
                closeView.removeCallbacks(countdownTask);
            } else {
                closeView.postDelayed(countdownTask, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public boolean attachTo(@Nullable Activity context3, @NonNull ViewGroup viewGroup) {
        if (!ensureNetwork()) {
            return false;
        }
        if (!super.attachTo(context3, viewGroup)) {
            return false;
        }
        
        if(expressAd==null){
            return false;
        }
        viewGroup.setVisibility(View.VISIBLE);
        // Color.alpha(0) is 0, so the background is fully transparent.
        viewGroup.setBackgroundColor(Color.alpha(0));
        // Inflated without a parent, so it is only attached by the addView call below.
        View rootView = LayoutInflater.from(context3).inflate(R.layout.ad_draw_container_inter, null);
        expressContainer = rootView.findViewById(R.id.ks_draw_container);
        closeView = rootView.findViewById(R.id.close_view);

        View view = expressAd.getExpressAdView();
        expressContainer.addView(view);

        // Clearing the host first leaves this ad as its only child.
        viewGroup.removeAllViews();
        viewGroup.addView(rootView);


        ((TextView) closeView).setText(AppProxy.getAppContext().getString(R.string.click_to_close_timer, priority));
        closeView.setVisibility(View.VISIBLE);
        closeView.postDelayed(countdownTask, 1000);
        closeView.setOnClickListener(this);

        shown = true;
        return true;
    }


}
