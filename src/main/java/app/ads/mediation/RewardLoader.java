/*
 * Loads rewarded ads through a MediationController looked up by placement, using an inline
 * AdFactory that mirrors the interstitial path but builds its AdConfig from the captured activity,
 * placement and unit id. Its RewardCallback forwards only the overloads that carry a map for
 * clicks, impressions and rewards. Each impression also updates counters kept in
 * KeyValueStoreProvider, and those counters drive throttled Analytics events. Unlike the other ad
 * types here, a reward ad reports a price, taken from the controller's prepared ad.
 */
package app.ads.mediation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.sdk.DoAdCreateListenerAdapter;
import com.privitro.sdk.IDoRewardAd;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;

import ad.nativeview.AdCaches;
import app.ads.nativeview2.AdConfig;
import ad.nativeview2.MediationController;
import ad.nativeview2.RewardCallback;
import app.analytics.impl.Analytics;
import core.platform.base.util.storage.KeyValueStoreProvider;

import java.util.List;
import java.util.Map;

public class RewardLoader extends BaseAdLoader<MediationController, MediationController.AdHolder, IDoRewardAd> {
    public RewardLoader() {
        // Passes 1 to BaseAdLoader, as InterstitialLoader does.
        super(1);
    }

    /**
     * Static bridge that the anonymous callback uses to reach recordImpression on the enclosing
     * loader.
     */
    public static void notifyImpressed(RewardLoader loader, Map map) {
        loader.recordImpression(map);
    }

    // 前5次每次上报，之后到20次为止每5次上报一次
    public final void recordAdType(String adType) {
        // One counter per ad type, for example under DO_ADK_ad_type_reward_impressed; the event
        // name appends the count read before this increment.
        String key = "DO_ADK_ad_type_" + adType;
        int count = KeyValueStoreProvider.getInstance().getInt(key, 0);
        // The increment is stored before any event is sent, so each call advances the counter even
        // when nothing is recorded.
        KeyValueStoreProvider.getInstance().putInt(key, count + 1);
        // Traced: stored counts 0 through 5 each send an event (six in all), 6 to 9 send none, 10,
        // 15 and 20 send one each, and from 21 on nothing is sent although the counter keeps
        // rising.
        if (count <= 5) {
            Analytics.getInstance().record(key + "_" + count);
        } else if (count % 5 == 0 && count <= 20) {
            Analytics.getInstance().record(key + "_" + count);
        }
    }


    public void loadReward(@NonNull final Activity activity, @NonNull final String placement, @NonNull final String unitId, @Nullable final DoAdCreateListenerAdapter<IDoRewardAd> callback) {
        this.load(placement, unitId, callback, new BaseAdLoader.AdFactory<MediationController, MediationController.AdHolder, IDoRewardAd>() {
            @Override
            public int startLoad(MediationController source, MediationController.AdHolder holder) {
                // The request starts with the activity captured by loadReward.
                return source.requestShow(activity);
            }

            @Override
            public MediationController obtainSource() {
                return AdCaches.getAdState(placement);
            }

            @Override
            public MediationController.AdHolder createHolder(MediationController source, AdEventListener<IDoRewardAd> callBack) {
                RewardCallback adListener = new RewardCallback() {
                    @Override
                    public void onAdFailed() {
                        callBack.onAdFailed(-1, null);
                    }

                    // The no-argument click overload is left empty; clicks are forwarded only from
                    // the overload carrying extraData, and that map is not passed on.
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClicked(@NonNull Map<String, Object> extraData) {
                        callBack.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        callBack.onAdClosed();
                    }

                    // The plain impression overload does nothing; an impression counts only when
                    // it arrives with detailInfo.
                    @Override
                    public void onAdImpressed() {
                    }

                    @Override
                    public void onAdImpressedDetail(@NonNull Map<String, Object> detailInfo) {
                        // The detail map goes to the caller first, then into the impression
                        // counters.
                        callBack.onAdImpressedDetail(detailInfo);
                        RewardLoader.notifyImpressed(RewardLoader.this, detailInfo);
                    }

                    @Override
                    public void onAdPrepared() {
                        callBack.onAdPrepared();
                    }

                    @Override
                    public void onAdVideoSkipped() {
                        callBack.onAdVideoSkipped();
                    }


                    // As with clicks, only the reward overload that carries a map forwards, and
                    // the map itself is dropped.
                    @Override
                    public void onAdRewarded() {
                    }

                    @Override
                    public void onAdRewarded(@NonNull Map<String, Object> extraData) {
                        callBack.onAdRewarded();
                    }
                };
                // Gives the same values InterstitialInfo does (size from the activity, sources by
                // placement, fixed channel), but built from captured locals instead of a factory.
                AdConfig adInfo = new AdConfig() {
                    @Override
                    @NonNull
                    public String getPlacement() {
                        return placement;
                    }

                    @Override
                    public int getWidth() {
                        return DimenUtils.getAdWidthDp(activity, 0);
                    }

                    @Override
                    public int getHeight() {
                        return DimenUtils.getAdHeightDp(activity, 0);
                    }

                    @Override
                    @Nullable
                    public List<ad.config.model.AdConfig> getSources() {
                        return AdUtils.getAdList(this.getPlacement());
                    }

                    @Override @Nullable
                    public String getUnitId() {
                        return unitId;
                    }

                    @Override @Nullable
                    public String getChannel() {
                        return "Chance";
                    }
                };
                MediationController.AdHolder holder = new MediationController.AdHolder.AdHolderBuilder(adListener,adInfo).build();
                // The holder is registered as the controller's current ad before it is returned.
                source.setCurrentAd(holder);
                return holder;
            }

            @Override
            public IDoRewardAd createAd(final MediationController source, final MediationController.AdHolder holder) {
                return new IDoRewardAd() {
                    @Override
                    public void onDestroy() {
                        holder.destroyAd();
                    }

                    @Override
                    public boolean show(Activity activity) {
                        // Reward ads are shown with no root layout, so null is passed as the
                        // container.
                        return source.showAdThreeSlots(activity, null);
                    }

                    @Override
                    public Integer getPrice() {
                        // The price is computed at call time by the loader's priceOf from
                        // whichever ad the controller holds as prepared.
                        return RewardLoader.this.priceOf(source.getPreparedAd());
                    }
                };
            }
        });
    }

    // layer 为 0 或 1 时额外记录高层级展示
    public final void recordImpression(@NonNull Map<String, Object> map) {
        // A layer of 0 or 1 adds a reward_impressed_hi count before the base reward_impressed
        // count. A missing layer, or one stored as a type other than Integer such as a Long, adds
        // only the base count.
        Object layer = map.get("layer");
        if (layer instanceof Integer) {
            Integer layerValue = (Integer) layer;
            if (layerValue.intValue() == 0 || layerValue.intValue() == 1) {
                recordAdType("reward_impressed_hi");
            }
        }
        recordAdType("reward_impressed");
    }

}
