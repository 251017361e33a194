package ad.coral.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.List;

/**
 * App-download ads: loads adCount ads of one position through ADDownLoad, routed into the base
 * class like CoralScreenAd.
 */
public final class CoralDownloadAd extends CoralAdBase<CoralDownloadAd, CoralADListener> {

    public CoralDownloadAd(@NonNull Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) {
            return false;
        }
        ADDownLoad download = new ADDownLoad();
        // Stored before the load starts so loaded ads can carry it as their extra.
        screenAd = download;
        download.load(new AdInfoListener() {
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
        }, adId, adCount);
        return true;
    }
}
