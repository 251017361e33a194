package ad.coral.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;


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
        download.load(routedListener(), adId, adCount);
        return true;
    }
}
