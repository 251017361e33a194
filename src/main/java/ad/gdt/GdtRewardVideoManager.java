/*
 * Wraps one rewarded-video ad slot, whose position id comes from preferences, in a load-then-show
 * cycle. Each ad event goes to a caller-supplied callback, tagged with "gdt" and the position id.
 * loadAd builds the ad object once and starts a fetch. The listener sets adReady when the video is
 * cached and clears it when the ad is shown, so each shown ad needs a fresh load. showOrLoad
 * either shows the ad at once or starts a load and sets pendingShow, which makes onVideoCached
 * show the ad as soon as it is cached.
 */
package ad.gdt;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;

import ad.core.PrefKeys;
import ad.core.rewardvideo.AdCallbacks;
import ad.util.Logger;
import ad.util.PrefStore;

import java.util.Map;

public class GdtRewardVideoManager {
    /**
     * Created by the first loadAd that has a usable id and reused by later loads, so its single
     * listener serves every later request.
     */
    public ExpressRewardVideoAD rewardVideoAd;
    public Activity activity;
    /**
     * Static, so all instances share the id last read by any constructor; loadAd and the listener
     * read it at call time.
     */
    public static String posId;
    public boolean adReady = false;
    // set when a show was requested before the video was cached
    public boolean pendingShow = false;
    /**
     * Replaced by each loadAd and showOrLoad call. The listener reads this field when an event
     * fires, so events go to the callback passed most recently, not the one in force when the ad
     * was created.
     */
    public AdCallbacks.AdCallback callback;

    public GdtRewardVideoManager(Activity activity) {
        this.activity = activity;
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.destroy();
        }
        PrefStore prefStore = PrefStore.getInstance(this.activity);
        // A missing or blank preference makes loadAd report an error instead of creating the ad.
        posId = prefStore.getString(PrefKeys.gdtRewardVideoIdKey);
    }

    public void loadAd(AdCallbacks.AdCallback adCallback) {
        this.callback = adCallback;
        String appId = posId;
        // The second check rejects ids made only of whitespace, such as " ", which isEmpty alone
        // would accept.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appId.trim())) {
            if (this.rewardVideoAd == null) {
                this.rewardVideoAd = new ExpressRewardVideoAD(this.activity, posId,new ExpressRewardVideoAdListener() {
                    @Override
                    public void onAdLoaded() {
                        Logger.info("GdtRewardVideoManager", "onAdLoaded: VideoDuration " + rewardVideoAd.getVideoDuration() + ", ECPMLevel " + rewardVideoAd.getECPMLevel());
                    }

                    @Override
                    public void onVideoCached() {
                        adReady = true;
                        Logger.info("GdtRewardVideoManager", "onVideoCached: ");
                        if (callback != null) {
                            callback.onAdCached("gdt", posId);
                        }
                        // pendingShow is set by showOrLoad after it starts a load. Calling
                        // showOrLoad now finds adReady true and shows the cached video, which
                        // completes the deferred show.
                        if (pendingShow) {
                            showOrLoad(callback);
                        }
                    }

                    @Override
                    public void onShow() {
                        // Clearing the flag here means a show request after this one starts a new
                        // load rather than showing the same ad again.
                        adReady = false;
                        Logger.info("GdtRewardVideoManager", "onShow: ");
                        if (callback != null) {
                            callback.onAdShow("gdt", posId);
                        }
                    }

                    @Override
                    public void onExpose() {
                        Logger.info("GdtRewardVideoManager", "onExpose: ");
                    }

                    @Override
                    public void onReward(Map<String, Object> info) {
                        // transId is only logged; the callback receives just the source tag and
                        // position id.
                        Logger.info("GdtRewardVideoManager", "onReward " + info.get("transId"));
                        if (callback != null) {
                            callback.onReward("gdt", posId);
                        }
                    }

                    @Override
                    public void onClick() {
                        Logger.info("GdtRewardVideoManager", "onClick: ");
                        if (callback != null) {
                            callback.onAdClick("gdt", posId);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.info("GdtRewardVideoManager", "onVideoComplete: ");
                        if (callback != null) {
                            callback.onVideoComplete("gdt", posId);
                        }
                    }

                    @Override
                    public void onClose() {
                        Logger.info("GdtRewardVideoManager", "onClose: ");
                        if (callback != null) {
                            callback.onAdClose("gdt", posId);
                        }
                    }

                    @Override
                    public void onError(AdError error) {
                        Logger.info("GdtRewardVideoManager", "onError: code = " + error.getErrorCode() + " msg = " + error.getErrorMsg());
                        if (callback != null) {
                            callback.onAdError("gdt", posId, error.getErrorMsg(), 1);
                        }
                    }
                });
            }

            try {
                this.rewardVideoAd.setVolumeOn(true);
                ServerSideVerificationOptions SSVOptions = new ServerSideVerificationOptions.Builder().setCustomData("APP's custom data")
                        .setUserId("APP's user id for server verify").build();
                this.rewardVideoAd.setServerSideVerificationOptions(SSVOptions);
                // Both flags are reset before each fetch, so an earlier show request is dropped
                // until showOrLoad sets pendingShow again after this call returns.
                this.adReady = false;
                this.pendingShow = false;
                this.rewardVideoAd.loadAD();
                // onAdRequest follows loadAD only when loadAD returns without throwing; a thrown
                // exception instead yields onAdError with "not init".
                if (this.callback != null) {
                    this.callback.onAdRequest("gdt", posId);
                }
            }catch (Exception e){
                e.printStackTrace();
                if(this.callback!=null){
                    this.callback.onAdError("gdt",posId,"not init",1);
                }
            }
        } else if (adCallback != null) {
            Logger.error("GdtRewardVideoManager", "Callback --> onError:appid empty");
            callback.onAdError("gdt",posId,"not appid",1);
        }

    }

    public boolean isAdReady() {
        return this.adReady;
    }

    public void show(AdCallbacks.AdCallback callback) {
        this.showOrLoad(callback);
    }

    public void showOrLoad(AdCallbacks.AdCallback callback) {
        this.callback = callback;
        if (this.adReady) {
            // The show call is posted to the activity's UI thread, so this method can be called
            // from other threads.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideoAd.showAD(activity);
                }
            });
        } else {
            // loadAd resets pendingShow to false, so the flag must be set after it returns. Set
            // before, it would be wiped and the cached video would not be shown automatically.
            this.loadAd(callback);
            this.pendingShow = true;
        }

    }

}
