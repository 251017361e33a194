package ad.util;

import android.content.Context;
import android.text.TextUtils;

import ad.core.PrefKeys;
import ad.core.rewardvideo.ConfigFlags;

/** Starts the ad networks the last init answer named (their app ids kept in PrefStore). */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        PrefStore store = PrefStore.getInstance(context);
        String pangle = store.getString(PrefKeys.camelAppIdKey);
        if (!TextUtils.isEmpty(pangle)) {
            ConfigFlags.setPangle(context, pangle);
        }
        String ylh = store.getString(PrefKeys.gdtAppIdKey);
        if (!TextUtils.isEmpty(ylh)) {
            ConfigFlags.setYlh(context, ylh);
        }
        String ks = store.getString(PrefKeys.ksAppIdKey);
        if (!TextUtils.isEmpty(ks)) {
            ConfigFlags.setKs(context, ks);
        }
    }
}
