package com.privitro.zpinterstitialV2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import ad.nativeview2.BaseInterstitialAd;

/**
 * Full-screen host of a self-rendered reward/interstitial ad: shows the view the ad left in
 * BaseInterstitialAd.cachedView until the ad closes it.
 */
public class ActivityRewardNative extends Activity {
    static WeakReference<ActivityRewardNative> current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        View adView = BaseInterstitialAd.cachedView;
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            root.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);
        current = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current != null && current.get() == this) {
            current = null;
        }
        BaseInterstitialAd.cachedView = null;
    }

    public static void closeActivity() {
        ActivityRewardNative activity = current == null ? null : current.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void close() {
        closeActivity();
    }

    public static void finishInstance() {
        closeActivity();
    }
}
