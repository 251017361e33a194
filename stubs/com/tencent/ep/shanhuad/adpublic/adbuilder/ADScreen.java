/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

public class ADScreen extends braneNex.b {
    private AdInfoListener listener;
    private final List<AdMetaInfo> loaded = new ArrayList<>();
    private boolean downloading;

    /** The app of a clicked screen ad is downloaded (4), downloaded (8) and installed (1), in turn. */
    private static final int[] DOWNLOAD_STATUS = {4, 8, 1};

    private static void reportStatus(final AdInfoListener listener, final int step) {
        if (step >= DOWNLOAD_STATUS.length) {
            return;
        }
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                listener.onGDTEventStatusChanged(DOWNLOAD_STATUS[step]);
                reportStatus(listener, step + 1);
            }
        });
    }

    public void load(final AdInfoListener listener, final List<AdID> ids) {
        this.listener = listener;
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (StandIns.failLoads) {
                    listener.onAdError(new ADError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                    return;
                }
                loaded.clear();
                for (AdID id : ids) {
                    loaded.add(new AdMetaInfo(id != null ? id.posID : 0));
                }
                listener.onAdLoaded(new ArrayList<>(loaded));
            }
        });
    }

    public void registerViewForInteraction(View view) {
        if (listener == null || loaded.isEmpty()) {
            return;
        }
        final AdMetaInfo info = loaded.get(0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(info.mNativeUnifiedADData, info);
                if (!downloading) {
                    downloading = true;
                    reportStatus(listener, 0);
                }
            }
        });
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(info);
            }
        });
    }
}
