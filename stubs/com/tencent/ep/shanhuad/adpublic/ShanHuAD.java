/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.ArrayList;
import java.util.List;

public class ShanHuAD {
    static Context context;
    static AppDownloadListener h5Listener;
    static int productId;
    private static final List<String> appStates = new ArrayList<>();

    public static void init(Context appContext, AppDownloadListener listener, int coinProductId) {
        context = appContext;
        h5Listener = listener;
        productId = coinProductId;
    }

    /** The context given to init, null before. */
    public static Context getContext() {
        return context;
    }

    /** The download listener given to init, null before. */
    public static AppDownloadListener getDownloadListener() {
        return h5Listener;
    }

    /** The app reports a download stage of an ad's app (kept as "package:state"). */
    public static void reportAppState(AdMetaInfo metaInfo, int state, String localFilePath) {
        synchronized (appStates) {
            appStates.add(metaInfo.getPackageName() + ":" + state);
        }
    }
}
