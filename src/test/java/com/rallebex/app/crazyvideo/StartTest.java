package com.rallebex.app.crazyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import com.privitro.sdk.PriviTroSdk;
import com.rallebex.lib.app_proxy.app.AppProxy;

import app.ads.AppInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensMainWithContainerAndBottomNavigation() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, AppProxy.getApp());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_container));
        // With a splash ad the main screen opens once the ad is done; without one at once.
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            SystemClock.sleep(50);
        }
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertNotNull(main.get().findViewById(R.id.fl_content));
        assertNotNull(main.get().findViewById(R.id.bottom_nav));
        assertEquals(0x7f08013c, R.id.fl_content);

        // AppInitializer ran from App.onCreate: the ad SDK's init, posted at start, reaches the networks.
        assertTrue(AppInitializer.INSTANCE.getInitialized());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(PriviTroSdk.isKsInited());
        assertTrue(PriviTroSdk.isTtInited());
    }
}
