package com.bytedance.msdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/** The GroMore stand-in loads its config on start and serves express native ads. */
@RunWith(RobolectricTestRunner.class)
public class GroMoreStandInTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void resetFailures() {
        StandIns.failLoads = false;
    }

    @Test
    public void initializeLoadsTheConfigAndTellsWaitingCallbacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TTMediationAdSdk.initialize(activity, new TTAdConfig.Builder().appId("1").build());
        TTMediationAdSdk.registerConfigCallback(() -> events.add("configLoad"));
        idle();
        assertTrue(TTMediationAdSdk.configLoadSuccess());
        assertEquals(List.of("configLoad"), events);
    }

    @Test
    public void expressNativeAdRendersAndReportsShownOnceOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TTNativeAd> loaded = new ArrayList<>();
        new TTUnifiedNativeAd(activity, "601").loadAd(new AdSlot.Builder().setAdStyleType(1).build(),
                new TTNativeAdLoadCallback() {
                    @Override
                    public void onAdLoaded(List<TTNativeAd> ads) {
                        loaded.addAll(ads);
                    }

                    @Override
                    public void onAdLoadedFial(AdError error) {
                        events.add("fail");
                    }
                });
        idle();
        assertEquals(1, loaded.size());
        TTNativeAd ad = loaded.get(0);
        assertTrue(ad.isExpressAd());

        ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                events.add("renderFail");
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                events.add("rendered");
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }
        });
        ad.render();
        idle();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(ad.getExpressView());
        idle();
        assertEquals(List.of("rendered", "show"), events);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
