package com.drabevia.sdk.mduisdk.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ad.core.PrefKeys;
import ad.core.rewardvideo.ConfigFlags;
import ad.util.PrefStore;

/**
 * A Pangle express (flow) ad in a frame: setting the listener starts the load of the flow position
 * the init answer gave, and the listener hears load, load success/fail, display/display fail and click.
 */
public class JRTTNativeView extends FrameLayout {
    public interface AdListener {
        void onLoad();

        void onLoadSuccess();

        void onLoadFail(String msg);

        void onDisplay();

        void onDisplayFail(String msg);

        void onClick();
    }

    private AdListener adListener;
    private TTNativeExpressAd expressAd;

    public JRTTNativeView(Context context) {
        super(context);
    }

    public JRTTNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
        load();
    }

    private void load() {
        String codeId = PrefStore.getInstance(getContext()).getString(PrefKeys.flowIdKey);
        adListener.onLoad();
        if (TextUtils.isEmpty(codeId)) {
            adListener.onLoadFail("flow id empty");
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId).setAdCount(1).setExpressViewAcceptedSize(300, 0).build();
        TTAdNative adNative = ConfigFlags.getAdManager().createAdNative(getContext());
        adNative.loadNativeExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                adListener.onLoadFail(message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    adListener.onLoadFail("no ad");
                    return;
                }
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads.get(0);
                adListener.onLoadSuccess();
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adListener.onClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adListener.onDisplay();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        adListener.onDisplayFail(msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        removeAllViews();
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        addView(view);
                    }
                });
                expressAd.render();
            }
        });
    }
}
