package g.r.a.a.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.TipActivity2;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import ad.core.AppConfig;
import ad.core.AppInfo;
import ad.core.AppInfoHolder;
import ad.core.MonitorState;
import ad.core.PrefKeys;
import ad.core.TaskCallback;
import app.adurl.UrlConstant;
import ad.sdk.task.core.cpa.CpaTracker;
import ad.core.rewardvideo.RewardVideoController;
import ad.util.AppUtils;
import ad.util.DeviceInfo;
import ad.util.DownloadManager;
import ad.util.HttpUtils;
import ad.util.Logger;
import ad.util.PrefStore;
import ad.util.ShareUtils;

import java.util.List;

/**
 *  任务主页web页面注入的js对象
 */

public class JsBridge {

    public Context appContext;
    public Activity activity;
    public WebView webView;
    public static String newsPosCode = "";//信息流请求广告位对应的请求码

    //任务页面顶部通知栏视图
    public TitleBar titleBar;

    public CpaTracker cpaTracker;

    public JsBridge(Activity activity, WebView webView, TitleBar titleBar, CpaTracker cpaTracker) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.webView = webView;
        this.titleBar = titleBar;
        this.cpaTracker = cpaTracker;

        //下载aso广告
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri url = Uri.parse(s);
                    intent.setData(url);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Logger.error("hyw", "aso downloadListener startActivity Exception:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

        //任务状态回调
        AppConfig.getInstance(appContext).setTaskCallback(new TaskCallback() {
            @Override
            public void onSuccess(String msg) {
                Logger.debug("MdJavaScriptInterface", "doTaskSuccess");
                callH5Action(webView, "tb618Result(" + msg + ")");
            }

            @Override
            public void onFail(String msg) {
                Logger.debug("MdJavaScriptInterface", "doTaskFail");
                callH5Action(webView, "tb618Result(" + msg + ")");
            }
        });
    }

    /**
     * 回调h5页面方法
     *
     * @param webView
     * @param action
     */
    public void callH5Action(WebView webView, String action) {
        if (webView != null && !TextUtils.isEmpty(action)) {
            try {
                activity.runOnUiThread(new JsEvaluateTask(this, webView, action));
            } catch (Exception e) {
                Logger.error("hyw", "callH5Action Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void applyFloatPermission() {
        TipActivity2.start(activity, true);
    }

    @JavascriptInterface
    public void applyPhonePermission() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        ActivityCompat.requestPermissions(activity, permissions, 98);
    }

    @JavascriptInterface
    public void applyUsagePermission() {
        TipActivity2.start(activity, false);
    }

    @JavascriptInterface
    public void applyWritePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, permissions, 98);
    }

    //广告请求逻辑处理类
    public RewardVideoController adManager;

    public RewardVideoController getAdManager() {
        return adManager;
    }

    public final void initAdManager() {
        if (adManager == null) {
            adManager = new RewardVideoController(activity, webView);
        }
        adManager.initAdQueue();
    }

    @JavascriptInterface
    public void cancelCpaMonitor() {
        Logger.debug("MdJavaScriptInterface", "cancelCpaMonitor");
        MonitorState.isMonitoring = false;
        AppInfo appInfo = new AppInfo();
        AppInfoHolder.initAppInfo(appContext, appInfo);
        AppConfig.getInstance(appContext).cancelMonitor();
    }

    @JavascriptInterface
    public void cancelMonitorCpa() {
        Logger.debug("MdJavaScriptInterface", "cancelMonitorCpa");
        MonitorState.isMonitoring = false;
    }

    @JavascriptInterface
    public void clickTaskItem(String s, int count) {
        Logger.debug("MdJavaScriptInterface", "clickTaskItem2:" + s);
        AsoWebViewActivity.start(activity, s, "");
    }

    @JavascriptInterface
    public void downloadApkByUrl(String downUrl, String img, String title) {
        Log.e("MdJavaScriptInterface", "downloadUrl:" + downUrl + " packageName: " + title + "   fileName:" + img);

        DownloadManager.getInstance(appContext).setProgressHandler(progressHandler);
        DownloadManager.getInstance(appContext).download(downUrl, img, title);
    }

    @JavascriptInterface
    public void enableLog(boolean param) {
        AppConfig.getInstance(appContext).setLogEnabled(param);
    }

    @JavascriptInterface
    public void finishPage() {
        activity.finish();
    }

    @JavascriptInterface
    public String getAndroidVersion() {
        String andVersion = Build.VERSION.RELEASE;
        Logger.debug("MdJavaScriptInterface", "getAndroidVersion:" + andVersion);
        return andVersion;
    }

    @JavascriptInterface
    public String getAppKey() {
        String appKey = PrefStore.getInstance(appContext).getString(PrefKeys.appKeyName);
        Logger.debug("MdJavaScriptInterface", "getAppKey:" + appKey);
        return appKey;
    }

    @JavascriptInterface
    public String getAppList() {
        StringBuilder appStringBuilder = new StringBuilder();
        List<String> list = AppUtils.getInstalledAppInfo(appContext);
        if (list != null) {
            appStringBuilder.append("&installedlist=" + list.get(0));
            appStringBuilder.append("&installedAppNamelist=" + list.get(1));
            appStringBuilder.append("&lastUpdateTimeList=" + list.get(2));
        }
        Logger.debug("MdJavaScriptInterface", "getAppList:" + appStringBuilder.toString());
        return appStringBuilder.toString();
    }

    @JavascriptInterface
    public long getAppVersionCode(String pkgName) {
        long code = AppUtils.getAppVersionCode(appContext, pkgName);
        Logger.debug("MdJavaScriptInterface", "getAppVersionCode:" + code);
        return code;
    }

    @JavascriptInterface
    public String getCid() {
        String appKey = PrefStore.getInstance(appContext).getString(PrefKeys.snakeAppIdKey);
        Logger.debug("MdJavaScriptInterface", "getCid:" + appKey);
        return appKey;
    }

    @JavascriptInterface
    public String getCuid() {
        String appKey = PrefStore.getInstance(appContext).getString(PrefKeys.userIdKey);
        Logger.debug("MdJavaScriptInterface", "getCuid:" + appKey);
        return appKey;
    }

    @JavascriptInterface
    public String getCurrentPackageName() {
        return appContext.getPackageName();
    }

    @JavascriptInterface
    public String getDeviceBrand() {
        String brand = Build.BRAND;
        Logger.debug("MdJavaScriptInterface", "getDeviceBrand:" + brand);
        return brand;
    }

    @JavascriptInterface
    public String getDeviceModel() {
        String model = Build.MODEL;
        Logger.debug("MdJavaScriptInterface", "getDeviceModel:" + model);
        return model;
    }

    @JavascriptInterface
    public String getImei() {
        String imei = DeviceInfo.getImei(appContext);
        Logger.debug("MdJavaScriptInterface", "getImei:" + imei);
        return imei;
    }

    @JavascriptInterface
    public int getNetWorkTypeInteger() {
        int type = DeviceInfo.getNetworkType(appContext);
        Logger.debug("MdJavaScriptInterface", "getNetWorkTypeInteger:" + type);
        return type;
    }

    @JavascriptInterface
    public String getOaid() {
        return DeviceInfo.getOaid(appContext);
    }

    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            callH5Action(webView, "refreshProgress(" + msg.what + ")");
        }
    };

    @JavascriptInterface
    public int getScreenHeight() {
        int height = DeviceInfo.getScreenHeight(appContext);
        Logger.debug("MdJavaScriptInterface", "screenHeight:" + height);
        return height;
    }

    @JavascriptInterface
    public int getScreenWidth() {
        int width = DeviceInfo.getScreenWidth(appContext);
        Logger.debug("MdJavaScriptInterface", "screenWidth:" + width);
        return width;
    }

    @JavascriptInterface
    public String getSdkVersion() {
        Logger.debug("MdJavaScriptInterface", "getSdkVersion:" + AppConfig.sdkVersion);
        return AppConfig.sdkVersion;
    }

    @JavascriptInterface
    public String getToken() {
        String token = PrefStore.getInstance(appContext).getString("token");
        Logger.debug("MdJavaScriptInterface", "getToken");
        return token;
    }

    @JavascriptInterface
    public String getTopActivity() {
        String[] topActivity = AppUtils.getTopInfo(appContext);
        Logger.debug("MdJavaScriptInterface", "getTopActivity:" + topActivity[1]);
        return topActivity[1];
    }

    @JavascriptInterface
    public String getTopInfo() {
        String[] topInfo = AppUtils.getTopInfo(appContext);
        Logger.debug("MdJavaScriptInterface", "getTopInfo:" + topInfo);
        return topInfo[0] + "," + topInfo[1];
    }

    @JavascriptInterface
    public String getTopPackage() {
        String[] topInfo = AppUtils.getTopInfo(appContext);
        Logger.debug("MdJavaScriptInterface", "getTopPackage:" + topInfo[0]);
        return topInfo[0];
    }

    @JavascriptInterface
    public String getVimei() {
        String vimei = DeviceInfo.getVimei(appContext);
        Logger.debug("MdJavaScriptInterface", "getVimei:" + vimei);
        return vimei;
    }

    @JavascriptInterface
    public boolean isAppInstalled(String pkgName) {
        boolean isInstalled = AppUtils.isAppInstalled(appContext, pkgName);
        Logger.debug("MdJavaScriptInterface", "isAppInstalled:" + isInstalled);
        return isInstalled;
    }

    @JavascriptInterface
    public boolean isClassExistence(String claName) {
        Logger.debug("MdJavaScriptInterface", "isClassExistence");
        try {
            Class.forName(claName);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public void isDiadableFloatFunction(boolean sign) {
        Logger.debug("MdJavaScriptInterface", "isDiadableFloatFunction:" + sign);
        TipActivity2.disableFloatFunction = sign;
    }

    @JavascriptInterface
    public boolean isFloatPermission() {
        boolean isFloat = AppUtils.hasFloatPermission(appContext);
        Logger.debug("MdJavaScriptInterface", "isFloatPermission:" + isFloat);
        return isFloat;
    }

    @JavascriptInterface
    public boolean isNetworkConnected() {
        boolean isConnected = DeviceInfo.isNetworkConnected(appContext);
        Logger.debug("MdJavaScriptInterface", "isNetworkConnected:" + isConnected);
        return isConnected;
    }

    /**
     * 是否是新用户
     *
     * @param sign
     */
    @JavascriptInterface
    public void isNewUser(boolean sign) {
        Logger.debug("MdJavaScriptInterface", "isNewUser:" + sign);
        TipActivity2.isNewUser = sign;
    }

    @JavascriptInterface
    public boolean isPhonePermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        Logger.debug("MdJavaScriptInterface", "isPhonePermission:" + hasPermission);
        return hasPermission;
    }

    @JavascriptInterface
    public boolean isRewardVideoCached() {
        initAdManager();
        return adManager.hasAdReady();
    }

    @JavascriptInterface
    public boolean isRoot() {
        Logger.debug("MdJavaScriptInterface", "isRoot:" + DeviceInfo.isRoot());
        return DeviceInfo.isRoot();
    }

    @JavascriptInterface
    public boolean isSdkInited() {
        Logger.debug("MdJavaScriptInterface", "isSdkInited:" + AppConfig.getInstance(appContext).inited);
        return AppConfig.getInstance(appContext).inited;
    }

    @JavascriptInterface
    public boolean isUsageAccessPermission() {
        boolean isGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !AppUtils.needsUsageAccess(appContext) || AppUtils.hasUsageAccess(appContext);
        Logger.debug("MdJavaScriptInterface", "isUsageAccessPermission:" + isGranted);
        return isGranted;
    }

    @JavascriptInterface
    public boolean isWifiProxy() {
        boolean isProxy = DeviceInfo.isWifiProxy(appContext);
        Logger.debug("MdJavaScriptInterface", "isWifiProxy:" + isProxy);
        return isProxy;
    }

    @JavascriptInterface
    public boolean isWritePermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        Logger.debug("MdJavaScriptInterface", "isWritePermission:" + hasPermission);
        return hasPermission;

    }

    @JavascriptInterface
    public boolean isX5Core() {
        Logger.debug("MdJavaScriptInterface", "isX5Core:" + QbSdk.canLoadX5(appContext));
        return QbSdk.canLoadX5(appContext);
    }

    @JavascriptInterface
    public void launchGet(String url) {
        HttpUtils.httpGet(url, null);
    }

    @JavascriptInterface
    public void launchPost(String url, String param) {
        HttpUtils.httpPostJson(url, param, null);
    }

    /**
     * 加载和展示插屏广告
     *
     * @param ad_id
     */
    @JavascriptInterface
    public void loadAndShowIntersitialAd(String ad_id, String isOrientation) {
        Logger.debug("MdJavaScriptInterface", "loadAndShowIntersitialAd  adid:" + ad_id + "     addource:" +
                isOrientation);
        initAdManager();
        adManager.showInterstitialAd(ad_id, isOrientation);
    }

    @JavascriptInterface
    public void loadAndShowRewardVideo(String rewardType) {
        Logger.debug("MdJavaScriptInterface", "showRewardVideo:" + Thread.currentThread().getName());

        initAdManager();
        adManager.startRewardFlow();
    }

    @JavascriptInterface
    public void loadRewardVideo(String s) {
        Logger.debug("MdJavaScriptInterface", "loadRewardVideo:");
        initAdManager();
        adManager.loadRewardVideo(false);
    }

    @JavascriptInterface
    public void openAndMonitorCpa(final String url) {
        Logger.debug("MdJavaScriptInterface", "openAndMonitorCpa:" + url);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                cpaTracker.openAndMonitor(uri, url, webView);
            }
        });

    }

    @JavascriptInterface
    public void openApp(String pkgName) {
        AppUtils.openApp(appContext, pkgName);
    }

    @JavascriptInterface
    public void openAppByDeeplink(String uri) {
        AppUtils.openAppByDeeplink(appContext, uri);
    }

    @JavascriptInterface
    public void openAppByMarket(String pkg, String downUrl) {
        AppUtils.openAppByMarket(appContext, pkg, downUrl);
    }

    @JavascriptInterface
    public void openAppTargetPage(String pkg, String cuurl) {
        AppUtils.openAppTargetPage(appContext, pkg, cuurl);
    }

    @JavascriptInterface
    public void openH5Task(String task_url, int pageType) {
        Logger.debug("MdJavaScriptInterface", "openH5Task title:" + task_url + "   position:" + pageType);
        AsoWebViewActivity.start(activity, UrlConstant.getEnterTaskUrl(activity, pageType), task_url);
    }

    @JavascriptInterface
    public void openMiniProgram(String pagepath, String weChatId, String originalId, int shareType) {
        ShareUtils.openMiniProgram(pagepath, weChatId, originalId, shareType, appContext);
    }

    @JavascriptInterface
    public void openNewActivity(String url, String img) {
        Logger.debug("MdJavaScriptInterface", "openNewActivity:" + url + "  title:" + img);
        AsoWebViewActivity.start(activity, url, img);
    }

    @JavascriptInterface
    public void openNewsEarnTask(int position, String pos_code) {
        Logger.debug("MdJavaScriptInterface", "openNewsEarnTask position：" + position + "   pos_code:" + pos_code);
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra("isNewsTask", true);
        AppConfig.newsPosition = position;
        newsPosCode = pos_code;
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void openUrlBySystemBrowser(String url) {
        AppUtils.openUrlBySystemBrowser(activity, url);
    }

    @JavascriptInterface
    public void openUrlInCurrentPage(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only an address of the page's own site opens under this bridge; any other opens
                // in the system browser.
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(String.valueOf(webView.getUrl())).getHost())) {
                    webView.loadUrl(url);
                } else {
                    AppUtils.openUrlBySystemBrowser(activity, url);
                }
            }
        });
    }

    @JavascriptInterface
    public void openYyzOutsideTask(String appName, String cid, int version,
                                   int scroll, int stime, String originType, int protect,
                                   String displayName, String category, int bubble, String bubble_name,
                                   int sure, String message) {
        Log.i("MdJavaScriptInterface", "openYyzOutsideTask:" + appName + "  taskId:" + cid + "   pageNum:" + version + "   needScroll:"
                + scroll + "  stayTime:" + stime * 1000 + "   price2:" + originType + "  url_monito:" + protect + "  title:" + displayName
                + "  taskType:" + category + "  dialog_switch:" + bubble + "  dialog_msg:" + bubble_name
                + "  bottom_tip_switch:" + sure + "  bottom_tip_msg:" + message);
        cpaTracker.openOutsideTask(appName, cid, version, scroll, stime, originType, protect,
                displayName, category, bubble, bubble_name, sure, message, displayName);
    }

    @JavascriptInterface
    public void openYyzOutsideTask(String appName, String cid, int version,
                                   int scroll, int stime, String originType, int protect,
                                   String description, String category, int bubble, String bubble_name,
                                   int sure, String message, String taskTitle) {
        Log.i("MdJavaScriptInterface", "openYyzOutsideTask:" + appName + "  taskId:" + cid + "   pageNum:" + version + "   needScroll:"
                + scroll + "  stayTime:" + stime * 1000 + "   price2:" + originType + "  url_monito:" + protect + "  title:" + taskTitle
                + "  desc:" + description + "  taskType:" + category + "  dialog_switch:" + bubble + "  dialog_msg:" + bubble_name
                + "  bottom_tip_switch:" + sure + "  bottom_tip_msg:" + message
                + "  title:" + taskTitle);

        cpaTracker.openOutsideTask(appName, cid, version, scroll, stime, originType, protect,
                description, category, bubble, bubble_name, sure, message, taskTitle);
    }

    @JavascriptInterface
    public void removeBannerView() {
        Logger.debug("MdJavaScriptInterface", "removeBannerView");
        initAdManager();
        adManager.releaseRewardAd();
    }

    @JavascriptInterface
    public boolean requestFlowWindowPermission() {
        Logger.debug("MdJavaScriptInterface", "requestFlowWindowPermission");
        return cpaTracker.requestFloatWindowPermission();
    }

    @JavascriptInterface
    public void setPageTitle(final String title) {
        Logger.debug("MdJavaScriptInterface", "setPageTitle:" + title);
        if (titleBar != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setTitleText(title);
                }
            });
        }
    }

    @JavascriptInterface
    public void setTitleBarVisible(final boolean isTitleVisible) {
        Log.e("MdJavaScriptInterface", "showTitleBarVisible:" + isTitleVisible);
        if (titleBar != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setVisible(isTitleVisible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @JavascriptInterface
    public void shareArticle(String imageUrl, String shareTarget, String shareTitle, String shareUrl, String shareContent) {
        Log.e("MdJavaScriptInterface", "shareImageUrl:" + imageUrl + "   shareTarget:" + shareTarget + "   shareTitle:"
                + shareTitle + "   shareUrl:" + shareUrl + "   shareContent:" + shareContent);

        if (AppUtils.shouldSkipShare()) {
            return;
        }

        //未配置微信appId时使用默认值
        String wxAppId = PrefStore.getInstance(appContext).getString(PrefKeys.wechatAppIdKey);
        if (TextUtils.isEmpty(wxAppId)) {
            wxAppId = "YOUR_WECHAT_APP_ID";
        }
        ShareUtils.shareArticle(appContext, wxAppId, imageUrl, shareTarget, shareTitle, shareUrl, shareContent);

        HttpUtils.postShareUpload(appContext, shareTarget, shareTitle, shareUrl);
    }

    @JavascriptInterface
    public void shareArticle(String shareTarget, String shareImageUrl, String shareTitle, String shareUrl, String shareContent,
                             boolean isMomentsShare) {
        Log.e("MdJavaScriptInterface", "shareImageUrl:" + shareImageUrl + " shareTitle:"
                + shareTitle + "   shareUrl:" + shareUrl + "   shareContent:" + shareContent);

        if (AppUtils.shouldSkipShare()) {
            return;
        }
        ShareUtils.shareWebPage(appContext, shareTarget, shareImageUrl, shareTitle, shareUrl, shareContent, isMomentsShare);
    }

    @JavascriptInterface
    public void shareWeChatBitmap(String shareTarget, String bmpUrl, boolean isZone) {
        Logger.debug("MdJavaScriptInterface", "shareWeChatBitmap:" + shareTarget + "   bitmapUrl:" + bmpUrl
                + "   wechatMoments:" + isZone);
        ShareUtils.shareBitmap(appContext, shareTarget, bmpUrl, isZone);
    }

    @JavascriptInterface
    public void shareWeChatText(String wxAppId, String title, boolean isMomentsShare) {
        Logger.debug("MdJavaScriptInterface", "shareWeChatText:" + wxAppId + "   text:" + title
                + "   wechatMoments:" + isMomentsShare);
        ShareUtils.shareText(appContext, wxAppId, title, isMomentsShare);
    }

    @JavascriptInterface
    public void showBannerView(String adSource) {
        Logger.debug("MdJavaScriptInterface", "showBannerView :" + adSource);
        initAdManager();
        adManager.showRewardAd(adSource);
    }

    @JavascriptInterface
    public void showFeedbackEntrance(boolean shouldShow) {
        Log.e("MdJavaScriptInterface", "showFeedbackEntrance:" + shouldShow);
        //标题栏上显示反馈入口
        if (titleBar != null) {
            titleBar.setKKZFeedbackVisible(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @JavascriptInterface
    public void showFloatWindow(String url, String key, String game_id, String ext_info) {
        Logger.debug("MdJavaScriptInterface", "showFloatWindow:" + url + "   description:" + key + "   picUrl:" + game_id);
        cpaTracker.showFloatWindow(url, key, game_id, ext_info);
    }

    @JavascriptInterface
    public void showRewardVideo(String rewardType) {
        Logger.debug("MdJavaScriptInterface", "showRewardVideo:" + Thread.currentThread().getName());
        initAdManager();
        loadAndShowRewardVideo(rewardType);
    }

    @JavascriptInterface
    public void showTips(boolean shouldShow) {
        //标题栏上显示提示
        if (titleBar != null) {
            titleBar.setTipVisible(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @JavascriptInterface
    public void tb618Status() {
        AppInfo appInfo = AppInfoHolder.getAppInfo();
        callH5Action(webView, "tb618Result(" + appInfo.getTb618Status() + ")");
    }

    @JavascriptInterface
    public void videoIds(String ids, String enable) {
        Logger.debug("MdJavaScriptInterface", "videoIds:" + ids + "    priority:" + enable);

        initAdManager();
        adManager.applyAdIds(ids, enable);
    }
}
