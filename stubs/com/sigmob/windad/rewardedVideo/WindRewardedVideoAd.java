/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only the members this app calls. */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

import standin.StandIns;

public class WindRewardedVideoAd {
    private final Activity activity;
    private final WindRewardAdRequest request;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (StandIns.failLoads) {
                    listener.onVideoAdLoadError(new WindAdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE), request.placementId);
                    return;
                }
                listener.onVideoAdLoadSuccess(request.placementId);
                listener.onVideoAdPreLoadSuccess(request.placementId);
            }
        });
        return true;
    }

    /** Plays at once: started, ended, closed with a complete reward, on the main looper. */
    public void show(Activity activity, HashMap<String, String> options) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onVideoAdPlayStart(request.placementId);
                listener.onVideoAdPlayEnd(request.placementId);
                listener.onVideoAdClosed(new WindRewardInfo(true), request.placementId);
            }
        });
    }
}
