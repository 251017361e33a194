/*
 * Loads and immediately shows one interstitial ad from one of three sources chosen by a string
 * code. Each step is reported to the page in the WebView by calling the JavaScript function
 * receiveInterstitialResult with an event name, the source code and, for failures, a message.
 * loadAndShowAd picks the loader. Each loader rejects an empty id with load_fail, requests an ad,
 * and on success reports load_success and triggers display without a separate show call from the
 * page. Every dynamic value placed into a script passes through escapeJs, and callH5Action runs
 * the script on the UI thread.
 */
package ad.interstitial;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import ad.core.rewardvideo.AdToast;
import ad.core.rewardvideo.ConfigFlags;
import ad.util.Logger;

import java.util.List;

public class InterstitialManager {
    public Activity activity;
    public WebView webView;
    public TTAdNative csjAdNative;
    public UnifiedInterstitialAD gdtInterstitialAd;
    public TTNativeExpressAd csjExpressAd;
    public KsInterstitialAd ksInterstitialAd;
    /**
     * Listeners read this field when their events fire. A second loadAndShowAd call with another
     * source, made before an earlier ad's events arrive, makes those events carry the new code.
     */
    public String adSource;
    /**
     * Id used for the last YLH ad that prepareGdtAd created.
     */
    public String gdtPosId;

    public InterstitialManager(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * Codes other than "CSJ", "YLH" and "KS" match no branch, so nothing is loaded and nothing is
     * reported.
     */
    public void loadAndShowAd(String adid,String adSource){
        this.adSource = adSource;
        try {
            if("CSJ".equals(adSource)){//穿山甲
                // The CSJ express view is always requested at a fixed 300 by 300 size.
                loadCsjAd(adid, 300, 300);
            }else if("YLH".equals(adSource)){//优量汇
                loadGdtAd(adid);
            }else if ("KS".equals(adSource)){
                loadKsAd(adid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("InterstitialManager","loadAndShowAd exception:"+e.toString());
            callH5Action( "receiveInterstitialResult('load_fail','" + escapeJs(adSource) + "','" + escapeJs(e.getMessage()) + "')");
        }

    }

    public final void loadCsjAd(String adid,int expressViewWidth,int expressViewHeight){
        if(TextUtils.isEmpty(adid)){
            callH5Action("receiveInterstitialResult('load_fail','" + escapeJs(this.adSource) + "','adid == null')");
            return;
        }
        // The native loader is created once and reused for later CSJ loads.
        if(csjAdNative == null){
            csjAdNative = ConfigFlags.getAdManager().createAdNative(activity);
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adid) //广告式位id
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .build();
        csjAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                callH5Action("receiveInterstitialResult('load_fail','" + escapeJs(adSource) + "','" + escapeJs(s) + "')");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result list returns without any event, so the page receives
                // neither load_success nor load_fail in that case.
                if (list == null || list.size() == 0) {
                    return;
                }
                csjExpressAd = list.get(0);
                // The listener must be bound before renderCsjAd runs, because its render-success
                // callback is what shows the ad.
                bindCsjListener(csjExpressAd);
                callH5Action("receiveInterstitialResult('load_success','" + escapeJs(adSource) + "')");
                renderCsjAd();
            }
        });
    }

    /**
     * Maps CSJ interaction events to the click, display and close results. Showing waits for
     * rendering to succeed, so the ad appears only after render completes.
     */
    public final void bindCsjListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                callH5Action("receiveInterstitialResult('click','" + escapeJs(adSource) + "')");
            }

            @Override
            public void onAdShow(View view, int i) {
                callH5Action("receiveInterstitialResult('display','" + escapeJs(adSource) + "')");
            }

            @Override
            public void onAdDismiss() {
                callH5Action("receiveInterstitialResult('close','" + escapeJs(adSource) + "')");
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                csjExpressAd.showInteractionExpressAd(activity);
            }
        });
    }

    /**
     * Within this class it is called only after csjExpressAd has been assigned in the load
     * callback, so the toast branch is reached only by a direct outside call.
     */
    public final void renderCsjAd() {
        if (csjExpressAd != null) {
            csjExpressAd.render();
        } else {
            AdToast.show(activity, "请先加载广告");
        }
    }


    public final void loadKsAd(String adid){
        if(TextUtils.isEmpty(adid)){
            callH5Action("receiveInterstitialResult('load_fail','" + escapeJs(this.adSource) + "','adid == null')");
            return;
        }
        // The previous ad is dropped before the new request, so a stale ad is not kept across
        // loads.
        ksInterstitialAd = null;
        // Long.parseLong throws for ids that are not decimal numbers; the exception reaches the
        // catch in loadAndShowAd.
        KsScene scene = new KsScene.Builder(Long.parseLong(adid))
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene,new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                callH5Action("receiveInterstitialResult('load_fail','" + escapeJs(adSource) + "','" + escapeJs(s) + "')");
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                if(list!=null&&list.size()>0){
                    ksInterstitialAd = list.get(0);
                    Logger.info("InterstitialManager","插屏广告请求成功 ");
                    // Sound is enabled, and the ad is shown before load_success is sent, whereas
                    // the CSJ and YLH paths report load_success first.
                    KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)//开启声音
                            .build();
                    showKsAd(videoPlayConfig);
                    callH5Action("receiveInterstitialResult('load_success','" + escapeJs(adSource) + "')");
                }
            }

            @Override
            public void onRequestResult(int i) {
                Logger.info("InterstitialManager","插屏广告请求填充个数 "+i);
            }
        });
    }

    public final void showKsAd(KsVideoPlayConfig config){
        if(ksInterstitialAd!=null){
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    callH5Action("receiveInterstitialResult('click','" + escapeJs(adSource) + "')");
                }

                @Override
                public void onAdShow() {
                    // This source reports 'show' where the CSJ and YLH listeners report 'display',
                    // and it is the only one that sends 'skip'.
                    callH5Action("receiveInterstitialResult('show','" + escapeJs(adSource) + "')");
                }

                @Override
                public void onAdClosed() {
                    callH5Action("receiveInterstitialResult('close','" + escapeJs(adSource) + "')");
                }

                @Override
                public void onPageDismiss() {
                    Logger.info("InterstitialManager","插屏广告请求成功 ");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    Logger.info("InterstitialManager","插屏广告请求成功 ");
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.info("InterstitialManager","插屏广告请求成功 ");
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.info("InterstitialManager","插屏广告请求成功 ");
                }

                @Override
                public void onSkippedAd() {
                    callH5Action("receiveInterstitialResult('skip','" + escapeJs(adSource) + "')");
                }
            });
            // The listener is set before showing so the first display events reach it.
            ksInterstitialAd.showInterstitialAd(activity,config);
        }else {
            Logger.info("InterstitialManager","暂无可用插屏广告，请等待缓存加载或者重新刷新 ");
        }
    }


    public final void loadGdtAd(String adid){
        if(TextUtils.isEmpty(adid)){
            callH5Action("receiveInterstitialResult('load_fail','" + escapeJs(adSource) + "','adid == null')");
            return;
        }
        // prepareGdtAd tears down any previous ad before returning a new one, so at most one YLH
        // ad object is held at a time.
        this.gdtInterstitialAd = prepareGdtAd(adid);
        this.gdtInterstitialAd.loadAD();
    }

    public final UnifiedInterstitialAD prepareGdtAd(String posId){
        // Closing and destroying the previous ad dismisses one that may still be on screen before
        // its replacement is created.
        if(gdtInterstitialAd!=null){
            gdtInterstitialAd.close();
            gdtInterstitialAd.destroy();
            gdtInterstitialAd = null;
        }
        // Because the old ad is destroyed and cleared above, a new ad is created on every load,
        // including a repeated load with the same id.
        if(!posId.equals(this.gdtPosId) || gdtInterstitialAd == null) {
            gdtInterstitialAd = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    Logger.info("InterstitialManager", "onADReceive");
                    // Success is reported before showGdtAd runs. If the ad then reports itself
                    // invalid, the page has already received load_success and the user sees only a
                    // toast.
                    callH5Action("receiveInterstitialResult('load_success','" + escapeJs(adSource) + "')");
                    showGdtAd();
                }

                @Override
                public void onVideoCached() {
                    Logger.info("InterstitialManager", "onVideoCached");
                }

                @Override
                public void onNoAD(AdError adError) {
                    callH5Action("receiveInterstitialResult('load_fail','" + escapeJs(adSource) + "','" + escapeJs(adError.getErrorMsg()) + "')");
                }

                @Override
                public void onADOpened() {
                    Logger.info("InterstitialManager", "onADOpened");
                }

                @Override
                public void onADExposure() {
                    callH5Action("receiveInterstitialResult('display','" + escapeJs(adSource) + "')");
                }

                @Override
                public void onADClicked() {
                    callH5Action("receiveInterstitialResult('click','" + escapeJs(adSource) + "')");
                }

                @Override
                public void onADLeftApplication() {
                    Logger.info("InterstitialManager", "onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    callH5Action("receiveInterstitialResult('close','" + escapeJs(adSource) + "')");
                }
            });
            gdtPosId = posId;
        }
        return this.gdtInterstitialAd;
    }

    public final void showGdtAd() {
        // Showing requires the ad to report itself valid. Otherwise a long toast is shown and no
        // event is sent to the page.
        if (gdtInterstitialAd != null && gdtInterstitialAd.isValid()) {
            gdtInterstitialAd.show();
        } else {
            Toast.makeText(activity, "请加载广告后再进行展示 ！ ", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Encodes a value so it can sit inside a single-quoted JavaScript string literal without
     * ending it or breaking the line. A null value becomes the four characters null, so the page
     * receives the string 'null'.
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        // The 16 extra characters of capacity leave room for a few escapes before the builder has
        // to grow.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // For example, "it's" becomes it\'s, which the page reads back as it's.
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Posts the script to the activity's UI thread, where the WebView is called. A null WebView or
     * an empty script is logged and then dropped.
     */
    public void callH5Action(final String script) {
        Logger.info("InterstitialManager", "callH5Action:" + script);
        if (null != webView && !TextUtils.isEmpty(script)) {
            try {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // API level 19 and later use evaluateJavascript, which passes the script's
                        // result to the callback, where it is logged. Older levels fall back to
                        // loading a javascript: URL, which returns no result.
                        if (Build.VERSION.SDK_INT >= 19) {
                            webView.evaluateJavascript("javascript:" + script, new ValueCallback<String>() {
                                public void onReceiveValue(String value) {
                                    Logger.info("InterstitialManager", "callH5Action " + script + " response:" + value);
                                }
                            });
                        } else {
                            webView.loadUrl("javascript:" + script);
                        }

                    }
                });
            } catch (Exception exception) {
                Logger.error("InterstitialManager", "callH5Action Exception:" + exception.getMessage());
                exception.printStackTrace();
            }
        }

    }
}
