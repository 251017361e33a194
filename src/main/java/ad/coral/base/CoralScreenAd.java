/*
 * A screen-ad variant: once the base checks pass, prepareRequest creates an ADScreen, stores it in
 * screenAd so that loaded ads carry it as their extra, and loads the single AdID with the routed
 * listener.
 */
package ad.coral.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.ep.shanhuad.adpublic.adbuilder.ADScreen;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.ArrayList;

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
        screenAd = screen;
        screen.load(routedListener(), new ArrayList<AdID>() {
            {
                add(adId);
            }
        });
        return true;
    }


}
