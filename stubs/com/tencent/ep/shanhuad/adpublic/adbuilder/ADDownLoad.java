/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.AppDownloadListener;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandIns;

/**
 * App-download ads: a load serves [count] ads of the position on the main looper; a registered
 * view reports the show, and its click reports the click and then has the app "downloaded",
 * installed and activated (once per ad), each stage to the listener of ShanHuAD.init.
 */
public class ADDownLoad extends braneNex.b {
    private AdInfoListener listener;
    private final Set<String> downloaded = new HashSet<>();

    public void load(final AdInfoListener listener, final AdID id, final int count) {
        this.listener = listener;
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                if (StandIns.failLoads) {
                    listener.onAdError(new ADError(StandIns.FAIL_CODE, StandIns.FAIL_MESSAGE));
                    return;
                }
                List<AdMetaInfo> ads = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    ads.add(new AdMetaInfo(id.posID, i));
                }
                listener.onAdLoaded(ads);
            }
        });
    }

    public void registerViewForInteraction(final AdMetaInfo adMetaInfo, ViewGroup container, View clickView) {
        if (listener == null) {
            return;
        }
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(adMetaInfo.mNativeUnifiedADData, adMetaInfo);
                if (downloaded.add(adMetaInfo.getPackageName())) {
                    download(adMetaInfo);
                }
            }
        });
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(adMetaInfo);
            }
        });
    }

    private static void download(final AdMetaInfo info) {
        final AppDownloadListener h5 = ShanHuAD.getDownloadListener();
        if (h5 == null) {
            return;
        }
        final String path = ShanHuAD.getContext() == null ? info.getPackageName() + ".apk"
                : new File(ShanHuAD.getContext().getCacheDir(), info.getPackageName() + ".apk").getPath();
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                h5.onDownloadStart(info);
                StandIns.post(new Runnable() {
                    @Override
                    public void run() {
                        h5.onDownloadSuccess(info, path);
                        StandIns.post(new Runnable() {
                            @Override
                            public void run() {
                                h5.onInstallSuccess(info);
                                StandIns.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        h5.onAppActivated(info);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }
}
