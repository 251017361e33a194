/*
 * Builds request URLs and form bodies for the ad and task backend from stored identifiers
 * (PrefStore, DeviceInfo, AppConfig) and sends them through four shared transport methods:
 * httpGet, httpPostForm, httpGetPlain and httpPostJson. Each transport wraps one HttpURLConnection
 * exchange in a Runnable handed to TaskTracker.execute, so the request methods return without
 * waiting and report later through an AdCallback. Several task requests pass a plain query string
 * through Codec.encode and send the URL-encoded result as a sign field next to clear identity
 * fields. Callback methods run on the thread that executes the Runnable, except in
 * requestOutsideTasks and requestXwzAds, which repost results onto mainHandler.
 */
package ad.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import ad.core.AdCallback;
import ad.core.AppConfig;
import ad.core.PrefKeys;
import ad.core.TaskTracker;
import ad.core.config.AdConfig;
import g.r.a.a.jsbridge.JsBridge;
import app.adurl.UrlConstant;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Bound to the main looper when the class is first loaded, so a Runnable posted from any
     * thread runs on the UI thread; requestOutsideTasks and requestXwzAds use it to move callback
     * calls there. The field is public and not final, so other code can replace it and change
     * where those callbacks land.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        new ArrayList<>();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns a fragment that starts with "&", so it must follow an existing parameter, as it does
     * after token in the task requests. With cid "c1" and cuid "u1" the result begins
     * "&cid=c1&cuid=u1&imei=" followed by the device IMEI. Values are concatenated without URL
     * encoding, so they go out exactly as stored.
     */
    public static String buildCommonParams(Context context) {
        return "&cid=" + PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey) + "&cuid=" + PrefStore.getInstance(context).getString(PrefKeys.userIdKey)
                + "&imei=" + DeviceInfo.getImei(context) + "&oaid=" + DeviceInfo.getOaid(context) + "&sdkversion=" + AppConfig.sdkVersion +
                "&cimei=" + PrefStore.getInstance(context).getString(PrefKeys.cimeiKey);
    }

    /**
     * The query string starts with "?", so the URL from getXwzOrderOkUrl is expected to carry no
     * query of its own. The callback goes straight to httpGet with no repost, so it runs on
     * whatever thread TaskTracker uses for the request and receives the raw response text.
     */
    public static void requestAdUrl(Context context, int adid, int adtype, final AdCallback callback) {
        String url = UrlConstant.getXwzOrderOkUrl();
        String imei = DeviceInfo.getImei(context);
        String cuid = PrefStore.getInstance(context).getString(PrefKeys.userIdKey);
        String cid = PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey);
        String token = PrefStore.getInstance(context).getString("token");
        // With cuid "u1", cid "c1", adid 5 and adtype 2 this yields
        // "?cuid=u1&cid=c1&imei=<imei>&sdkversion=<version>&adid=5&adtype=2" before the pos fields
        // are added.
        String params = "?cuid=" + cuid + "&cid=" + cid + "&imei=" + imei + "&sdkversion=" + AppConfig.sdkVersion +
                "&adid=" + adid + "&adtype=" + adtype;
        params += "&pos_code=" + "xwz";
        // pos_id is read from the static AppConfig.posId at call time, so a change to that field
        // affects only requests built afterwards.
        params += "&pos_id=" + AppConfig.posId;
        // from_pos_code is added only when JsBridge.newsPosCode is neither null nor empty;
        // TextUtils.isEmpty covers both cases.
        if (!TextUtils.isEmpty(JsBridge.newsPosCode)) {
            params += "&from_pos_code=" + JsBridge.newsPosCode;
        }
        Log.e("hyw", "params:" + params);
        httpGet(url + params, callback);
    }

    //outsidetasks
    public static void requestOutsideTasks(Context context, AdCallback callback) {
        // The URL is built entirely by UrlConstant from the context, so this method adds no
        // parameters itself before httpGet appends sdkversion.
        String url = UrlConstant.getOutsideTasksUrl(context);
        Logger.debug("HttpsUtils", "outsidetasks:" + url);
        final AdCallback finalCallback = callback;
        // Both outcomes are reposted to mainHandler, so the caller's callback runs on the main
        // thread. A null callback skips the post, but the request is still sent and logged.
        httpGet(url, new AdCallback() {
            @Override
            public void onFailure(final String error) {
                Logger.debug("HttpsUtils", "outsidetasks onFailure:" + error);
                if (finalCallback != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            finalCallback.onFailure(error);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(final String response) {
                Logger.debug("HttpsUtils", "outsidetasks onSuccess:" + response);
                if (finalCallback != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            finalCallback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Only cuid, cid, imei and taskId go through Codec.encode; for cuid "u1", cid "c1", imei "i1"
     * and taskId "7" the encoded input is "cuid=u1&cid=c1&imei=i1&taskId=7". The encoded result
     * becomes sign, and the token, common parameters and fixed pos fields follow in clear text.
     * httpPostForm then appends sdkversion last.
     */
    public static void requestTaskSign(Context context, String taskId, AdCallback callback) {
        String url = UrlConstant.getAccessPosUrl(context);
        String imei = DeviceInfo.getImei(context);
        String cuid = PrefStore.getInstance(context).getString(PrefKeys.userIdKey);
        String cid = PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey);
        String token = PrefStore.getInstance(context).getString("token");
        String sign = "cuid=" + cuid + "&cid=" + cid + "&imei=" + imei + "&taskId=" + taskId;
        String encode = Codec.encode(sign);
        // URL-encoding the encoded value stops any reserved characters in it, such as "&" or "=",
        // from splitting the form field.
        sign = "sign=" + URLEncoder.encode(encode) + "&token=" + token + buildCommonParams(context);
        sign += "&pos_code=" + "xwz";
        sign += "&pos_id=" + AppConfig.posId;
        httpPostForm(url, sign, callback);
    }

    /**
     * Unlike requestOutsideTasks, results are not reposted, so the callback runs on the request
     * thread. The response is unwrapped: only a code of 1 with an object under data reaches
     * onSuccess, and the callback receives that object's JSON text, not the whole reply.
     */
    public static void requestVideoJudge(Context context, String positionId, String code, AdCallback callback) {
        String url = UrlConstant.getVideoJudgeUrl(context, positionId, code);
        Logger.debug("HttpsUtils", "videoJudge:" + url);
        final AdCallback finalCallback = callback;
        httpGet(url, new AdCallback() {
            @Override
            public void onFailure(String error) {
                Logger.debug("HttpsUtils", "videoJudge onFailure:" + error);
                if (finalCallback != null) {
                    finalCallback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(String response) {
                Logger.debug("HttpsUtils", "videoJudge onSuccess:" + response);
                if (finalCallback == null)
                    return;
                // A null response ends here without calling either callback method.
                if (response == null)
                    return;
                try {
                    JSONObject json = new JSONObject(response);
                    // This local code shadows the outer method's code parameter; here it is the
                    // response's code field, defaulting to -1 when the field is missing or cannot
                    // be converted to an int.
                    int code = json.optInt("code", -1);
                    // optString returns "" when data is missing and the object's JSON text when
                    // data is an object, so the failure message can be empty or a JSON string.
                    String msg = json.optString("data");
                    if (code == 1) {
                        JSONObject object = json.optJSONObject("data");
                        // When code is 1 but data is missing or not an object, neither callback
                        // method is called, so the caller gets no result at all.
                        if (object != null)
                            finalCallback.onSuccess(object.toString());
                    } else {
                        finalCallback.onFailure(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finalCallback.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * The callback here only logs, so the caller learns nothing about the outcome. Only the three
     * share fields are URL-encoded; the identity fields and token go into the body as stored.
     */
    public static void postShareUpload(Context context, String shareTarget, String shareTitle, String shareUrl) {
        String imei = DeviceInfo.getImei(context);
        String cid = PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey);
        String cuid = PrefStore.getInstance(context).getString(PrefKeys.userIdKey);
        String sdkversion = AppConfig.sdkVersion;
        String token = PrefStore.getInstance(context).getString("token");
        StringBuilder s2 = new StringBuilder("");
        s2.append("imei=");
        s2.append(imei);
        s2.append("&cid=");
        s2.append(cid);
        s2.append("&cuid=");
        s2.append(cuid);
        s2.append("&sdkversion=" + sdkversion);
        s2.append("&token=" + token);
        s2.append("&shareTarget=" + URLEncoder.encode(shareTarget));
        s2.append("&shareTitle=" + URLEncoder.encode(shareTitle));
        s2.append("&shareUrl=" + URLEncoder.encode(shareUrl));
        // Masks the token value in the log line only; the body sent to the server still carries
        // the real token.
        Logger.debug("mdsdk", "posttb618Order params:" + s2.toString().replace("&token=" + token, "&token=***"));
        Log.e("mdsdk", "UrlConstant.getShareUploadUrl():" + UrlConstant.getShareUrl());
        httpPostForm(UrlConstant.getShareUrl(), s2.toString(), new AdCallback() {
            @Override
            public void onFailure(String error) {
                Logger.debug("mdsdk", "postShareUploadUrl onFailure:" + error);
            }

            @Override
            public void onSuccess(String response) {
                Logger.debug("mdsdk", "postShareUploadUrl onSuccess:" + response);
            }
        });
    }

    /**
     * All event fields are passed to UrlConstant.getNewsReadUrl to build the GET URL. The outcome
     * is only logged, so a failed report is neither retried nor passed back to the caller.
     */
    public static void postXwzEvent(Context context, String reportType, String adid, String taskUrl, String newsUrl, long time, int pos_x, int pos_y, int newsOkCount) {
        Logger.debug("HttpsUtils", "xwzEvent params: report_type:" + reportType + "  adid:" + adid + "    task_url:" + taskUrl
                + "   news_url:" + newsUrl + "  time:" + time + "   pos_x:" + pos_x + "    pos_y:" + pos_y + "   newsok_count:" + newsOkCount);
        String url = UrlConstant.getNewsReadUrl(context, reportType, adid, taskUrl, newsUrl, time, pos_x, pos_y, newsOkCount);
        httpGet(url, new AdCallback() {
            @Override
            public void onFailure(String error) {
                Logger.debug("HttpsUtils", "xwzEvent onFailure:" + error);
            }

            @Override
            public void onSuccess(String response) {
                Logger.debug("HttpsUtils", "xwzEvent onSuccess:" + response);
            }
        });
    }

    public static void postXwzVideoAdMonitor(Context context, String adId, String adType, String newsUrl, String errorCode, AdCallback callback) {
        // AdConfig.posType is converted to a string by concatenation with an empty string before
        // it goes into the URL.
        String url = UrlConstant.getXwzVideoAdUploadUrl(context, adId, adType, "" + AdConfig.posType, newsUrl, errorCode);
        Logger.debug("HttpsUtils", "xwzVideoAdMonitor:" + url);
        // The callback goes straight to httpGet, so it receives the raw response text on the
        // request thread.
        httpGet(url, callback);
    }

    /**
     * Passes the failed URL and its details to getWebViewErrorUrl and sends the result by GET. The
     * outcome is only logged.
     */
    public static void postWebErrorUrl(Context context, String url, String summary, String message, String userAgent, String headers) {
        String errorUrl = UrlConstant.getWebViewErrorUrl(context, url, summary, message, userAgent, headers);
        httpGet(errorUrl, new AdCallback() {
            @Override
            public void onFailure(String error) {
                Logger.debug("HttpsUtils", "webErrorPostUrl onFailure:" + error);
            }

            @Override
            public void onSuccess(String response) {
                Logger.debug("HttpsUtils", "webErrorPostUrl onSuccess:" + response);
            }
        });
    }

    /**
     * Only failures reach the caller's callback; a successful reply is dropped by the empty
     * onSuccess, so a caller cannot wait for success from this method.
     */
    public static void postVideoAdMonitor(Context context, String adType, String adId, String v_htm, String v_video, String v_process, AdCallback callback) {
        String url = UrlConstant.getVideoAdErrorUploadUrl(context, adType, adId, v_htm, v_video, v_process);
        Logger.debug("HttpsUtils", "videoAdMonitor:" + url);
        final AdCallback finalCallback = callback;
        httpGet(url, new AdCallback() {
            @Override
            public void onFailure(String error) {
                Logger.debug("HttpsUtils", "videoAdMonitor onFailure:" + error);
                if (finalCallback != null) {
                    finalCallback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(String response) {

            }
        });
    }

    /**
     * Same flow as postVideoAdMonitor with more fields: only failures are forwarded to the
     * callback. Inside onFailure the name error refers to the transport's message, which shadows
     * the error parameter passed in here.
     */
    public static void postVideoAdMonitorFull(Context context, String adType, String adid, String v_disconnect, String error, String v_skip, String v_process, String v_htm, AdCallback callback) {
        String url = UrlConstant.getVideoAdUploadUrl(context, adType, adid, v_disconnect, error, v_skip, v_process, v_htm);
        Logger.debug("HttpsUtils", "videoAdMonitor:" + url);
        final AdCallback finalCallback = callback;
        httpGet(url, new AdCallback() {
            @Override
            public void onFailure(String error) {
                Logger.debug("HttpsUtils", "videoAdMonitor onFailure:" + error);
                if (finalCallback != null) {
                    finalCallback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(String response) {

            }
        });
    }

    /**
     * Builds the same signed body as requestTaskSign, but the pos_code, pos_id and from_pos_code
     * fields are added only when hasAd is true. When hasAd is false, the body ends with the common
     * parameters, followed by the sdkversion that httpPostForm appends.
     */
    public static void requestTaskWithPosition(Context context, String taskId, boolean hasAd, AdCallback callback) {
        String url = UrlConstant.getOutsideTaskOkUrl(context);
        String imei = DeviceInfo.getImei(context);
        String cuid = PrefStore.getInstance(context).getString(PrefKeys.userIdKey);
        String cid = PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey);
        String token = PrefStore.getInstance(context).getString("token");
        String sign = "cuid=" + cuid + "&cid=" + cid + "&imei=" + imei + "&taskId=" + taskId;
        String encode = Codec.encode(sign);
        sign = "sign=" + URLEncoder.encode(encode) + "&token=" + token + buildCommonParams(context);
        if (hasAd) {
            //需要广告的上报
            sign += "&pos_code=" + "xwz";
            sign += "&pos_id=" + AppConfig.posId;
            if (!TextUtils.isEmpty(JsBridge.newsPosCode)) {
                sign += "&from_pos_code=" + JsBridge.newsPosCode;
            }
        }

        // The token is masked only in this log line; the posted body keeps it.
        Log.e("hyw", "params:" + sign.replace("&token=" + token, "&token=***"));
        httpPostForm(url, sign, callback);
    }

    /**
     * The eight task fields are joined in a fixed order and sent only inside the encoded sign. The
     * clear part of the body carries just the identity fields and sdkversion. Reordering or
     * renaming a field changes the string passed to Codec.encode.
     */
    public static void postCpaMonitor(final Context context, final String taskName, String adId, double time, String activitys, String type, String from, String packageName, boolean isFinish) {
        final String finalFrom = from;
        Logger.debug("mdsdk", "postCpaMonitor taskName:" + taskName + "   adid:" + adId + "   time:" + time + "activitys:"
                + activitys + "   type:" + type + "   from:" + finalFrom + "  packageNameL" + packageName + "  isFinish:" + isFinish);
        String imei = DeviceInfo.getImei(context);
        String cid = PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey);
        String cuid = PrefStore.getInstance(context).getString(PrefKeys.userIdKey);
        String sdkversion = AppConfig.sdkVersion;

        // Each field is prefixed with its name before joining. Values are not URL-encoded first,
        // so they enter the signed string exactly as passed.
        String paramsTaskName = "taskName=" + taskName;
        String adid = "adid=" + adId;
        // time is a double, so 2 becomes "time=2.0" and 1.5 becomes "time=1.5" in the signed
        // string.
        String timeTest = "time=" + time;
        String fromTest = "from=" + finalFrom;
        String activitysTest = "activitys=" + activitys;
        String typeTest = "type=" + type;
        // The boolean renders as "isFinish=true" or "isFinish=false".
        String isFinishTest = "isFinish=" + isFinish;
        String packageNameTest = "packageName=" + packageName;
        String params = paramsTaskName + "&" + adid + "&" + timeTest + "&" + fromTest + "&" + activitysTest + "&" + typeTest + "&" + isFinishTest + "&" + packageNameTest;
        String sign = Codec.encode(params);
        // Only sign and the identity fields go out in clear; taskName, adid, time and the other
        // task fields travel only inside sign.
        params = "sign=" + URLEncoder.encode(sign) + "&imei=" + imei + "&cid=" + cid + "&cuid=" +
                cuid + "&sdkversion=" + sdkversion;
        Logger.debug("mdsdk", "postCpaMonitor params:" + params);
        httpPostForm(UrlConstant.getCpaMonitorUrl(), params, new AdCallback() {
            @Override
            public void onFailure(String error) {
                Logger.debug("mdsdk", "postCpaMonitor onFailure:" + error);
            }

            @Override
            public void onSuccess(String response) {
                Logger.debug("mdsdk", "postCpaMonitor onSuccess:" + response);
            }
        });
    }

    /**
     * Appends "&sdkversion=" to the URL, so urlString should already contain a query string
     * starting with "?"; otherwise the parameter joins the path. The exchange runs inside a
     * Runnable given to TaskTracker.execute. Callback methods are invoked on the thread that
     * executes it.
     */
    public static void httpGet(final String urlString, final AdCallback callback) {
        final String finalUrl = urlString + "&sdkversion=" + AppConfig.sdkVersion;
        TaskTracker.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    URL url = new URL(finalUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    // Both timeouts are 15000 ms, so a server that stops responding fails the
                    // request after about 15 s in either the connect phase or the read phase.
                    connection.setReadTimeout(15000);
                    connection.setConnectTimeout(15000);
                    connection.setRequestMethod("GET");
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    // getResponseCode sends the request and blocks until the status line arrives;
                    // connect failures and timeouts throw here and go to the catch block.
                    int responseCode = connection.getResponseCode();
                    Logger.debug("HttpsUtils", "urlString:" + finalUrl + "   responseCode:" + responseCode);
                    // Only status 200 counts as success. Any other status, including other 2xx
                    // codes, is reported as its number in text, for example "404".
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        if (inputStream != null) {
                            StringBuffer buffer = new StringBuffer();
                            String line;
                            // InputStreamReader without a charset uses the platform default, which
                            // is UTF-8 on Android.
                            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            while ((line = bufferedReader.readLine()) != null) {
                                // One "\r\n" is appended after every line, so a one-line body "ok"
                                // arrives as "ok\r\n"; callers comparing plain text need to trim
                                // it. JSON parsing ignores the trailing whitespace.
                                buffer.append(line).append("\r\n");
                            }
                            String resultData = buffer.toString();
                            if (callback != null) {
                                callback.onSuccess(resultData);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure("response null");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("" + responseCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("hyw4", "HttpGet Exception:" + e.getMessage());
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    // Each close sits in its own try, so an IOException from one does not skip the
                    // rest of the cleanup.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as httpGet, but it sends postParam as a form body. The URL is used as given, and
     * sdkversion is appended to the body instead. The body must be written and the stream closed
     * before getResponseCode, which sends the request and reads the reply.
     */
    public static void httpPostForm(final String urlString, final String postParam, final AdCallback callback) {
        TaskTracker.execute(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    URL url = new URL(urlString);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setReadTimeout(15000);
                    connection.setConnectTimeout(15000);
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Charset", "UTF-8");
                    DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                    // writeBytes keeps only the low eight bits of each char, so the body is
                    // expected to be ASCII, which URL-encoded values are.
                    os.writeBytes(postParam + "&sdkversion=" + AppConfig.sdkVersion);
                    os.flush();
                    os.close();
                    int responseCode = connection.getResponseCode();
                    // Logs the URL and status only, not the body, which can hold the token.
                    Logger.debug("HttpsUtils", "urlString:" + urlString + "   responseCode:" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        if (inputStream != null) {
                            StringBuffer buffer = new StringBuffer();
                            String line;
                            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            while ((line = bufferedReader.readLine()) != null) {
                                buffer.append(line).append("\r\n");
                            }
                            String resultData = buffer.toString();
                            if (callback != null) {
                                callback.onSuccess(resultData);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure("response null");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("" + responseCode);
                        }
                    }
                } catch (Exception e) {
                    // As in httpGet, an exception thrown by callback.onSuccess is also caught here
                    // and turned into an onFailure call.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each entry adds "&key=value", so the body starts with "&". Keys and values are URL-encoded,
     * and HashMap iteration order is unspecified, so the parameter order varies. A null map throws
     * before any request is made.
     */
    public static void postAntiSafeToken(HashMap<String, String> extra) {
        Set<String> set = extra.keySet();
        StringBuilder s = new StringBuilder();
        for (String key : set) {
            s.append("&" + URLEncoder.encode(String.valueOf(key)) + "=");
            s.append(URLEncoder.encode(String.valueOf(extra.get(key))));
        }
        String params = s.toString();
        // Posts to getCrashUrl; httpPostForm appends sdkversion after the collected fields.
        httpPostForm(UrlConstant.getCrashUrl(), params, new AdCallback() {
            @Override
            public void onFailure(String error) {
                Logger.debug("HttpsUtils", "posAntiSafeToken onFailure:" + error);
            }

            @Override
            public void onSuccess(String response) {
                Logger.debug("HttpsUtils", "postCrash onSuccess:" + response);
                // A response that is not a JSON object only prints a stack trace; nothing is
                // passed further.
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    if (code == 1) {
                        JSONObject data = json.optJSONObject("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true as soon as any network listed by getAllNetworkInfo is in the CONNECTED state. A
     * missing ConnectivityManager, a null array or an empty array gives false. The activity is
     * only used to reach the application context.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
        if (networkInfo != null && networkInfo.length > 0) {
            for (int i = 0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Like requestOutsideTasks, both outcomes are reposted to mainHandler so the callback runs on
     * the main thread. The raw response text is forwarded without parsing.
     */
    public static void requestXwzAds(Context context, AdCallback callback) {
        String url = UrlConstant.getXwzAdsUrl(context);
        Logger.debug("HttpsUtils", "getXwzAds:" + url);
        final AdCallback finalCallback = callback;
        httpGet(url, new AdCallback() {
            @Override
            public void onFailure(final String error) {
                Logger.debug("HttpsUtils", "getXwzAds onFailure:" + error);
                if (finalCallback != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            finalCallback.onFailure(error);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(final String response) {
                Logger.debug("HttpsUtils", "getXwzAds onSuccess:" + response);
                if (finalCallback != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            finalCallback.onSuccess(response);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the same signed body as requestTaskSign and always adds the pos fields, but posts it
     * to getOutsideTaskUrl.
     */
    public static void requestTaskDetail(Context context, String taskId, AdCallback callback) {
        String url = UrlConstant.getOutsideTaskUrl(context);
        String imei = DeviceInfo.getImei(context);
        String cuid = PrefStore.getInstance(context).getString(PrefKeys.userIdKey);
        String cid = PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey);
        String token = PrefStore.getInstance(context).getString("token");
        String sign = "cuid=" + cuid + "&cid=" + cid + "&imei=" + imei + "&taskId=" + taskId;
        String encode = Codec.encode(sign);
        sign = "sign=" + URLEncoder.encode(encode) + "&token=" + token + buildCommonParams(context);
        sign += "&pos_code=" + "xwz";
        sign += "&pos_id=" + AppConfig.posId;
        httpPostForm(url, sign, callback);
    }

    /**
     * Same as httpGet, except the URL is used exactly as given with no sdkversion appended, and
     * the response code is not logged. It suits URLs that have no query string or must reach the
     * server unchanged.
     */
    public static void httpGetPlain(final String urlString, final AdCallback callback) {
        TaskTracker.execute(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    URL url = new URL(urlString);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.setReadTimeout(15000);
                    connection.setConnectTimeout(15000);
                    connection.setRequestMethod("GET");
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    int responseCode = connection.getResponseCode();
                    // Only status 200 succeeds; any other status fails with the code as text.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        if (inputStream != null) {
                            StringBuffer buffer = new StringBuffer();
                            String line;
                            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            while ((line = bufferedReader.readLine()) != null) {
                                buffer.append(line).append("\r\n");
                            }
                            String resultData = buffer.toString();
                            if (callback != null) {
                                callback.onSuccess(resultData);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure("response null");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("" + responseCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends postParam unchanged as a JSON body, with no sdkversion added. postParam must be
     * non-null: getBytes is called on it, and a null throws inside the Runnable and is reported
     * through onFailure.
     */
    public static void httpPostJson(final String urlString, final String postParam, final AdCallback callback) {
        Logger.debug("HttpsUtils", "urlString:" + urlString);
        TaskTracker.execute(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    URL url = new URL(urlString);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setReadTimeout(15000);
                    connection.setConnectTimeout(15000);
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Charset", "UTF-8");
                    DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                    // getBytes without a charset uses the platform default, UTF-8 on Android, so
                    // the bytes agree with the Charset header set above.
                    os.write(postParam.getBytes());
                    os.flush();
                    os.close();
                    int responseCode = connection.getResponseCode();
                    // Only the status is logged here; the URL was logged before the task was
                    // queued.
                    Logger.debug("HttpsUtils", "responseCode:" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        if (inputStream != null) {
                            StringBuffer buffer = new StringBuffer();
                            String line;
                            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            while ((line = bufferedReader.readLine()) != null) {
                                buffer.append(line).append("\r\n");
                            }
                            String resultData = buffer.toString();
                            if (callback != null) {
                                callback.onSuccess(resultData);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure("response null");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("" + responseCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * The signed string includes the oaid read from PrefStore and the adid, but the clear part of
     * the body does not repeat them, so those two reach the server only inside sign.
     * buildCommonParams, by contrast, takes oaid from DeviceInfo.
     */
    public static void postTb618Order(Context context, String adId, AdCallback callback) {
        String imei = DeviceInfo.getImei(context);
        String cid = PrefStore.getInstance(context).getString(PrefKeys.snakeAppIdKey);
        String cuid = PrefStore.getInstance(context).getString(PrefKeys.userIdKey);
        String sdkversion = AppConfig.sdkVersion;
        String params = "imei=" + imei + "&cid=" + cid + "&cuid=" + cuid + "&sdkversion=" + sdkversion +
                "&oaid=" + PrefStore.getInstance(context).getString(PrefKeys.oaidKey) + "&adid=" + adId;
        // The signed input keeps the fixed order imei, cid, cuid, sdkversion, oaid, adid; changing
        // it changes what Codec.encode receives.
        String sign = Codec.encode(params);
        params = "sign=" + URLEncoder.encode(sign) + "&imei=" + imei + "&cid=" + cid + "&cuid=" +
                cuid + "&sdkversion=" + sdkversion;
        Logger.debug("mdsdk", "posttb618Order params:" + params);
        // callback must be non-null, since both paths below call it without a check. Results are
        // not reposted, so they arrive on the request thread.
        final AdCallback finalCallback = callback;
        httpPostForm(UrlConstant.getTb618OrderOkUrl(), params, new AdCallback() {
            @Override
            public void onFailure(String error) {
                Logger.debug("mdsdk", "posttb618Order onFailure:" + error);
                finalCallback.onFailure(error);
            }

            @Override
            public void onSuccess(String response) {
                Logger.debug("mdsdk", "posttb618Order onSuccess:" + response);
                finalCallback.onSuccess(response);
            }
        });
    }
}
