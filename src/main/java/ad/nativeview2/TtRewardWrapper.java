package ad.nativeview2;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;

/**
 * GroMore reward video; shown by the SDK with this wrapper's listener.
 */
public class TtRewardWrapper extends BaseInterstitialAd {
    public TTRewardAd ad;

    public TtRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, TTRewardAd ad) {
        super(positionTag, adInfo);
        this.ad = ad;
    }

    @Override
    public boolean attachTo(@Nullable Activity activity, @Nullable ViewGroup viewGroup) {
        if (!ensureNetwork()) {
            return false;
        }
        if (!super.attachTo(activity, viewGroup)) {
            return false;
        }
        if (ad == null || !isPrepared()) {
            return false;
        }
        ad.showRewardAd(activity, listener);
        shown = true;
        return true;
    }

    /**
     * The SDK's show events mapped to the base notifications.
     */
    public TTRewardedAdListener listener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            notifyShown();
        }

        @Override
        public void onRewardClick() {
            notifyClicked();
        }

        @Override
        public void onRewardedAdClosed() {
            notifyClosed();
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onVideoError() {
            expire();
        }

        @Override
        public void onRewardVerify(RewardItem item) {
            if (item == null || item.rewardVerify()) {
                notifyRewarded();
            }
        }

        @Override
        public void onSkippedVideo() {
            notifySkipped();
        }
    };

    @Override
    public boolean isPrepared() {
        return super.isPrepared() && ad != null && ad.isReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ad != null) {
            ad.destroy();
        }
    }
}
