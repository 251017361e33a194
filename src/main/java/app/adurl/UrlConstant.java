/*
 * Builds the endpoint URLs and query strings that the ad, news and task features send to their
 * server. Whenever AppConfig.isTestEnv is set, it uses a plain-http test host from
 * ServerConfig.testAdHost; otherwise it uses https production addresses. Identity values (cid,
 * cuid, token, app secret) are read afresh from PrefStore on each call, and device values come
 * from DeviceInfo and Build. Report builders append their own query strings. H5 page builders take
 * a base URL stored in preferences and add the suffix from getSignedParams, which in turn relies
 * on getUserInfoParams. The environment flag is checked per call, so changing it affects every
 * later URL at once.
 */
package app.adurl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import ad.core.AppConfig;
import ad.core.PrefKeys;
import ad.core.ServerConfig;
import ad.core.ads.AdConfig;
import ad.core.news.NewsConfig;
import ad.util.Codec;
import ad.util.DeviceInfo;
import ad.util.Logger;
import ad.util.PrefStore;
import ad.util.SignUtil;
import app.coin.utils.ToastUtil;

import java.net.URLEncoder;

/**
 * All methods are static and keep nothing between calls, so results depend only on the
 * preferences, config fields and device values at the moment of the call.
 */
public class UrlConstant {

    public static boolean initialized = false;

    public static String getAddRecordUrl() {
        String addRecordUrl;
        // In the test environment every endpoint uses the configurable ServerConfig.testAdHost over
        // plain http, while production uses https.
        if (AppConfig.isTestEnv) {
            addRecordUrl = "http://" + ServerConfig.testAdHost + "/api/ads/addrecord";
        } else {
            // The production address comes from PrefKeys.decodeFourth() rather than a literal, so
            // it can only be changed there.
            addRecordUrl = PrefKeys.decodeFourth();
        }
        return addRecordUrl;
    }

    public static String getCpaUrl(Activity activity) {
        // The stored base URL is used as is and the signed suffix, which begins with '&', is
        // appended directly; an empty preference therefore yields a URL made only of the suffix.
        String cpaUrl = PrefStore.getInstance(activity).getString(PrefKeys.cpaH5UrlKey) + getSignedParams(activity);
        // The log receives the URL after Codec.encode, not the raw text.
        Logger.log("UrlConstant", "Cpa:" + Codec.encode(cpaUrl));
        return cpaUrl;
    }

    public static String getAccessPosUrl(Context context) {
        String accessPosUrl;
        if (AppConfig.isTestEnv) {
            accessPosUrl = "http://" + ServerConfig.testAdHost + "/api/yyz/accesspos";
        } else {
            accessPosUrl = "https://ad.sdkhost.example/api/yyz/accesspos";
        }
        return accessPosUrl;
    }

    public static String getEnterTaskUrl(Context context, int testEnterTask) {
        // The preference key is enterTaskKey followed by the number, so testEnterTask 3 reads the
        // key enterTaskKey + "3", and each task number needs its own stored URL.
        String enterTaskUrl = PrefStore.getInstance(context).getString(PrefKeys.enterTaskKey + testEnterTask) + getSignedParams(context);
        Logger.log("UrlConstant", "getEnterTaskUrl:" + enterTaskUrl);
        return enterTaskUrl;
    }

    /**
     * The toasts only warn the user; building continues with whatever was passed, so empty
     * identity values still produce a parameter string.
     */
    public static String getUserInfoParams(Context context, String cid, String user_id) {
        if (TextUtils.isEmpty(cid)) {
            ToastUtil.show(context, "cid为空，请检查初始化参数");
        }
        if (TextUtils.isEmpty(user_id)) {
            ToastUtil.show(context, "用户id为空，请先登录");
        }

        // The field order here matters: getWeChatUrl signs exactly this text plus the secret, and
        // getSignedParams encodes it into its sign value. time is the current clock in
        // milliseconds, so two calls never give the same string. Spaces are stripped from the
        // model, e.g. "Pixel 7" becomes "Pixel7".
        String params = "cid=" + cid + "&cuid=" + user_id +
                "&deviceid=" + DeviceInfo.getImei(context) +
                "&osversion=" + Build.VERSION.RELEASE +
                "&phonemodel=" + Build.MODEL.replaceAll(" ", "") +
                "&time=" + System.currentTimeMillis() + "&vimie=" + DeviceInfo.getVimei(context);
        return params;
    }

    /**
     * The time, x and y arguments are sent as given rather than taken from the clock, so the
     * caller decides which moment and tap point are reported.
     */
    public static String getNewsReadUrl(Context context, String report_type, String adid, String task_url, String news_url, long time, int x, int y, int newsok_count) {
        String urlPrefix;
        if (AppConfig.isTestEnv) {
            urlPrefix = "http://" + ServerConfig.testAdHost + "/api/dd/index";
        } else {
            urlPrefix = "https://ad.sdkhost.example/api/dd/index";
        }
        // product, type, tablename and pos_code are fixed to the news-read report. Only task_url
        // and news_url pass through URLEncoder.encode, which throws NullPointerException on null,
        // so both must be non-null. The other values go in unencoded, so they must not contain '&'
        // or '='.
        String url = urlPrefix + "?cid=" + PrefStore.getInstance(context).getString(PrefKeys.cidKey)
                + "&cuid=" + PrefStore.getInstance(context).getString(PrefKeys.cuidKey)
                + "&sdkversion=" + AppConfig.sdkVersion
                + "&imei=" + DeviceInfo.getImei(context)
                + "&oaid=" + DeviceInfo.getOaid(context)
                + "&product=xwz"
                + "&type=read"
                + "&tablename=dd_xwz_read"
                + "&pos_code=xwz"
                + "&report_type=" + report_type
                + "&adid=" + adid
                + "&task_url=" + URLEncoder.encode(task_url)
                + "&news_url=" + URLEncoder.encode(news_url)
                + "&time=" + time
                + "&pos_x=" + x
                + "&pos_y=" + y
                + "&newsok_count=" + newsok_count
                + "&from_pos_code=" + NewsConfig.newsPosCode;
        return url;
    }

    /**
     * The adname argument is not placed in the URL; the adname field is filled from
     * AdConfig.adName instead.
     */
    public static String getXwzVideoAdUploadUrl(Context context, String report_type, String vendor,
                                                String adid, String pos_id, String adname) {
        String urlPrefix;
        if (AppConfig.isTestEnv) {
            urlPrefix = "http://" + ServerConfig.testAdHost + "/api/xwzv/monitor";
        } else {
            urlPrefix = "https://ad.sdkhost.example/api/xwzv/monitor";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(urlPrefix);
        // Each value is appended without URL encoding, so callers must pass text that is already
        // safe inside a query string.
        sb.append("?cid=" + PrefStore.getInstance(context).getString(PrefKeys.cidKey));
        sb.append("&cuid=" + PrefStore.getInstance(context).getString(PrefKeys.cuidKey));
        sb.append("&sdkversion=" + AppConfig.sdkVersion);
        sb.append("&imei=" + DeviceInfo.getImei(context));
        sb.append("&report_type=" + report_type);
        sb.append("&vendor=" + vendor);
        sb.append("&adid=" + adid);
        sb.append("&pos_id=" + pos_id);
        sb.append("&adname=" + AdConfig.adName);
        Logger.log("UrlConstant", "geXWztVideoAdUploadUrl:" + sb.toString());
        return sb.toString();
    }

    /**
     * This shares the /api/ymore/monitor endpoint with getVideoAdErrorUploadUrl; it differs by
     * also sending content and video_type.
     */
    public static String getVideoAdUploadUrl(Context context, String report_type, String ad_from, String pos_id, String err_code, String err_msg, String content, String video_type) {
        String urlPrefix;
        if (AppConfig.isTestEnv) {
            urlPrefix = "http://" + ServerConfig.testAdHost + "/api/ymore/monitor";
        } else {
            urlPrefix = "https://ad.sdkhost.example/api/ymore/monitor";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(urlPrefix);
        sb.append("?cid=" + PrefStore.getInstance(context).getString(PrefKeys.cidKey));
        sb.append("&cuid=" + PrefStore.getInstance(context).getString(PrefKeys.cuidKey));
        sb.append("&sdkversion=" + AppConfig.sdkVersion);
        sb.append("&imei=" + DeviceInfo.getImei(context));
        sb.append("&report_type=" + report_type);
        sb.append("&ad_from=" + ad_from);
        sb.append("&pos_id=" + pos_id);
        // ad_type is always 1 for reports built here.
        sb.append("&ad_type=1");
        sb.append("&err_code=" + err_code);
        sb.append("&err_msg=" + err_msg);
        // content and err_msg are appended raw, unlike getVideoJudgeUrl, which encodes content.
        sb.append("&content=" + content);
        sb.append("&video_type=" + video_type);
        Logger.log("UrlConstant", "getVideoAdUploadUrl:" + sb.toString());
        return sb.toString();
    }

    public static String getAdMonitorUrl() {
        String monitorUrl;
        if (AppConfig.isTestEnv) {
            monitorUrl = "http://" + ServerConfig.testAdHost + "/api/ads/monitor";
        } else {
            // The production address comes from PrefKeys.decodeThird() rather than a literal.
            monitorUrl = PrefKeys.decodeThird();
        }
        return monitorUrl;
    }

    public static String getWeChatUrl(Activity activity) {
        // A stored mini-page URL takes priority; the built-in addresses are only a fallback when
        // the preference is empty.
        String wxH5url = PrefStore.getInstance(activity).getString(PrefKeys.miniH5UrlKey);
        if (TextUtils.isEmpty(wxH5url)) {
            if (AppConfig.isTestEnv) {
                wxH5url = "http://test.minih5.sdkhost.example/#/?api_host=http://" + ServerConfig.testAdHost + "/api/&";
            } else {
                wxH5url = "http://minih5.sdkhost.example/#/?api_host=https://ad.sdkhost.example/api/&";
            }
        }
        String cid = PrefStore.getInstance(activity).getString(PrefKeys.cidKey);
        String miniId = PrefStore.getInstance(activity).getString(PrefKeys.cuidKey);
        String secretKey = PrefStore.getInstance(activity).getString(PrefKeys.appSecretKey);
        String params = getUserInfoParams(activity, cid, miniId);
        // The signature covers the user-info string with the app secret appended. Because that
        // string includes the current time, the sign changes on every call, and the server must
        // receive the same params text that was signed.
        String signStr = params + secretKey;
        String sign = SignUtil.sign(signStr);
        String sdkversion = AppConfig.sdkVersion;
        String oaid = DeviceInfo.getOaid(activity);


        // The signed params go first, followed by sign, sdkversion and oaid, so the unsigned
        // extras come after the signature.
        StringBuilder params1 = new StringBuilder();
        params1.append(params);
        params1.append("&");
        params1.append("sign=");
        params1.append(sign);
        params1.append("&");
        params1.append("sdkversion=");
        params1.append(sdkversion);
        params1.append("&");
        params1.append("oaid=");
        params1.append(oaid);
        // An extra '&' separates the base from the parameters, so the base URL is expected to end
        // inside a query string, as the fallback addresses do.
        String wechatUrl = wxH5url + "&" + params1;
        Logger.log("UrlConstant", "WeChat:" + Codec.encode(wechatUrl));
        return wechatUrl;
    }

    /**
     * The result is a suffix starting with '&', meant to be appended to a stored base URL that
     * already holds a query string. It backs getCpaUrl, getEnterTaskUrl, getNewsUrl and getYyzUrl.
     */
    public static String getSignedParams(Context activity) {
        String cid = PrefStore.getInstance(activity).getString(PrefKeys.cidKey);
        String miniId = PrefStore.getInstance(activity).getString(PrefKeys.cuidKey);
        // The token is read under the literal key "token" rather than a PrefKeys constant.
        String token = PrefStore.getInstance(activity).getString("token");

        String params = getUserInfoParams(activity, cid, miniId);
        // The user-info string is passed through Codec.encode and then URL-encoded, so it travels
        // as one sign value. cid and cuid are also sent again in clear beside it.
        params = Codec.encode(params);
        String sign = "&sign=" + URLEncoder.encode(params) + "&token=" + token +
                "&cid=" + cid + "&cuid=" + miniId +
                "&imei=" + DeviceInfo.getImei(activity) + "&oaid=" + DeviceInfo.getOaid(activity) +
                "&sdkversion=" + AppConfig.sdkVersion +
                "&isX5Success=" + (AppConfig.x5Success ? 1 : 0);
        return sign;
    }

    public static String getVideoJudgeUrl(Context context, String content, String ad_from) {
        String urlPrefix;
        if (AppConfig.isTestEnv) {
            urlPrefix = "http://" + ServerConfig.testAdHost + "/api/ymore/judge";
        } else {
            urlPrefix = "https://ad.sdkhost.example/api/ymore/judge";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(urlPrefix);
        sb.append("?cid=" + PrefStore.getInstance(context).getString(PrefKeys.cidKey));
        sb.append("&cuid=" + PrefStore.getInstance(context).getString(PrefKeys.cuidKey));
        sb.append("&sdkversion=" + AppConfig.sdkVersion);
        sb.append("&imei=" + DeviceInfo.getImei(context));
        // content is URL-encoded and must be non-null; ad_from is appended raw.
        sb.append("&content=" + URLEncoder.encode(content));
        sb.append("&ad_from=" + ad_from);
        Logger.log("UrlConstant", "getVideoJudge:" + sb.toString());
        return sb.toString();
    }

    /**
     * Error reports go to the same monitor endpoint as getVideoAdUploadUrl without content and
     * video_type. The log label is the same too, so log lines from both builders read alike.
     */
    public static String getVideoAdErrorUploadUrl(Context context, String report_type, String ad_from, String pos_id, String err_code, String err_msg) {
        String urlPrefix;
        if (AppConfig.isTestEnv) {
            urlPrefix = "http://" + ServerConfig.testAdHost + "/api/ymore/monitor";
        } else {
            urlPrefix = "https://ad.sdkhost.example/api/ymore/monitor";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(urlPrefix);
        sb.append("?cid=" + PrefStore.getInstance(context).getString(PrefKeys.cidKey));
        sb.append("&cuid=" + PrefStore.getInstance(context).getString(PrefKeys.cuidKey));
        sb.append("&sdkversion=" + AppConfig.sdkVersion);
        sb.append("&imei=" + DeviceInfo.getImei(context));
        sb.append("&report_type=" + report_type);
        sb.append("&ad_from=" + ad_from);
        sb.append("&pos_id=" + pos_id);
        sb.append("&ad_type=1");
        sb.append("&err_code=" + err_code);
        sb.append("&err_msg=" + err_msg);
        Logger.log("UrlConstant", "getVideoAdUploadUrl:" + sb.toString());
        return sb.toString();
    }

    public static String getCpaMonitorUrl() {
        String cpaMonitor;
        if (AppConfig.isTestEnv) {
            // This address ends with '/', as do the crash and tb618 order addresses, so callers
            // should not add another slash when they extend it.
            cpaMonitor = "http://" + ServerConfig.testAdHost + "/api/cpa/monitor/";
        } else {
            cpaMonitor = "https://ad.sdkhost.example/api/cpa/monitor/";
        }
        return cpaMonitor;
    }

    public static String getNewsUrl(Context activity) {
        String newsUrl = PrefStore.getInstance(activity).getString(PrefKeys.newsH5UrlKey);
        // The toast warns that the task is not configured, but the URL is still built and returned
        // with the signed suffix.
        if (TextUtils.isEmpty(newsUrl)) {
            ToastUtil.show(activity, "看看赚任务未配置");
        }
        newsUrl += getSignedParams(activity);
        Logger.log("UrlConstant", "News:" + Codec.encode(newsUrl));
        return newsUrl;
    }

    //dd_sdk_webviewerror
    public static String getWebViewErrorUrl(Context context, String enterUrl, String activity, String pageUrl, String errCode, String errMsg) {
        String urlPrefix;
        if (AppConfig.isTestEnv) {
            urlPrefix = "http://" + ServerConfig.testAdHost + "/api/dd/index";
        } else {
            urlPrefix = "https://ad.sdkhost.example/api/dd/index";
        }
        // enterUrl, activity, pageUrl and errMsg all go through URLEncoder.encode and must be
        // non-null. errCode is appended raw. The activity argument is text, such as an activity
        // name, not an Activity object.
        String url = urlPrefix + "?cid=" + PrefStore.getInstance(context).getString(PrefKeys.cidKey)
                + "&cuid=" + PrefStore.getInstance(context).getString(PrefKeys.cuidKey)
                + "&sdkversion=" + AppConfig.sdkVersion
                + "&imei=" + DeviceInfo.getImei(context)
                + "&oaid=" + DeviceInfo.getOaid(context)
                + "&product=sdk"
                + "&type=webviewerror"
                + "&tablename=dd_sdk_webviewerror"
                + "&pos_id=" + AppConfig.posId
                + "&enter_url=" + URLEncoder.encode(enterUrl)
                + "&vendor=" + DeviceInfo.getVendor()
                + "&model=" + URLEncoder.encode(Build.MODEL)
                + "&android_version=" + Build.VERSION.RELEASE
                + "&activity=" + URLEncoder.encode(activity)
                + "&url=" + URLEncoder.encode(pageUrl)
                + "&err_code=" + errCode
                + "&err_msg=" + URLEncoder.encode(errMsg);
        return url;
    }

    public static String getCrashUrl() {
        String crashUrl;
        if (AppConfig.isTestEnv) {
            crashUrl = "http://" + ServerConfig.testAdHost + "/api/dd/crash/";
        } else {
            crashUrl = "https://ad.sdkhost.example/api/dd/crash/";
        }
        return crashUrl;
    }

    public static String getOutsideTasksUrl(Context activity) {
        String urlPrefix;
        if (AppConfig.isTestEnv) {
            urlPrefix = "http://" + ServerConfig.testAdHost + "/api/cps/outsidetasks";
        } else {
            urlPrefix = "https://ad.sdkhost.example/api/cps/outsidetasks";
        }
        // The query here matches the one in getXwzAdsUrl; only the endpoint path differs.
        String url = urlPrefix + "?cid=" + PrefStore.getInstance(activity).getString(PrefKeys.cidKey)
                + "&cuid=" + PrefStore.getInstance(activity).getString(PrefKeys.cuidKey)
                + "&sdkversion=" + AppConfig.sdkVersion
                + "&imei=" + DeviceInfo.getImei(activity)
                + "&oaid=" + DeviceInfo.getOaid(activity)
                + "&pos_code=xwz"
                + "&pos_id=" + AppConfig.posId;
        return url;
    }

    public static String getAppInitUrl() {
        String appInitUrl;
        if (AppConfig.isTestEnv) {
            appInitUrl = "http://" + ServerConfig.testAdHost + "/api/ads/appinit";
        } else {
            // The production address comes from PrefKeys.decodeFirst() rather than a literal.
            appInitUrl = PrefKeys.decodeFirst();
        }
        return appInitUrl;
    }

    public static String getOutsideTaskOkUrl(Context context) {
        String url;
        if (AppConfig.isTestEnv) {
            url = "http://" + ServerConfig.testAdHost + "/api/cps/outsidetaskok";
        } else {
            url = "https://ad.sdkhost.example/api/cps/outsidetaskok";
        }
        return url;
    }

    public static String getShareUrl() {
        String shareUrl;
        if (AppConfig.isTestEnv) {
            shareUrl = "http://" + ServerConfig.testAdHost + "/api/wxs/share";
        } else {
            shareUrl = "https://ad.sdkhost.example/api/wxs/share";
        }
        return shareUrl;
    }

    public static String getOutsideTaskUrl(Context context) {
        String url;
        if (AppConfig.isTestEnv) {
            url = "http://" + ServerConfig.testAdHost + "/api/cps/outsidetask";
        } else {
            url = "https://ad.sdkhost.example/api/cps/outsidetask";
        }
        return url;
    }

    public static String getTb618OrderOkUrl() {
        String tb618OrderOkUrl;
        if (AppConfig.isTestEnv) {
            tb618OrderOkUrl = "http://" + ServerConfig.testAdHost + "/api/tb618/orderok/";
        } else {
            tb618OrderOkUrl = "https://ad.sdkhost.example/api/tb618/orderok/";
        }
        return tb618OrderOkUrl;
    }

    public static String getXwzAdsUrl(Context context) {
        String url;
        if (AppConfig.isTestEnv) {
            url = "http://" + ServerConfig.testAdHost + "/api/xwzv/getads";
        } else {
            url = "https://ad.sdkhost.example/api/xwzv/getads";
        }

        // The query carries identity, device and position values, with pos_code fixed to xwz and
        // pos_id taken from AppConfig.posId.
        url = url + "?cid=" + PrefStore.getInstance(context).getString(PrefKeys.cidKey)
                + "&cuid=" + PrefStore.getInstance(context).getString(PrefKeys.cuidKey)
                + "&sdkversion=" + AppConfig.sdkVersion
                + "&imei=" + DeviceInfo.getImei(context)
                + "&oaid=" + DeviceInfo.getOaid(context)
                + "&pos_code=xwz"
                + "&pos_id=" + AppConfig.posId;
        return url;
    }

    public static String getAppInstallListUrl() {
        String url;
        if (AppConfig.isTestEnv) {
            url = "http://" + ServerConfig.testAdHost + "/api/ads/appinstalllist";
        } else {
            url = "https://ad.sdkhost.example/api/ads/appinstalllist";
        }
        return url;
    }

    public static String getYyzUrl(Context context) {
        // Like getCpaUrl, this concatenates the stored base with the signed suffix and logs the
        // encoded result.
        String url = PrefStore.getInstance(context).getString(PrefKeys.yyzUrlKey) + getSignedParams(context);
        Logger.log("UrlConstant", "getYyzUrl:" + Codec.encode(url));
        return url;
    }

    public static String getXwzOrderOkUrl() {
        String url;
        if (AppConfig.isTestEnv) {
            url = "http://" + ServerConfig.testAdHost + "/api/xwzv/orderok";
        } else {
            url = "https://ad.sdkhost.example/api/xwzv/orderok";
        }
        return url;
    }

}
