package ad.nativeview2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.config.model.AdConfig;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;

/**
 * GroMore reward video; shown by the SDK with this wrapper's listener.
 */
public class TtRewardWrapper extends RewardVideoWrapper<TTRewardAd> {
    public TtRewardWrapper(@NonNull String positionTag, @NonNull AdConfig adInfo, TTRewardAd ad) {
        super(positionTag, adInfo, ad);
    }

    @Override
    protected void play(@NonNull TTRewardAd ad, @Nullable Activity activity) {
        ad.showRewardAd(activity, listener);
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
        if (ad != null) {
            ad.destroy();
        }
        super.onDestroy();
    }
}
