package ad.core.rewardvideo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;

import ad.util.Logger;

/**
 * Which ad networks the init answer started (Pangle, YLH/GDT, KS) and their slots in the order of
 * preference (slotOne first); the init clears the slot its network's priority names.
 */
public final class ConfigFlags {
    public static final String PANGLE = "CSJ";
    public static final String YLH = "YLH";
    public static final String KS = "KS";

    public static String slotOne = PANGLE;
    public static String slotTwo = YLH;
    public static String slotThree = KS;

    public static String pangleAppId = "";
    public static String ylhAppId = "";
    public static String ksAppId = "";

    private ConfigFlags() {
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static void setPangle(Context context, String appId) {
        pangleAppId = appId;
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Logger.info("ConfigFlags", "pangle started");
            }

            @Override
            public void fail(int code, String msg) {
                Logger.error("ConfigFlags", "pangle start failed: " + code + " " + msg);
            }
        });
    }

    public static void setYlh(Context context, String appId) {
        ylhAppId = appId;
        GDTADManager.getInstance().initWith(context.getApplicationContext(), appId);
    }

    public static void setKs(Context context, String appId) {
        ksAppId = appId;
        KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder().appId(appId).build());
    }
}
