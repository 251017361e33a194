package ad.core.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import ad.core.PrefKeys;
import ad.gdt.GdtRewardVideoManager;
import ad.interstitial.InterstitialManager;
import ad.reward.NativeAdDialog;
import ad.util.Logger;
import ad.util.PrefStore;

/**
 * Runs the ads the task page asks for: the reward video (GdtRewardVideoManager), interstitials
 * (InterstitialManager) and the native ad dialog (NativeAdDialog), and sends each reward-video
 * event back to the page's script as receiveRewardVideoResult(event, source, posId[, msg]).
 */
public class RewardVideoController {
    private final Activity activity;
    private final WebView webView;
    private GdtRewardVideoManager rewardVideo;
    private NativeAdDialog nativeAdDialog;

    public RewardVideoController(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** Makes the reward-video manager for the position id the init answer (or the page) gave. */
    public void initAdQueue() {
        if (rewardVideo == null) {
            rewardVideo = new GdtRewardVideoManager(activity);
        }
    }

    /** The page's video position ids ("id" or "id1,id2": the first is used); enable "0" keeps the stored one. */
    public void applyAdIds(String ids, String enable) {
        if (TextUtils.isEmpty(ids) || "0".equals(enable)) {
            return;
        }
        String id = ids.split(",")[0].trim();
        PrefStore.getInstance(activity).putString(PrefKeys.gdtRewardVideoIdKey, id);
        GdtRewardVideoManager.posId = id;
    }

    public boolean hasAdReady() {
        initAdQueue();
        return rewardVideo.isAdReady();
    }

    /** Loads the video; with showWhenReady it plays as soon as it is cached. */
    public void loadRewardVideo(boolean showWhenReady) {
        initAdQueue();
        rewardVideo.loadAd(pageCallback);
        rewardVideo.pendingShow = showWhenReady;
    }

    /** Plays the cached video, or loads one and plays it once cached. */
    public void startRewardFlow() {
        initAdQueue();
        rewardVideo.showOrLoad(pageCallback);
    }

    public void showInterstitialAd(String adId, String adSource) {
        new InterstitialManager(activity, webView).loadAndShowAd(adId, adSource);
    }

    /** The native ad dialog with the page's text; it shows itself once its ad has loaded. */
    public void showRewardAd(final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                releaseRewardAd();
                nativeAdDialog = new NativeAdDialog(activity, webView, null);
                nativeAdDialog.showAd(data);
            }
        });
    }

    public void releaseRewardAd() {
        if (nativeAdDialog != null) {
            nativeAdDialog.dismiss();
            nativeAdDialog = null;
        }
    }

    private void toPage(final String script) {
        Logger.debug("RewardVideoController", "callH5Action:" + script);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript("javascript:" + script, null);
            }
        });
    }

    private static String q(String s) {
        return "'" + String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    /** Tells the page's script one state of the reward video. */
    private void result(String state, String source, String posId) {
        toPage("receiveRewardVideoResult('" + state + "'," + q(source) + "," + q(posId) + ")");
    }

    private final AdCallbacks.AdCallback pageCallback = new AdCallbacks.AdCallback() {
        @Override
        public void onAdRequest(String source, String posId) {
            result("request", source, posId);
        }

        @Override
        public void onAdCached(String source, String posId) {
            result("cached", source, posId);
        }

        @Override
        public void onAdShow(String source, String posId) {
            result("show", source, posId);
        }

        @Override
        public void onAdClick(String source, String posId) {
            result("click", source, posId);
        }

        @Override
        public void onReward(String source, String posId) {
            result("reward", source, posId);
        }

        @Override
        public void onVideoComplete(String source, String posId) {
            result("complete", source, posId);
        }

        @Override
        public void onAdClose(String source, String posId) {
            result("close", source, posId);
        }

        @Override
        public void onAdError(String source, String posId, String msg, int type) {
            toPage("receiveRewardVideoResult('error'," + q(source) + "," + q(posId) + "," + q(msg) + ")");
        }
    };
}
