/* Stand-in for the Mintegral ad SDK (com.mbridge.msdk), not the vendor's code: only the members this app calls. */
package com.mbridge.msdk.out;

public interface RewardVideoListener {
    void onLoadSuccess(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String msg);

    void onAdShow();

    void onShowFail(String msg);

    void onVideoAdClicked(String placementId, String unitId);

    void onVideoComplete(String placementId, String unitId);

    void onEndcardShow(String placementId, String unitId);

    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
}
