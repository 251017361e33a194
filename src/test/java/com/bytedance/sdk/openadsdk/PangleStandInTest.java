package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/** The Pangle stand-in answers loads on the main looper and reports what the app listens to. */
@RunWith(RobolectricTestRunner.class)
public class PangleStandInTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void resetFailures() {
        StandIns.failLoads = false;
    }

    @Test
    public void expressAdRendersAndReportsShownOnceOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TTNativeExpressAd> loaded = new ArrayList<>();
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(
                new AdSlot.Builder().setCodeId("901").setAdCount(1).build(),
                new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        events.add("error");
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        loaded.addAll(ads);
                    }
                });
        idle();
        assertEquals(1, loaded.size());

        TTNativeExpressAd ad = loaded.get(0);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                events.add("clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                events.add("show");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                events.add("renderFail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                events.add("rendered");
            }
        });
        ad.render();
        idle();
        assertEquals(List.of("rendered"), events);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(ad.getExpressAdView());
        idle();
        assertEquals(List.of("rendered", "show"), events);
    }

    @Test
    public void rewardVideoShowsRewardsThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TTRewardVideoAd> loaded = new ArrayList<>();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
                new AdSlot.Builder().setCodeId("902").build(), new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        events.add("error");
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        loaded.add(ad);
                    }

                    @Override
                    public void onRewardVideoCached() {
                        events.add("cached");
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                    }
                });
        idle();
        assertEquals(1, loaded.size());

        loaded.get(0).setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onVideoError() {
                events.add("videoError");
            }

            @Override
            public void onRewardVerify(boolean verify, int amount, String rewardName, int errorCode, String errorMsg) {
                events.add("reward:" + verify);
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        loaded.get(0).showRewardVideoAd(activity);
        idle();
        assertEquals(List.of("cached", "show", "complete", "reward:true", "close"), events);
    }

    @Test
    public void loadsFailOnlyWhenATestAsks() {
        StandIns.failLoads = true;
        boolean[] failed = {false};
        TTAdSdk.init(Robolectric.buildActivity(Activity.class).get(), new TTAdConfig.Builder().appId("1").build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code, String msg) {
                        failed[0] = code == StandIns.FAIL_CODE;
                    }
                });
        idle();
        assertTrue(failed[0]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
