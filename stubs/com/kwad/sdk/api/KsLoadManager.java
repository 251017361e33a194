/*
 * Stand-in for Kuaishou com.kwad.sdk.api.KsLoadManager (closed SDK): the loads this app makes and
 * their listeners. Every load answers on the main looper (onRequestResult first, where the
 * listener has it); it fails with onError only when a test sets standin.StandIns.failLoads.
 */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntConsumer;

import standin.StandIns;

public class KsLoadManager {
    KsLoadManager() {
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, KsNativeAd::new, listener::onError, null, listener::onNativeAdLoad);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, KsDrawAd::new, listener::onError, null, listener::onDrawAdLoad);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, posId -> new KsFullScreenVideoAd(), listener::onError, listener::onRequestResult,
                listener::onFullScreenVideoAdLoad);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, posId -> new KsRewardVideoAd(), listener::onError, listener::onRequestResult,
                listener::onRewardVideoAdLoad);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, posId -> new KsInterstitialAd(), listener::onError, listener::onRequestResult,
                listener::onInterstitialAdLoad);
    }

    /** Posts the answer to one load: the error, or the ad count (where asked for) and the ads. */
    private static <T> void answer(KsScene scene, Function<Long, T> create, BiConsumer<Integer, String> onError,
                                   IntConsumer onRequestResult, Consumer<List<T>> onLoad) {
        StandIns.post(() -> {
            if (StandIns.failLoads) {
                onError.accept(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE);
                return;
            }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
                ads.add(create.apply(scene.getPosId()));
            }
            if (onRequestResult != null) {
                onRequestResult.accept(ads.size());
            }
            onLoad.accept(ads);
        });
    }
}
