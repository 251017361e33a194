/*
 * Starts TTMediationAdSdk once per process, guarded by a static flag, with a config built from the
 * app id and name; initAds is only an alias for init.
 */
package app.ads.mediation;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.privitro.utils.AdUtils;

public class SdkInitializer {

    public static boolean initialized;

    public static void init(Context context, String appId, String appName) {
        // The flag is set only after initialize returns, so a throwing initialize leaves it false
        // and a later call retries. Once the flag is set, further calls do nothing, even with a
        // different app id.
        if (!initialized) {
            TTMediationAdSdk.initialize(context, buildConfig(appId, appName));
            initialized = true;
            // Registers a config callback whose configLoad is empty.
            TTMediationAdSdk.registerConfigCallback(new TTSettingConfigCallback() {
                @Override
                public void configLoad() {
                }
            });
        }
    }

    /**
     * 初始化广告SDK
     */
    public static void initAds(Context context, String appId, String appName) {
        init(context, appId, appName);
    }

    /**
     * 构造全局的Config
     */
    public static TTAdConfig buildConfig(String appId, String appName) {
        // Test mode, paid mode and debug logging are off. The network types allowed for direct
        // downloads depend on AdUtils.isAlwaysOn, and the list is empty when that returns false.
        return new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .openAdnTest(false)
                .isPanglePaid(false)
                .openDebugLog(false)
                .usePangleTextureView(true)
                //穿山甲SDK相关全局设置
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .setPangleDirectDownloadNetworkType(AdUtils.isAlwaysOn() ? new int[]{4, 3, 5, 2, 1} : new int[]{})
                .needPangleClearTaskReset()
                .build();
    }
}
