package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.sdk.mduisdk.example.TaskWallExampleActivity;
import com.drabevia.sdk.mduisdk.fragment.CommonAdFragment;
import com.rallebex.app.crazyvideo.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import g.r.a.a.jsbridge.JsBridge;
import server.TaskWallServer;

/**
 * The README's task-wall example run: the stand-in task-wall server first, the SDK's test-host
 * setting pointed at it, then the example host (InitManager.init, CommonAdFragment shown); prints
 * what the wall shows and what the page's script hears when it asks the bridge for a reward video.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskWallTour {
    @Test
    public void tour() throws Exception {
        TaskWallServer server = TaskWallServer.start("1001", "mdsdk-test-key");
        System.setProperty("mduisdk.test_ad_host", server.host());
        System.setProperty("mduisdk.cuid", "tour-user");
        FragmentActivity host = Robolectric.buildActivity(TaskWallExampleActivity.class).setup().get();
        TestServer.INSTANCE.waitFor(() -> !host.getSupportFragmentManager().getFragments().isEmpty());
        CommonAdFragment wall = (CommonAdFragment) host.getSupportFragmentManager().getFragments().get(0);
        System.out.println("== TaskWallExampleActivity, page " + Shadows.shadowOf(wall.webView).getLastLoadedUrl());
        print(host);
        JsBridge bridge = (JsBridge) Shadows.shadowOf(wall.webView).getJavascriptInterface("midong");
        System.out.println("bridge: cid " + bridge.getCid() + ", cuid " + bridge.getCuid() + ", sdk " + bridge.getSdkVersion());
        bridge.loadAndShowRewardVideo("1");
        TestServer.INSTANCE.waitFor(() -> String.valueOf(Shadows.shadowOf(wall.webView).getLastEvaluatedJavascript()).contains("'close'"));
        System.out.println("page heard: " + Shadows.shadowOf(wall.webView).getLastEvaluatedJavascript());
        System.out.println("server paths: " + server.paths());
        server.stop();
    }

    private static void print(Activity activity) {
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup && !(view instanceof android.webkit.WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
