package com.bytedance.sdk.dp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The content SDK stand-in's news feed reports one item; AppLog hands out ids once started. */
@RunWith(RobolectricTestRunner.class)
public class ContentStandInTest {
    @Test
    public void newsFeedReportsItsRequestOnceShown() {
        List<String> events = new ArrayList<>();
        DPWidgetNewsParams params = DPWidgetNewsParams.obtain().listener(new IDPNewsListener() {
            @Override
            public void onDPRequestStart(Map<String, Object> map) {
                events.add("start");
            }

            @Override
            public void onDPRequestSuccess(List<Map<String, Object>> list) {
                events.add("success:" + list.size());
            }

            @Override
            public void onDPRefreshFinish() {
                events.add("refreshed");
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DPSdk.factory().createNewsOneTab(params).getFragment())
                .commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start", "success:1", "refreshed"), events);
    }

    @Test
    public void appLogIdsAreSetOnceStarted() {
        AppLog.init(Robolectric.buildActivity(FragmentActivity.class).get(), new InitConfig("1", "standin"));
        assertEquals("standin-did", AppLog.getDid());
        assertEquals("standin-ssid", AppLog.getSsid());
    }
}
