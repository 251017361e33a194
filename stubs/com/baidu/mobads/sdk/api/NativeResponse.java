/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not the vendor's code: only the members this app calls. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import standin.StandIns;

public class NativeResponse {
    private final String adPlaceId;
    private AdInteractionListener listener;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "Baidu ad " + adPlaceId;
    }

    public String getDesc() {
        return "Baidu native ad";
    }

    public String getBrandName() {
        return "Baidu";
    }

    public String getIconUrl() {
        return "https://example.com/baidu/icon.png";
    }

    public String getImageUrl() {
        return "https://example.com/baidu/image.png";
    }

    public String getBaiduLogoUrl() {
        return "https://example.com/baidu/logo.png";
    }

    public String getVideoUrl() {
        return "";
    }

    public int getAdActionType() {
        return 1;
    }

    public int getDownloadStatus() {
        return -1;
    }

    public boolean isAdAvailable(Context context) {
        return true;
    }

    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        this.listener = listener;
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }

    public void recordImpression(View view) {
    }

    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
