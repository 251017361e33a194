/*
 * Shows a draw ad's view inside an inflated frame. For every slot type except "ks_dw_f" it also
 * adds a close label that counts down once per second. show2 places the SDK view into
 * ks_draw_container and starts countdownTask, which decrements the inherited priority field and
 * reposts itself until the value reaches zero.
 */
package app.ad.nativeview;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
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
import ad.nativeview.AbstractAd;

public class KsDrawAdWrapper extends AbstractAd implements View.OnClickListener {

    public KsDrawAd drawAd;
    public String slotType;
    public ViewGroup drawContainer;
    public View closeView;

    public KsDrawAdWrapper(@NonNull String pid, @NonNull AdConfig adSwitcher, @NonNull KsDrawAd drawAd) {
        super(pid, adSwitcher);
        this.drawAd = drawAd;
        // slotType holds the pid, not the config's slot type; show2 reads adConfig.getSlotType()
        // instead.
        this.slotType = pid;
    }

    @Override
    public boolean show2(@Nullable Activity activity, @NonNull ViewGroup container) {
        if (!checkAdAllowed()) {
            return false;
        }
        if (!super.show2(activity, container)) {
            return false;
        }
        if (drawAd == null) {
            return false;
        }

        // Inflated against the container to get layout params, but not attached; it is added
        // explicitly once it is filled.
        View view = LayoutInflater.from(activity).inflate(R.layout.ad_draw_container, container, false);
        drawContainer = view.findViewById(R.id.ks_draw_container);
        closeView = view.findViewById(R.id.close_view);

        View contentView = drawAd.getDrawView(activity.getApplicationContext());
        drawContainer.addView(contentView);

        // Color.alpha(0) is 0, so the container background becomes fully transparent.
        container.setBackgroundColor(Color.alpha(0));
        container.addView(view);
        if (!TextUtils.equals(adConfig.getSlotType(), "ks_dw_f")) {
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
            closeView.setVisibility(View.VISIBLE);
            // The label first shows the current priority value, and the first tick comes one
            // second later.
            closeView.postDelayed(countdownTask, 1000);
            closeView.setOnClickListener(this);
        } else {
            closeView.setVisibility(View.INVISIBLE);
        }

        rendering = true;
        return true;
    }

    @Override
    public void releaseAd() {

    }

    @Override
    public void onClick(View v) {
        notifyAdLoaded();
    }

    /**
     * With priority 3, the label reads 3, then 2 and then 1 after each second. At 0 it switches to
     * click_to_close and stops posting, so the countdown ends after three ticks.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            priority--;
            ((TextView) closeView).setText(AppProxy.getContext().getString(R.string.click_to_close_timer, priority));
            if (priority <= 0) {
                ((TextView) closeView).setText(R.string.click_to_close);
                closeView.removeCallbacks(countdownTask);
            } else {
                closeView.postDelayed(countdownTask, 1000);
            }
        }
    };
}
