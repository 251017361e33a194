package com.rallebex.app.crazyvideo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.coin.config.ConfigManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts the app as a device would, from the launcher screen on, and
 * prints what each screen shows, read from its view tree. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {

    /** The stand-in coin server runs first; the app reaches it through the "coin.host" setting. */
    @BeforeClass
    public static void startServer() {
        TestServer.INSTANCE.getServer();
    }

    @Test
    public void tour() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            // a user logged in (a visitor account of the server), so the tabs have an account to show
            TestServer.INSTANCE.newAccount();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // the config fetched at start rebinds the bottom navigation
            TestServer.INSTANCE.waitFor(() -> ConfigManager.INSTANCE.getConfig() != ConfigManager.INSTANCE.getDefaultConfig());
            // and the default tab (the scratch cards) fills its list from the server
            ViewGroup list = main.findViewById(R.id.recycler_view);
            for (int i = 0; i < 100 && list != null && list.getChildCount() == 0; i++) {
                ShadowLooper.idleMainLooper();
                sleep(50);
            }
            print(main);
        }
        // A later launch, once the ad SDK has read its configs: the splash ad shows first.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = again.findViewById(R.id.splash_container);
        for (int i = 0; i < 100 && container.getChildCount() == 0 && !again.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        print(again);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
