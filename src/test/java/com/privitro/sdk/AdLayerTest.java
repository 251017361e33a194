package com.privitro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privitro.utils.AdUtils;

import com.rallebex.app.crazyvideo.AppTestBase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import ad.policy.AdPolicy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.config.model.AdConfig;
import ad.nativeview.AdCaches;
import ad.nativeview2.MediationController;
import ads.config.ParallelPlacementConfig;
import core.remote.config.store.AppConfig;
import ads.config.AdConfigCache;
import ads.config.AdConfigLoader;
import app.ads.mediation.ConfigHolder;
import standin.StandIns;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad layer as the app calls it: PriviTroSdk reads the shipped configs, loads and shows reward,
 * interstitial, native and splash ads from the stand-in networks, reports shown ads, and stops
 * when ads are off.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest extends AppTestBase {
    Activity activity;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Show pacing is kept per process while each test restarts the clock: forget earlier tests' shows.
        Field shows = AdPolicy.class.getDeclaredField("lastImpression");
        shows.setAccessible(true);
        ((Map<?, ?>) shows.get(null)).clear();
        PriviTroSdk.initSdk(RuntimeEnvironment.getApplication(), "test", false);
        idle(300);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PriviTroSdk.setReport(new IDoAdReporter() {
            @Override
            public void onAdShow(int ptype, String pid, String pos, String pname, String mediationPOrd, int priceRange, String csj_pid, String gdt_pid, String ks_pid) {
                events.add("report " + pname + " " + pid);
            }
        });
    }

    @After
    public void tearDown() {
        StandIns.failLoads = false;
        StandIns.silentLoads = false;
        PriviTroSdk.setApiEnabled(null);
        PriviTroSdk.setReport(new DefaultDoAdReporter());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    <T> DoAdCreateListenerAdapter<T> recorder(final List<T> created) {
        return new DoAdCreateListenerAdapter<T>() {
            @Override
            public void onAdCreateSucc(T ad) {
                created.add(ad);
            }

            @Override
            public void onAdCreateFailed(int errorCode, Object msg) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onAdImpressed() {
                events.add("impressed");
            }

            @Override
            public void onAdRewarded() {
                events.add("rewarded");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
    }

    @Test
    public void shippedConfigsAreRead() {
        List<AdConfig> reward = AdUtils.getAdList("Coin_Reward");
        assertEquals(3, reward.size());
        assertEquals("tt_rw", reward.get(0).getAdType());
        assertEquals(2, reward.get(2).getLayer());
        assertEquals(reward.get(0).getAdId(), PriviTroSdk.getId("Coin_Reward"));
        assertEquals(1000L, AdConfigCache.getAdUnitByName("Coin_Reward").getSecondSlotDelay());
        assertEquals(5, PriviTroSdk.getGap("Coin_Reward"));
        assertNotNull(AdConfigLoader.vendorConfig.findVendor("Toutiao"));
        assertTrue(ConfigHolder.clickMonitorConfig.isEnabled());
        assertTrue(PriviTroSdk.splashEnable());
    }

    @Test
    public void weightedPickAndLayerFilter() {
        AdConfig light = source("tt", "tt_rw", 0, 0);
        AdConfig heavy = source("ks", "ks_rw", 0, 5);
        for (int i = 0; i < 20; i++) {
            assertEquals(heavy, AdUtils.pickWeighted(Arrays.asList(light, heavy)));
        }
        AdConfig other = source("tx", "tx_rw", 1, 3);
        AdConfig unknown = source("bd", "bd_rw", 0, 3);
        List<AdConfig> kept = AdUtils.filterAds(Arrays.asList(light, heavy, other, unknown), 0, "Reward",
                new HashSet<>(Arrays.asList("tt", "ks", "tx")));
        assertEquals(Collections.singletonList(heavy), kept);
    }

    static AdConfig source(String tag, String type, int layer, int weight) {
        AdConfig config = new AdConfig();
        config.adSource = tag;
        config.adType = type;
        config.layer = layer;
        config.weight = weight;
        config.adId = "1000" + layer;
        return config;
    }

    @Test
    public void rewardVideoShowsRewardsClosesAndIsReported() {
        List<IDoRewardAd> created = new ArrayList<>();
        PriviTroSdk.loadReward(activity, "Coin_Reward", "task", recorder(created));
        idle(100);
        assertEquals(1, created.size());
        assertTrue(created.get(0).show(activity));
        idle(100);
        assertTrue(events.toString(), events.contains("rewarded"));
        assertTrue(events.contains("closed"));
        assertTrue(events.toString(), events.contains("report Coin_Reward PID_H200"));
    }

    @Test
    public void interstitialShowsAndCloses() {
        List<IDoInterstitialAd> created = new ArrayList<>();
        PriviTroSdk.loadInterstitial(activity, "Coin_PageInter", "task", recorder(created));
        idle(100);
        assertEquals(1, created.size());
        FrameLayout root = new FrameLayout(activity);
        assertTrue(created.get(0).show(activity, root));
        idle(100);
        assertTrue(events.toString(), events.contains("closed"));
    }

    @Test
    public void aFullScreenVideoPlayedThroughIsRewardedAndClosedWithNoClick() {
        placement("PageInter_6", source("ks", "ks_iv", 0, 1));
        List<IDoInterstitialAd> created = new ArrayList<>();
        PriviTroSdk.loadInterstitial(activity, "PageInter_6", "task", recorder(created));
        idle(100);
        assertTrue(created.get(0).show(activity, new FrameLayout(activity)));
        idle(100);
        assertTrue(events.toString(), events.contains("rewarded") && events.contains("closed"));
        assertFalse(events.toString(), events.contains("clicked"));
    }

    @Test
    public void nativeAdGoesIntoTheContainer() {
        List<IDoNativeAd> created = new ArrayList<>();
        PriviTroSdk.loadNative(activity, "Coin_Native", 300, "task", recorder(created));
        idle(2000);
        assertEquals(events.toString(), 1, created.size());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(created.get(0).show(activity, container));
        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void splashShowsInTheContainerAndEnds() {
        List<IDoSplashAd> created = new ArrayList<>();
        FrameLayout container = new FrameLayout(activity);
        TextView skip = new TextView(activity);
        activity.setContentView(container);
        PriviTroSdk.loadSplash(activity, container, skip, recorder(created));
        idle(100);
        assertEquals(events.toString(), 1, created.size());
        assertTrue(created.get(0).show(activity, container, skip));
        idle(100);
        assertTrue(container.getChildCount() > 0);
        assertTrue(events.toString(), events.contains("closed"));
    }

    /** Puts a placement with the given sources into the loaded placement config. */
    static void placement(String name, AdConfig... sources) {
        ParallelPlacementConfig config = new ParallelPlacementConfig();
        config.placementOpen = true;
        config.parallelList = Arrays.asList(sources);
        AdConfigLoader.getConfigSet().interstitialConfig.putPlacement(name, config);
    }

    @Test
    public void waterfallFallsToTheNextLayer() {
        placement("PageInter_4", source("xx", "xx_rw", 0, 1), source("ks", "ks_rw", 1, 1), source("tx", "tx_rw", 2, 1));
        List<IDoInterstitialAd> created = new ArrayList<>();
        PriviTroSdk.loadInterstitial(activity, "PageInter_4", "task", recorder(created));
        idle(100);
        assertEquals(1, created.size());
        MediationController controller = AdCaches.getAdState("PageInter_4");
        assertEquals("ks", controller.getPreparedAd().getSourceTag());
    }

    @Test
    public void nativeSourceFallsToTheNextConfig() {
        ParallelPlacementConfig config = new ParallelPlacementConfig();
        config.placementOpen = true;
        config.parallelList = Arrays.asList(source("xx", "xx_ne", 0, 1), source("ks", "ks_nc_1", 1, 1));
        AdConfigLoader.getConfigSet().nativeConfig.putPlacement("Native_3", config);
        List<IDoNativeAd> created = new ArrayList<>();
        PriviTroSdk.loadNative(activity, "Native_3", 300, "task", recorder(created));
        idle(100);
        assertEquals(events.toString(), 1, created.size());
        assertEquals("ks", AdCaches.getAdCache("Native_3").preparedAd.getAdInfo().getAdSource());
    }

    @Test
    public void laterLayersWaitForTheirDelay() {
        placement("PageInter_3", source("tt", "tt_iv", 0, 1), source("ks", "ks_iv", 1, 1), source("tx", "tx_iv", 2, 1));
        PriviTroSdk.loadInterstitial(activity, "PageInter_3", "task", recorder(new ArrayList<IDoInterstitialAd>()));
        MediationController controller = AdCaches.getAdState("PageInter_3");
        assertEquals(102, controller.waterfall.slots.get(0).getState());
        assertEquals(101, controller.waterfall.slots.get(1).getState());
        idle(100);
        assertEquals(103, controller.waterfall.slots.get(0).getState());
        idle(1500);
        // The first layer was ready in time: the others never start.
        assertEquals(101, controller.waterfall.slots.get(1).getState());
        assertEquals(101, controller.waterfall.slots.get(2).getState());
    }

    @Test
    public void failedSourcesEndTheLoad() {
        StandIns.failLoads = true;
        List<IDoRewardAd> created = new ArrayList<>();
        PriviTroSdk.loadReward(activity, "Reward", "task", recorder(created));
        idle(3000);
        assertTrue(created.isEmpty());
        assertTrue(events.toString(), events.contains("failed -1"));

        // sources that never answer end the load at their deadlines
        StandIns.failLoads = false;
        StandIns.silentLoads = true;
        events.clear();
        placement("PageInter_5", source("ks", "ks_iv", 0, 1));
        PriviTroSdk.loadInterstitial(activity, "PageInter_5", "task", recorder(new ArrayList<IDoInterstitialAd>()));
        idle(20000);
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("failed")));
    }

    /** Writes an updated user config as a remote update would, and lets the app pick it up. */
    static void updateUserConfig(boolean enabled) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "user.dat");
        try (FileWriter out = new FileWriter(file)) {
            out.write("{\"adsEnabled\": {\"enabled\": " + enabled + ", \"silenceAllNew\": 0}}");
        }
        file.setLastModified(System.currentTimeMillis() + (enabled ? 2000 : 1000));
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).refresh();
        long end = System.currentTimeMillis() + 5000;
        while (PriviTroSdk.enable() != enabled && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    @Test
    public void userConfigSwitchTurnsAdsOff() throws Exception {
        try {
            updateUserConfig(false);
            assertFalse(PriviTroSdk.enable());
            List<IDoRewardAd> created = new ArrayList<>();
            PriviTroSdk.loadReward(activity, "Reward_2", "task", recorder(created));
            idle(100);
            assertTrue(created.isEmpty());
            assertEquals(Collections.singletonList("failed 1"), events);
        } finally {
            updateUserConfig(true);
        }
        assertTrue(PriviTroSdk.enable());
    }

    @Test
    public void adsOffStopLoads() {
        PriviTroSdk.setApiEnabled(false);
        assertFalse(PriviTroSdk.enable());
        List<IDoRewardAd> created = new ArrayList<>();
        PriviTroSdk.loadReward(activity, "Reward_1", "task", recorder(created));
        idle(100);
        assertTrue(created.isEmpty());
        assertEquals(Collections.singletonList("failed 1"), events);
        PriviTroSdk.setApiEnabled(null);
        assertTrue(PriviTroSdk.enable());
    }
}
