package ad.core;

import com.rallebex.lib.app_proxy.app.AppProxy;

import ad.util.PrefStore;

/**
 * The names the SDK keeps its values under in PrefStore. Several are also the field names of the
 * appinit answer (the init stores each such field under its own name). cid/cuid are kept under one
 * name each, whichever of their two key names a caller uses.
 */
public final class PrefKeys {
    /** The host's app id (cid) and its user id (cuid). */
    public static final String snakeAppIdKey = "mdsdk_cid";
    public static final String cidKey = snakeAppIdKey;
    public static final String userIdKey = "mdsdk_cuid";
    public static final String cuidKey = userIdKey;
    public static final String appKeyName = "mdsdk_app_key";
    public static final String appSecretKey = "mdsdk_app_secret";
    public static final String oaidKey = "mdsdk_oaid";
    public static final String cimeiKey = "mdsdk_cimei";
    public static final String appImeiKey = "mdsdk_app_imei";
    public static final String appBimeiKey = "mdsdk_app_bimei";
    public static final String activityTitleKey = "activity_title";

    /** H5 page addresses from the appinit answer. */
    public static final String miniH5UrlKey = "minih5_url";
    public static final String cpaH5UrlKey = "cpah5_url";
    public static final String newsH5UrlKey = "news_url";
    public static final String yyzUrlKey = "yyz_url";
    public static final String screenshotUrlKey = "screenshot_url";
    public static final String novelUrlKey = "novel_url";
    public static final String flowUrlKey = "flow_url";
    public static final String enterTaskKey = "enter_url_";
    public static final String enterX5TaskKey = "enter_x5_";

    /** Flags and ids of the appinit answer. */
    public static final String kfEnableKey = "kf_enable";
    public static final String imeiFixKey = "imei_fix";
    public static final String dataFlagKey = "data_flag";
    public static final String wechatAppIdKey = "wechat_appid";
    public static final String logUrlKey = "log_url";
    public static final String logTagsKey = "log_tags";

    /** The ad network blocks of the appinit answer (pangleConfig, ylhConfig, ksConfig). */
    public static final String camelAppIdKey = "appid";
    public static final String videoIdKey = "video_id";
    public static final String bannerIdKey = "banner_id";
    public static final String insertIdKey = "insert_id";
    public static final String flowIdKey = "flow_id";
    public static final String priorityKey = "priority";
    public static final String gdtAppIdKey = "gdt_appid";
    public static final String gdtRewardVideoIdKey = "gdt_video_id";
    public static final String ksAppIdKey = "ks_appid";
    public static final String ksRewardVideoIdKey = "ks_video_id";

    /** Where the production host addresses are kept; the store holds them in the form they were put there. */
    private static final String firstKey = "mdsdk_host_first";
    private static final String thirdKey = "mdsdk_host_third";
    private static final String fourthKey = "mdsdk_host_fourth";

    private PrefKeys() {
    }

    /** The production appinit address: what the store holds under its key. */
    public static String decodeFirst() {
        return PrefStore.getInstance(AppProxy.getContext()).getString(firstKey);
    }

    /** The production monitor address: what the store holds under its key. */
    public static String decodeThird() {
        return PrefStore.getInstance(AppProxy.getContext()).getString(thirdKey);
    }

    /** The production add-record address: what the store holds under its key. */
    public static String decodeFourth() {
        return PrefStore.getInstance(AppProxy.getContext()).getString(fourthKey);
    }
}
