package com.kwad.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.kwai.video.player.KsMediaPlayerInitConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/** The Kuaishou stand-in answers loads on the main looper and reports what the app listens to. */
@RunWith(RobolectricTestRunner.class)
public class KuaishouStandInTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void resetFailures() {
        StandIns.failLoads = false;
    }

    @Test
    public void initNamesTheHostPackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        KsAdSDK.init(activity, new SdkConfig.Builder().appId("1").build());
        assertEquals(activity.getPackageName(), KsMediaPlayerInitConfig.packageName);
    }

    @Test
    public void rewardVideoPlaysRewardsThenDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<KsRewardVideoAd> loaded = new ArrayList<>();
        KsAdSDK.getLoadManager().loadRewardVideoAd(new KsScene.Builder(701L).build(),
                new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        events.add("error");
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        events.add("requested:" + adNumber);
                    }

                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                        loaded.addAll(ads);
                    }
                });
        idle();
        assertEquals(1, loaded.size());

        loaded.get(0).setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onPageDismiss() {
                events.add("dismiss");
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                events.add("playError");
            }

            @Override
            public void onVideoPlayEnd() {
                events.add("end");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
            }

            @Override
            public void onVideoPlayStart() {
                events.add("start");
            }

            @Override
            public void onRewardVerify() {
                events.add("reward");
            }
        });
        loaded.get(0).showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
        idle();
        assertEquals(List.of("requested:1", "start", "end", "reward", "dismiss"), events);
    }

    @Test
    public void loadsFailOnlyWhenATestAsks() {
        StandIns.failLoads = true;
        KsAdSDK.getLoadManager().loadNativeAd(new KsScene.Builder(702L).build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error:" + code);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> ads) {
                events.add("loaded");
            }
        });
        idle();
        assertEquals(List.of("error:" + StandIns.FAIL_CODE), events);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
