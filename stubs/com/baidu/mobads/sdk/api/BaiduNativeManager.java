/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not the vendor's code: only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;
    private final boolean cacheVideo;
    private final int timeoutMillis;
    private boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String adPlaceId, boolean cacheVideo, int timeoutMillis) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.cacheVideo = cacheVideo;
        this.timeoutMillis = timeoutMillis;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        this.cacheVideoOnlyWifi = onlyWifi;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (StandIns.failLoads) {
                    listener.onNativeFail(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE);
                    return;
                }
                List<NativeResponse> list = new ArrayList<>();
                list.add(new NativeResponse(adPlaceId));
                listener.onNativeLoad(list);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> adList);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
