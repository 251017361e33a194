package com.qq.e.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

/** The GDT stand-in answers loads on the main looper and reports what the app listens to. */
@RunWith(RobolectricTestRunner.class)
public class GdtStandInTest {
    private final List<String> events = new ArrayList<>();

    @After
    public void resetFailures() {
        StandIns.failLoads = false;
    }

    @Test
    public void nativeAdIsExposedOnceItsContainerIsOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NativeUnifiedADData> loaded = new ArrayList<>();
        new NativeUnifiedAD(activity, "801", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onNoAD(AdError error) {
                events.add("noAD");
            }
        }).loadData(1);
        idle();
        assertEquals(1, loaded.size());

        NativeUnifiedADData ad = loaded.get(0);
        NativeAdContainer container = new NativeAdContainer(activity);
        ad.bindAdToView(activity, container, null, new ArrayList<>());
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                events.add("exposed");
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        idle();
        assertTrue(events.isEmpty());
        activity.setContentView(container);
        idle();
        assertEquals(List.of("exposed"), events);
    }

    @Test
    public void fullScreenInterstitialFinishesItsVideoBeforeClosing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(activity, "802", new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                events.add("receive");
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                events.add("noAD");
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                events.add("exposure");
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                events.add("closed");
            }
        });
        ad.setMediaListener(new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long videoDuration) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                events.add("videoComplete");
            }

            @Override
            public void onVideoError(AdError error) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        });
        ad.loadFullScreenAD();
        idle();
        assertTrue(ad.isValid());
        ad.showFullScreenAD(activity);
        idle();
        assertFalse(ad.isValid());
        assertEquals(List.of("receive", "exposure", "videoComplete", "closed"), events);
    }

    @Test
    public void loadsFailOnlyWhenATestAsks() {
        StandIns.failLoads = true;
        new NativeUnifiedAD(Robolectric.buildActivity(Activity.class).get(), "803", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                events.add("loaded");
            }

            @Override
            public void onNoAD(AdError error) {
                events.add("noAD:" + error.getErrorCode());
            }
        }).loadData(1);
        idle();
        assertEquals(List.of("noAD:" + StandIns.FAIL_CODE), events);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
