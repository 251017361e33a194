package ad.coral.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADScreen;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash-screen ad that loads a single position through ADScreen.
 */
public final class CoralScreenAd extends CoralAdBase<CoralScreenAd, CoralADListener> {


    public CoralScreenAd(@NonNull Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) {
            return false;
        }
        ADScreen screen = new ADScreen();
        // Stored before the load starts so loaded ads can carry it as their extra.
        screenAd = screen;
        // Every listener callback is routed into the base class, which applies filtering,
        // once-only flags and async dispatch.
        screen.load(new AdInfoListener() {
            @Override
            public void onGDTEventStatusChanged(int status) {
                onGdtEvent(status);
            }

            @Override
            public void onAdClick(NativeUnifiedADData ad, AdMetaInfo adMetaInfo) {
                onNativeAdClick(ad, adMetaInfo);
            }

            @Override
            public void onAdError(@NonNull ADError adError) {
                reportAdError(adError);
            }

            @Override
            public void onAdLoaded(List<AdMetaInfo> list) {
                onAdsLoaded(list);
            }

            @Override
            public void onAdShow(AdMetaInfo adMetaInfo) {
                showAd(adMetaInfo);
            }
        }, new ArrayList<AdID>() {
            {
                // adId has been built by super.prepareRequest, so the list holds exactly one
                // non-null position.
                add(adId);
            }
        });
        return true;
    }


}
