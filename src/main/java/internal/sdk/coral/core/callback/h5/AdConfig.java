package internal.sdk.coral.core.callback.h5;

import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.DiscoverySdk;

/**
 * 把应用下载的各个阶段回报给珊瑚：珊瑚广告（AdMetaInfo）报给 ShanHuAD，
 * 发现页广告（AdDisplayModel）报给 DiscoverySdk。
 */
public final class AdConfig {
    public static final int DOWNLOAD_START = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int INSTALL_SUCCESS = 3;
    public static final int APP_ACTIVATED = 4;

    private AdConfig() {
    }

    public static void reportDownloadStart(AdDisplayModel model) {
        if (model != null) {
            DiscoverySdk.getInstance().reportAppState(model, DOWNLOAD_START, null);
        }
    }

    public static void reportDownloadSuccess(AdMetaInfo metaInfo, AdDisplayModel model, String localFilePath) {
        report(metaInfo, model, DOWNLOAD_SUCCESS, localFilePath);
    }

    public static void reportInstallSuccess(AdMetaInfo metaInfo, AdDisplayModel model) {
        report(metaInfo, model, INSTALL_SUCCESS, null);
    }

    public static void reportAppActivated(AdMetaInfo metaInfo, AdDisplayModel model) {
        report(metaInfo, model, APP_ACTIVATED, null);
    }

    private static void report(AdMetaInfo metaInfo, AdDisplayModel model, int state, String localFilePath) {
        if (metaInfo != null) {
            ShanHuAD.reportAppState(metaInfo, state, localFilePath);
        }
        if (model != null) {
            DiscoverySdk.getInstance().reportAppState(model, state, localFilePath);
        }
    }
}
