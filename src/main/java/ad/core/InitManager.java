package ad.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import ad.core.rewardvideo.ConfigFlags;
import app.adurl.UrlConstant;
import ad.util.AppUtils;
import ad.util.Codec;
import ad.util.DeviceInfo;
import ad.util.HttpUtils;
import ad.util.Logger;
import ad.util.PrefStore;
import ad.util.SdkManager;
import app.coin.utils.ToastUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitManager {

    public JSONObject buildDeviceInfo(Context context) {
        JSONObject extra = new JSONObject();

        try {
            extra.put("bright", DeviceInfo.getBright(context) + "");
            extra.put("connectionType", DeviceInfo.getConnectionType(context));
            extra.put("operatorType", DeviceInfo.getOperatorType(context));
            extra.put("screenWidth", DeviceInfo.getScreenWidth(context));
            extra.put("screenHeight", DeviceInfo.getScreenHeight(context));
            extra.put("density", DeviceInfo.getDensity(context));
            extra.put("userAgent", DeviceInfo.getUserAgent(context));
            extra.put("vendor", DeviceInfo.getVendor());
            extra.put("model", android.os.Build.MODEL);
            extra.put("osVersion", android.os.Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extra;
    }


    public void init(final Context context,  final AdCallback callback) {
        AppConfig.readSettings(context);
        TaskTracker.execute(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isAppInstalled(context, "com.drabevia.sdk.mdaduidemo3")) {
                    AppConfig.demoAppInstalled = true;
                }
                requestInit(context, callback,
                        "");
                SdkManager.getInstance().start(context);
            }
        });
        if (AppConfig.testMode) {
            ToastUtil.show(context, "测试环境，请联系开发者！！！");
        }
    }

    private void requestInit(final Context context,  final AdCallback callback,
                             String androidId) {
        if (context == null) {
            Logger.error("", "init context == null");
            return;
        }
        StringBuilder sb = new StringBuilder();
        String snakeAppId = PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey);
        String userId = PrefStore.getInstance(context).getString(PrefKeys.userIdKey);
        sb.append("appids=" + snakeAppId);
        sb.append("&cuid=" + userId);
        sb.append("&deviceName=" + DeviceInfo.getDeviceName());
        sb.append("&imei=" + DeviceInfo.getImei(context));
        sb.append("&oaid=" + PrefStore.getInstance(context).getString(PrefKeys.oaidKey));
        sb.append("&vimei=" + DeviceInfo.getVimei(context));
        sb.append("&package=" + context.getPackageName());
        sb.append("&cimei=" + PrefStore.getInstance(context).getString(PrefKeys.cimeiKey));
        sb.append("&installedlist=");
        sb.append("&installedAppNamelist=");
        sb.append("&havesim=" + DeviceInfo.hasSim(context));
        sb.append("&bright=" + DeviceInfo.getBright(context));
        sb.append("" + DeviceInfo.getSimInfo(context));
        sb.append("" + androidId);
        sb.append("&serialno=" + DeviceInfo.getSerialNo());
        Configuration configuration = context.getResources().getConfiguration();
        int ori = configuration.orientation; //获取屏幕方向

        sb.append("" + ori);
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            sb.append("&mac=" + DeviceInfo.getMacMarshmallow(context) + "");
        } else {
            sb.append("&mac=" + DeviceInfo.getMacLegacy(context) + "");
        }
        sb.append("&wifi=" + DeviceInfo.getWifiName(context));
        sb.append("&wifiMac=" + DeviceInfo.getWifiMac(context));
        sb.append("&isroot=" + (DeviceInfo.isRoot() ? 1 : 0));
        sb.append("&time=" + System.currentTimeMillis());
        sb.append("&connectionType=" + DeviceInfo.getConnectionType(context));
        sb.append("&operatorType=" + DeviceInfo.getOperatorType(context));
        sb.append("&cuid=" + userId);
        sb.append("&screenWidth=" + DeviceInfo.getScreenWidth(context));
        sb.append("&screenHeight=" + DeviceInfo.getScreenHeight(context));
        sb.append("&density=" + DeviceInfo.getDensity(context));
        sb.append("&userAgent=" + DeviceInfo.getUserAgent(context));
        JSONObject extra = buildDeviceInfo(context);
        sb.append("&extra=" + extra.toString());
        Logger.debug("extra", extra.toString());
        sb.append("&cpackage=" + context.getPackageName());
        sb.append("&csha=" + AppUtils.getSignature(context));
        sb.append("&androidId=" + DeviceInfo.getAndroidId(context));
        String params = sb.toString();
        Logger.debug("device", params);
        String sign = URLEncoder.encode(Codec.encode(params));
        StringBuilder longOpr = new StringBuilder();
        if (Build.VERSION.SDK_INT >= 23) {
            String imei1 = DeviceInfo.getImeiBySlot(context, 0);
            String imei2 = DeviceInfo.getImeiBySlot(context, 1);
            String imei0 = DeviceInfo.getImei(context);
            JSONArray imeiCurrentArray = new JSONArray();
            imeiCurrentArray.put(imei1);
            imeiCurrentArray.put(imei0);
            imeiCurrentArray.put(imei2);

            String imeiLast1 = PrefStore.getInstance(context).getString("");
            String imeiLast2 = PrefStore.getInstance(context).getString("");
            String imeiLast3 = PrefStore.getInstance(context).getString("");
            JSONArray imeiLastArray = new JSONArray();
            if (!TextUtils.isEmpty(imeiLast1)) {
                imeiLastArray.put(imeiLast1);
            }
            if (!TextUtils.isEmpty(imeiLast2)) {
                imeiLastArray.put(imeiLast2);
            }
            if (!TextUtils.isEmpty(imeiLast3)) {
                imeiLastArray.put(imeiLast3);
            }

            JSONObject body = new JSONObject();
            try {
                body.put("currentImei", imeiCurrentArray);
                body.put("lastImei", imeiLastArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PrefStore.getInstance(context).putString("", imei1);
            PrefStore.getInstance(context).putString("", imei2);
            PrefStore.getInstance(context).putString("", imei0);

            longOpr.append("sign=");
            longOpr.append(sign);
            longOpr.append("&version=");
            longOpr.append(AppConfig.sdkVersion);
            longOpr.append("&packageName=");
            longOpr.append(DeviceInfo.getAppPackageName(context));
            longOpr.append("&imei_extra=");
            longOpr.append(URLEncoder.encode(Codec.encode(body.toString())));
        } else {
            longOpr.append("sign=");
            longOpr.append(sign);
            longOpr.append("&version=");
            longOpr.append(AppConfig.sdkVersion);
            longOpr.append("&packageName=");
            longOpr.append(DeviceInfo.getAppPackageName(context));
        }
        String body = longOpr.toString();
        body = body + "&apiLevel=" + android.os.Build.VERSION.SDK_INT;
        HttpUtils.httpPostForm(UrlConstant.getAppInitUrl(), body, new AdCallback() {
            @Override
            public void onSuccess(String content) {

                String token = "";
                if (!TextUtils.isEmpty(content)) {
                    try {
                        Logger.error("" , "init response:" + content);
                        JSONObject responseObject = new JSONObject(content);
                        JSONObject dataObject = responseObject.optJSONObject("data");

                        PrefStore.getInstance(context).putString(PrefKeys.miniH5UrlKey,
                                URLDecoder.decode("" + responseObject.optString("minih5_url")));
                        PrefStore.getInstance(context).putString(PrefKeys.cpaH5UrlKey,
                                URLDecoder.decode("" + responseObject.optString("")));
                        PrefStore.getInstance(context).putString(PrefKeys.yyzUrlKey,
                                URLDecoder.decode("" + responseObject.optString(PrefKeys.yyzUrlKey)));
                        PrefStore.getInstance(context).putString(PrefKeys.screenshotUrlKey,
                                URLDecoder.decode("" + responseObject.optString(PrefKeys.screenshotUrlKey)));
                        PrefStore.getInstance(context).putString(PrefKeys.newsH5UrlKey,
                                URLDecoder.decode("" + responseObject.optString("news_url")));
                        PrefStore.getInstance(context).putString(PrefKeys.novelUrlKey,
                                URLDecoder.decode("" + responseObject.optString(PrefKeys.novelUrlKey)));
                        PrefStore.getInstance(context).putString("guideEnable", "" + responseObject.optString("guideEnable"));
                        PrefStore.getInstance(context).putInt(PrefKeys.kfEnableKey, responseObject.optInt(PrefKeys.kfEnableKey));

                        PrefStore.getInstance(context).putString("taskh5_url",
                                URLDecoder.decode("" + responseObject.optString("taskh5_url")));
                        PrefStore.getInstance(context).putString(PrefKeys.flowUrlKey,
                                URLDecoder.decode(responseObject.optString("" + PrefKeys.flowUrlKey)));
                        String appImei = dataObject != null ? dataObject.optString("imei") : "";
                        int fixed = responseObject.optInt(PrefKeys.imeiFixKey);
                        if (fixed == 1) {
                            PrefStore.getInstance(context).putString(PrefKeys.appImeiKey, appImei);
                        }

                        int dataFlag = dataObject != null ? dataObject.optInt(PrefKeys.dataFlagKey) : 0;
                        PrefStore.getInstance(context).putInt(PrefKeys.dataFlagKey, dataFlag);
                        if (!TextUtils.isEmpty(appImei)) {
                            PrefStore.getInstance(context).putString(PrefKeys.appBimeiKey, appImei);
                        }
                        String wxAppid = responseObject.optString("wechatAppid");
                        if (!TextUtils.isEmpty(wxAppid)) {
                            PrefStore.getInstance(context).putString(PrefKeys.wechatAppIdKey, wxAppid);
                        }

                        try {
                            JSONObject enterUrlObject = responseObject.optJSONObject("enter_urls");
                            if (enterUrlObject != null) {
                                Iterator<String> iterator = enterUrlObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    enterUrlObject.getString(key);
                                    PrefStore.getInstance(context).putString(PrefKeys.enterTaskKey + key, URLDecoder.decode("" + enterUrlObject.optString(key)));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            JSONObject enterX5Object = responseObject.optJSONObject("enter_x5");
                            Logger.info("", "enter_x5:" + enterX5Object);
                            if (enterX5Object != null) {
                                Iterator<String> iterator = enterX5Object.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    int state = enterX5Object.optInt(key);
                                    PrefStore.getInstance(context).putInt(PrefKeys.enterX5TaskKey + key, state);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject pangleConfig = responseObject.optJSONObject("pangleConfig");
                            Logger.error("", "pangleConfig:" + pangleConfig);
                            if (pangleConfig != null) {
                                String camelAppId = pangleConfig.optString(PrefKeys.camelAppIdKey);
                                PrefStore.getInstance(context).putString(PrefKeys.camelAppIdKey, camelAppId);
                                PrefStore.getInstance(context).putString(PrefKeys.videoIdKey, pangleConfig.optString(PrefKeys.videoIdKey));
                                PrefStore.getInstance(context).putString(PrefKeys.bannerIdKey, pangleConfig.optString(PrefKeys.bannerIdKey));
                                PrefStore.getInstance(context).putString(PrefKeys.insertIdKey, pangleConfig.optString(PrefKeys.insertIdKey));
                                PrefStore.getInstance(context).putString(PrefKeys.flowIdKey, pangleConfig.optString(PrefKeys.flowIdKey));
                                ConfigFlags.setPangle(context, camelAppId);
                                int priority = pangleConfig.optInt(PrefKeys.priorityKey);
                                if (priority == 1) {
                                    ConfigFlags.slotOne = "";
                                } else if (priority == 2) {
                                    ConfigFlags.slotTwo = "";
                                } else if (priority == 3) {
                                    ConfigFlags.slotThree = "";
                                }
                            }
                            JSONObject ylhObject = responseObject.optJSONObject("ylhConfig");
                            Logger.error("", "ylhConfig:" + ylhObject);
                            if (ylhObject != null) {
                                String camelAppId = ylhObject.optString(PrefKeys.camelAppIdKey);
                                PrefStore.getInstance(context).putString(PrefKeys.gdtAppIdKey, camelAppId);
                                PrefStore.getInstance(context).putString(PrefKeys.gdtRewardVideoIdKey, ylhObject.optString(PrefKeys.videoIdKey));
                                ConfigFlags.setYlh(context, camelAppId);
                                int priority = ylhObject.optInt(PrefKeys.priorityKey);
                                if (priority == 1) {
                                    ConfigFlags.slotOne = "";
                                } else if (priority == 2) {
                                    ConfigFlags.slotTwo = "";
                                } else if (priority == 3) {
                                    ConfigFlags.slotThree = "";
                                }
                            }
                            JSONObject ksObject = responseObject.optJSONObject("ksConfig");
                            Logger.error("", "ksConfig:" + ksObject);
                            if (ksObject != null) {
                                String camelAppId = ksObject.optString(PrefKeys.camelAppIdKey);
                                PrefStore.getInstance(context).putString(PrefKeys.ksAppIdKey, camelAppId);
                                PrefStore.getInstance(context).putString(PrefKeys.ksRewardVideoIdKey, ksObject.optString(PrefKeys.videoIdKey));
                                ConfigFlags.setKs(context, camelAppId);
                                int priority = ksObject.optInt(PrefKeys.priorityKey);
                                if (priority == 1) {
                                    ConfigFlags.slotOne = "";
                                } else if (priority == 2) {
                                    ConfigFlags.slotTwo = "";
                                } else if (priority == 3) {
                                    ConfigFlags.slotThree = "";
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (dataObject != null) {
                            token = dataObject.optString("token");
                            PrefStore.getInstance(context).putString("token", dataObject.optString("token"));
                            AppConfig.getInstance(context).inited = true;

                            try {
                                // log日志配置
                                String logConfigData = Codec.decode(ServerConfig.apiKey, URLDecoder.decode(dataObject.optString("log_config")));
                                Log.i("", "logConfig:" + logConfigData);
                                JSONObject logConfig = new JSONObject(logConfigData);
                                PrefStore.getInstance(context).putString(PrefKeys.logUrlKey, logConfig.optString("url"));
                                PrefStore.getInstance(context).putString(PrefKeys.logTagsKey, logConfig.optString("tags"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Logger.info("", "" + content);
                            if (callback != null) {
                                callback.onSuccess(token);
                            }

                        } else {
                            if (callback != null) {
                                callback.onError("");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.error("", "MdAdModel init JSONException:" + e.getMessage());
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }
                } else if (callback != null) {
                    callback.onError("");
                }
                // 上传安装列表
                sendStats(context);
            }

            @Override
            public void onError(String msg) {
                if (callback != null) {
                    callback.onError(msg);
                }
            }
        });

    }

    /**
     * 上传安装列表
     * @param context
     */
    private void sendStats(Context context) {
        StringBuilder data = new StringBuilder();
        String appid = PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey);
        data.append("appids=" + appid);
        data.append("&imei=" + DeviceInfo.getImei(context));
        data.append("&vimei=" + DeviceInfo.getVimei(context));
        String userId = PrefStore.getInstance(context).getString(PrefKeys.userIdKey);
        data.append("&cuid=" + userId);
        List<String> installedList = AppUtils.getInstalledList(context);
        if (installedList != null) {
            data.append("&installedlist=" + installedList.get(0));
            data.append("&installedAppNamelist=" + installedList.get(1));
            data.append("&lastUpdateTimeList=" + installedList.get(2));
            data.append("&versionCodeList=" + installedList.get(3));
        }
        String str = data.toString();
        String sign = URLEncoder.encode(Codec.encode(str));
        StringBuilder body = new StringBuilder();
        body.append("sign=");
        body.append(sign);
        body.append("&version=");
        body.append(AppConfig.sdkVersion);
        String b = body.toString();

        HttpUtils.httpPostForm(UrlConstant.getAppInstallListUrl(), b, null);
    }
}
