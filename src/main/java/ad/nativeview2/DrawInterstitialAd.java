/*
 * Shows a draw-style video ad as an interstitial inside a container the caller supplies, with a
 * close label that counts down once per second. attachTo inflates a wrapper layout, puts the SDK's
 * draw view inside it and replaces whatever the container held. countdownTask then rewrites the
 * label from the inherited priority counter. Clicking the label reports closing through onClick at
 * any moment, not only after the countdown.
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

import com.privitro.R;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsDrawAd;

import ad.config.model.AdConfig;

public class DrawInterstitialAd extends BaseInterstitialAd implements View.OnClickListener {

        public ViewGroup drawContainer;
        public View closeView;
        public KsDrawAd drawAd;
        public String placementId;

        public DrawInterstitialAd(@NonNull String positionCode, @NonNull AdConfig adInfo, @NonNull KsDrawAd drawAd) {
            super(positionCode, adInfo);
            this.drawAd = drawAd;
            placementId = positionCode;

        }

        @Override
        public void onClick(View view) {
            notifyClosed();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public boolean attachTo(@Nullable Activity activity, @NonNull ViewGroup container) {
            // Each precondition fails fast with false, so the container is left untouched and
            // shown is not set when the network, the base checks or the draw ad are missing.
            if (!ensureNetwork()) {
                return false;
            }
            if (!super.attachTo(activity, container)) {
                return false;
            }
            if (drawAd == null) {
                return false;
            }
            container.setVisibility(View.VISIBLE);
            // Color.alpha(0) evaluates to 0, which as a color value is fully transparent.
            container.setBackgroundColor(Color.alpha(0));
            View adView = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_draw_container_inter,
                    null);

            drawContainer = adView.findViewById(R.id.ks_draw_container);
            closeView = adView.findViewById(R.id.close_view);

            // The SDK view is built with the application context and nested in the wrapper's
            // ks_draw_container before the wrapper itself goes into the cleared container.
            View drawVideoView = drawAd.getDrawView(container.getContext().getApplicationContext());
            drawContainer.addView(drawVideoView);
            container.removeAllViews();
            container.addView(adView);
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, priority));

            closeView.setVisibility(View.VISIBLE);
            // The first tick runs one second later, and the click listener is set right away, so
            // closing does not wait for the countdown to end.
            closeView.postDelayed(countdownTask, 1000);
            closeView.setOnClickListener(this);

            shown = true;
            return true;
        }

        public Runnable countdownTask = new Runnable() {
            @Override
            public void run() {
                // Worked example: starting from priority 3, the label reads 2, then 1; the tick
                // that reaches 0 switches to the plain close text and stops reposting, about three
                // seconds in all.
                priority--;
                ((TextView) closeView).setText(
                        AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
                if (priority <= 0) {
                    ((TextView) closeView).setText(R.string.click_to_close);
                    closeView.removeCallbacks(countdownTask);
                } else {
                    closeView.postDelayed(countdownTask, 1000);
                }
            }
        };
    }
