/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the vendor's code: only the members this app calls. */
package com.sigmob.windad.natives;

import android.content.Context;

import com.sigmob.windad.WindAdError;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

public class WindNativeUnifiedAd {
    private final Context context;
    private final WindNativeAdRequest request;
    private final List<NativeADData> list = new ArrayList<>();

    public WindNativeUnifiedAd(Context context, WindNativeAdRequest request) {
        this.context = context;
        this.request = request;
    }

    public void loadAd(final NativeAdLoadListener listener) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (StandIns.failLoads) {
                    listener.onError(new WindAdError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE), request.placementId);
                    return;
                }
                list.clear();
                int count = Math.max(1, request.adCount);
                for (int i = 0; i < count; i++) {
                    list.add(new NativeADData(request.placementId));
                }
                listener.onFeedAdLoad(request.placementId);
            }
        });
    }

    public List<NativeADData> getNativeADDataList() {
        return list;
    }

    public interface NativeAdLoadListener {
        void onError(WindAdError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
