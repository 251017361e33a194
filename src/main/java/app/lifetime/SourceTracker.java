/*
 * Determines and saves the install source for the app by polling remote tracer endpoints until one
 * reports a positive status. recordStart runs once per instance; if no confirmed source is stored,
 * it starts a background HandlerThread that calls runQueryCycle again and again, waiting the delay
 * each cycle returns and stopping when it returns 0. Each cycle gathers device identifiers and
 * hashes, fetches a temporary source through postJson while none is stored, then queries
 * /tracer/query and, if that gave no result, /tracer/reyun/query. Outcomes go to Analytics events,
 * and a positive status is saved to the key-value store, where getSource and getEffectiveSource
 * read it.
 */
package app.lifetime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.rallebex.lib.app_proxy.app.AppProxy;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.impl.Analytics;
import ad.util.DeviceInfo;
import ad.util.Logger;
import app.eventbus.support.util.EventBusHelper;
import core.foundation.app.event.NotifyEvent;
import core.platform.base.util.storage.KeyValueStoreProvider;

/**
 * 用户归因追踪器
 */
public class SourceTracker {

    /**
     * Singleton holder, created lazily by getInstance; it is public, so it can also be assigned
     * directly.
     */
    public static SourceTracker instance;

    /**
     * Double-checked creation under the class lock, so concurrent first callers construct only one
     * tracker.
     */
    public static SourceTracker getInstance() {
        if (instance == null) {
            synchronized (SourceTracker.class) {
                if (instance == null) {
                    instance = new SourceTracker();
                }
            }
        }
        return instance;
    }

    /**
     * The tracer's address for the path: the "tracer.host" setting (manifest meta-data; a system
     * property of the same name wins).
     */
    public static String tracerUrl(String path) {
        // A system property set at runtime overrides the manifest meta-data value.
        String host = System.getProperty("tracer.host");
        if (host == null) {
            try {
                Context context = AppProxy.getContext();
                Bundle meta = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                host = meta == null ? null : meta.getString("tracer.host");
            } catch (PackageManager.NameNotFoundException e) {
                // If the package can't be resolved, the host stays unset and only the bare path is
                // returned.
                host = null;
            }
        }
        // Trailing slashes are stripped so the path's own leading slash is not doubled: a host
        // ending in "//" followed by "/tracer/query" gives a single slash between them.
        return (host == null ? "" : host.replaceAll("/+$", "")) + path;
    }

    /**
     * Number sent with the next /tracer/query request. It starts at 1, goes up only after a
     * response with code 0, appears in every analytics record, and starts over with each new
     * instance.
     */
    public int findCount = 1;
    /**
     * Same as findCount, but for the reyun query.
     */
    public int ryCount = 1;
    /**
     * Set by recordStart so that repeated calls on the same instance start at most one query
     * thread.
     */
    public boolean started = false;
    public Gson gson = new Gson();

    /**
     * 优先返回已确认的来源，否则返回临时来源
     */
    public int getEffectiveSource() {
        // A stored value above 0 is a confirmed status written by recordResult.
        int source = getSource();
        if (source > 0) {
            return source;
        }
        // Temporary source written by fetchTempSource (1 or 2), or 0 when none has been fetched
        // yet.
        return getTempSource();
    }

    public final int getTempSource() {
        return KeyValueStoreProvider.getStore().getInt("aabb_user_temp_source", 0);
    }

    public boolean isOrganic() {
        // Only the value 1 counts, whether it came from the confirmed or the temporary source.
        return getEffectiveSource() == 1;
    }

    public int getSource() {
        return KeyValueStoreProvider.getStore().getInt("aabb_user_source", 0);
    }

    /**
     * 记录启动
     */
    public synchronized void recordStart(int appId) {
        // Synchronized check-and-set: only the first call on an instance goes past here.
        if (started) {
            return;
        }
        started = true;
        // Once a confirmed source is stored, no polling happens; only the launch count is
        // reported.
        if (getSource() != 0) {
            // Only startQueryThread increments this counter, so here it reports how many polling
            // runs have started.
            int startCount = KeyValueStoreProvider.getStore().getInt("aabb_user_start_count", 0);
            Map<String, Object> properties = new HashMap<>();
            properties.put("count", startCount);
            Analytics.getInstance().recordEvent("UserSource_HasKnown", properties);
            return;
        }
        startQueryThread(appId);
    }

    /**
     * 启动一个线程，持续发起请求
     */
    public final void startQueryThread(int appId) {
        // Reported first, then incremented, so the first polling run reports 0 and stores 1.
        int startCount = KeyValueStoreProvider.getStore().getInt("aabb_user_start_count", 0);
        Map<String, Object> properties = new HashMap<>();
        properties.put("status_int", startCount);
        Analytics.getInstance().record("appProxy_source_start_count", properties);
        KeyValueStoreProvider.getStore().put("aabb_user_start_count", startCount + 1);
        // Each call creates its own looper thread; all cycles of this run execute one after
        // another on it, so runQueryCycle never overlaps itself within one run.
        HandlerThread handlerThread = new HandlerThread("aNona_ia");
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                long startTime = SystemClock.elapsedRealtime();
                // Total polling time in milliseconds, kept across launches; runQueryCycle receives
                // it in whole seconds.
                long sourceKeepTime = KeyValueStoreProvider.getStore().getLong("aabb_user_source_keep_time", 0);
                try {
                    long delay = runQueryCycle(appId, sourceKeepTime / 1000L);
                    if (delay > 0) {
                        long requestDuration = SystemClock.elapsedRealtime() - startTime;
                        // Adds the measured request time plus the coming wait: stored 12000 ms, a
                        // 300 ms request and a 5000 ms delay store 17300, and the next cycle
                        // passes 17 seconds.
                        KeyValueStoreProvider.getStore().put("aabb_user_source_keep_time", sourceKeepTime + requestDuration + delay);
                        sendEmptyMessageDelayed(0, delay);
                    } else {
                        // A delay of 0 or less means a result was obtained, so no further message
                        // is posted.
                        handlerThread.interrupt();
                    }
                } catch (NetworkException e) {
                    // Network failures are only logged, then retried after 10 seconds without
                    // changing the stored keep time.
                    Logger.error("kitt", "", e);
                    sendEmptyMessageDelayed(0, 10000);
                } catch (TrackException e) {
                    // Service or parse failures are also reported to Analytics before the same
                    // 10-second retry.
                    Logger.error("kitt", "", e);
                    Analytics.getInstance().onThrowable(e);
                    sendEmptyMessageDelayed(0, 10000);
                } catch (Throwable e) {
                    // Any other error takes the same report-and-retry path, so the loop keeps
                    // going until a result arrives.
                    Logger.error("kitt", "", e);
                    Analytics.getInstance().onThrowable(e);
                    sendEmptyMessageDelayed(0, 10000);
                }
            }
        };
        // The first cycle runs right away on the new thread.
        handler.sendEmptyMessage(0);
    }


    /**
     * 请求临时归因数据
     */
    public final synchronized void fetchTempSource(int appId, long keepTime, String ssid, String mac, String macUpperWithColonMd5, String macUpperNoColonMd5) throws TrackException, NetworkException {
        // Posts device identifiers to /tracer/auditor and stores a temporary source from the
        // answer; being synchronized, calls on one instance run one at a time.
        try {
            JSONObject jsonObject = new JSONObject();
            String imei = DeviceInfo.getImei();
            String oaid = DeviceInfo.getOaid();
            String androidId = DeviceInfo.getAndroidId();
            jsonObject.put("app_id", appId);
            jsonObject.put("ssid", ssid);
            jsonObject.put("android_id", androidId);
            jsonObject.put("version", DeviceInfo.getVersion());
            jsonObject.put("oaid", oaid);
            jsonObject.put("imei", imei == null ? "" : imei);
            jsonObject.put("mac", mac);
            jsonObject.put("p_v", 1);
            jsonObject.put("p_n", "1.6.30");
            jsonObject.put("dtu", DeviceInfo.getDtu(AppProxy.getContext()));
            // postJson unwraps the reply envelope and parses its data object into
            // TempSourceResponse.
            TempSourceResponse response = postJson(tracerUrl("/tracer/auditor"), jsonObject, TempSourceResponse.class);
            // Checked in this order: is_use 0 or in_set 1 stores 2, and in_set 2 stores 1, so
            // is_use 0 wins whatever in_set holds.
            if (response.isUse == 0) {
                KeyValueStoreProvider.getStore().put("aabb_user_temp_source", 2);
            } else if (response.inSet == 1) {
                KeyValueStoreProvider.getStore().put("aabb_user_temp_source", 2);
            } else if (response.inSet == 2) {
                KeyValueStoreProvider.getStore().put("aabb_user_temp_source", 1);
            } else {
                // Any other in_set value raises TrackException, which the generic catch below
                // turns into a postTempData_exception event; the method then returns normally with
                // the temporary source still 0, so the next cycle tries again.
                throw new TrackException("inset?" + response.inSet);
            }
            Map<String, Object> record1Map = new HashMap<>();
            record1Map.put("is_use_int", response.isUse);
            record1Map.put("in_set_int", response.inSet);
            record1Map.put("keep_time_int", keepTime);
            record1Map.put("ssid", ssid);
            record1Map.put("ssid_ref", AppLog.getSsid());
            record1Map.put("oaid", oaid);
            record1Map.put("imei", imei);
            record1Map.put("android_id", androidId);
            Analytics.getInstance().record("appProxy_source_temp_get", record1Map);
            // Posted only after a temporary source was stored.
            EventBusHelper.post(new NotifyEvent(9876, 1));
        } catch (JSONException e) {
            // Only a JSONException from building the body leaves this method as an exception;
            // failures from postJson end in the generic catch below.
            throw new TrackException("json\u89e3\u6790");
        } catch (Exception ignored) {
            Analytics.getInstance().record("postTempData_exception");
        }
    }

    /**
     * Sends the JSON body as a UTF-8 POST and decodes a reply made of a code and a data object. It
     * parses in two steps: first the envelope into RawResponse, then its data into clazz. A
     * non-200 HTTP status or a nonzero code raises TrackException, and I/O failures become
     * NetworkException.
     */
    public final <T> T postJson(String postUrl, JSONObject jsonObject, Class<T> clazz) throws TrackException, NetworkException {
        try {
            URL url = new URL(postUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.addRequestProperty("Content-Type", "application/json");
            urlConnection.connect();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
            writer.write(jsonObject.toString());
            // Closing the writer finishes the body before the status is read.
            writer.close();

            int responseCode = urlConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new TrackException("a\u8bf7\u6c42\u5f02\u5e38" + responseCode);
            }

            JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(urlConnection.getInputStream()));
            RawResponse response = gson.fromJson(jsonReader, RawResponse.class);
            if (response.code != 0) {
                throw new TrackException("a\u670d\u52a1\u5668\u5f02\u5e38" + response.code);
            }
            return gson.fromJson(response.data, clazz);
        } catch (IOException e) {
            throw new NetworkException();
        }
    }

    /**
     * 执行一轮查询，返回下次查询的间隔（毫秒），0 表示已拿到结果
     */
    public final long runQueryCycle(int appId, long keepTime) throws TrackException, NetworkException {
        // Returns the wait in ms before the next cycle, or 0 once a source was found. For example,
        // a tracer reply with status 0 and loop_time 3 followed by a reyun reply with status 0 and
        // loop_time 7 returns 7000.
        long currentTimeMillis = System.currentTimeMillis();
        // 安装时间，不是启动时间
        long installTime = KeyValueStoreProvider.getStore().getLong("aabb_user_source_install_time", 0);
        if (installTime == 0) {
            // Stored on the very first cycle, so installTimeClient counts seconds since polling
            // first ran with this storage.
            KeyValueStoreProvider.getStore().put("aabb_user_source_install_time", currentTimeMillis);
            installTime = currentTimeMillis;
        }
        long lifetime = UserLifetime.getLifetimeMs();
        // Both times are converted to whole seconds before being sent.
        long installTimeServer = lifetime / 1000L;
        long installTimeClient = (currentTimeMillis - installTime) / 1000L;

        String ssid = AppLog.getSsid();
        String sourceSsid = KeyValueStoreProvider.getStore().getString("aabb_user_source_ssid", "");
        // 首次拿到 ssid 时记录下来，并标记 init_ssid
        int initSsid = 0;
        // initSsid is 1 only on the cycle where a non-empty ssid is first stored; later cycles
        // send 0.
        if (!TextUtils.isEmpty(ssid)) {
            if (TextUtils.isEmpty(sourceSsid)) {
                KeyValueStoreProvider.getStore().put("aabb_user_source_ssid", ssid);
                initSsid = 1;
            }
        }

        String imei = DeviceInfo.getImei();
        String oaid = DeviceInfo.getOaid();
        String androidId = DeviceInfo.getAndroidId();
        String androidIdLower = androidId.toLowerCase();
        // hashOrEmpty turns empty input or a failed hash into "", so these request fields are
        // still present.
        String androidIdLowerMD5 = hashOrEmpty(androidIdLower);
        String imeiMD5 = hashOrEmpty(imei);
        String oaidMD5 = hashOrEmpty(oaid);
        String mac = DeviceInfo.getMacAddress().toUpperCase(Locale.ENGLISH);

        String macUpperWithColonMd5 = "";
        String macUpperNoColonMd5 = "";
        // Both mac hashes stay "" when no mac is available; the colon-free variant removes every
        // ':' before hashing.
        if (!TextUtils.isEmpty(mac)) {
            macUpperWithColonMd5 = DeviceInfo.hash(mac).toLowerCase(Locale.ENGLISH);
            macUpperNoColonMd5 = DeviceInfo.hash(mac.replaceAll(":", "")).toLowerCase(Locale.ENGLISH);
        }

        try {
            // Records with from 0 mark cycle-level outcomes: -5 no identifiers, -6 temporary fetch
            // failed, -3 I/O error, -4 JSON error. The queries use from 1 and 2, with -2 for an
            // HTTP status and -1 for a service code.
            if (TextUtils.isEmpty(ssid) && TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid)) {
                recordRequest(0, -5, installTimeServer, keepTime, ssid, oaid, imei, androidId);
                // 没有拿到任何标识时，稍后重试
                return 5000;
            }

            // The temporary fetch repeats on each cycle until fetchTempSource stores a value.
            if (getTempSource() == 0) {
                try {
                    fetchTempSource(appId, keepTime, ssid, mac, macUpperWithColonMd5, macUpperNoColonMd5);
                } catch (Exception exception) {
                    recordRequest(0, -6, installTimeServer, keepTime, ssid, oaid, imei, androidId);
                    // The rethrown exception reaches the handler in startQueryThread, which
                    // retries after 10 seconds.
                    throw exception;
                }
            }

            Long nextTime = null;
            // If queryTracer throws, the reyun query is skipped for this cycle.
            if (!TextUtils.isEmpty(ssid) || !TextUtils.isEmpty(imei) || !TextUtils.isEmpty(oaid) || !TextUtils.isEmpty(androidId)) {
                nextTime = queryTracer(appId, keepTime, installTimeServer, installTimeClient, ssid, oaid, imei, androidId, androidIdLower, androidIdLowerMD5, imeiMD5, oaidMD5, initSsid, mac, macUpperNoColonMd5, macUpperWithColonMd5);
            }
            // The short-circuit unboxes nextTime only when it is non-null; the reyun result then
            // replaces the tracer's wait, so its loop time sets the next delay.
            if ((!TextUtils.isEmpty(imei) || !TextUtils.isEmpty(oaid) || !TextUtils.isEmpty(androidId)) && (nextTime == null || nextTime != 0)) {
                // 上一个查询没有拿到结果时，再查询 reyun
                nextTime = queryReyun(appId, keepTime, installTimeServer, installTimeClient, imei, oaid, androidId, ssid, androidIdLower, androidIdLowerMD5, imeiMD5, oaidMD5, mac, macUpperNoColonMd5, macUpperWithColonMd5);
            }
            if (nextTime != null) {
                return nextTime;
            }
            return 5000;
        } catch (IOException e) {
            // I/O failures from either query are recorded and converted, so the handler takes the
            // network retry path.
            recordRequest(0, -3, installTimeServer, keepTime, ssid, oaid, imei, androidId);
            throw new NetworkException();
        } catch (JSONException e) {
            recordRequest(0, -4, installTimeServer, keepTime, ssid, oaid, imei, androidId);
            throw new TrackException("json\u89e3\u6790");
        }
    }

    /**
     * Returns "" for null or empty input and for any hashing failure; a failure is logged and
     * reported instead of thrown.
     */
    public final String hashOrEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            return DeviceInfo.hash(string);
        } catch (Exception ignore) {
            Logger.error("kitt", "", ignore);
            Analytics.getInstance().onThrowable(ignore);
            return "";
        }
    }

    /**
     * 查询 reyun 归因
     */
    public final long queryReyun(int appId, long keepTime, long installTimeServer, long installTimeClient, String imei, String oaid, String androidId, String ssid, String androidIdLower, String androidIdLowerMD5, String imeiMD5, String oaidMD5, String mac, String macUpperNoColonMd5, String macUpperWithColonMd5) throws IOException, JSONException, TrackException {
        // Unlike queryTracer, the body carries no ssid or init_ssid, but ssid still goes into the
        // analytics records.
        URL url = new URL(tracerUrl("/tracer/reyun/query"));
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(false);
        urlConnection.addRequestProperty("Content-Type", "application/json");
        urlConnection.connect();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_id", appId);
        jsonObject.put("android_id", androidId);
        // install_time is filled with the total keep time in seconds, not with the stored install
        // timestamp.
        jsonObject.put("install_time", keepTime);
        jsonObject.put("install_time_server", installTimeServer);
        jsonObject.put("install_time_client", installTimeClient);
        jsonObject.put("keep_time", keepTime);
        jsonObject.put("version", DeviceInfo.getVersion());
        jsonObject.put("oaid", oaid);
        jsonObject.put("imei", imei);
        jsonObject.put("androidid_lower", androidIdLower);
        jsonObject.put("androidid_lower_md5", androidIdLowerMD5);
        jsonObject.put("imei_md5", imeiMD5);
        jsonObject.put("oaid_md5", oaidMD5);
        jsonObject.put("count", ryCount);
        jsonObject.put("mac", mac);
        jsonObject.put("p_v", 1);
        jsonObject.put("p_n", "1.6.30");
        jsonObject.put("mac_upper_nocolon_md5", macUpperNoColonMd5);
        jsonObject.put("mac_upper_withcolon_md5", macUpperWithColonMd5);
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
        writer.write(jsonObject.toString());
        writer.close();

        int responseCode = urlConnection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            // Failures are recorded with from 2 before throwing, and ryCount is not advanced.
            recordRequest(2, -2, installTimeServer, keepTime, ssid, oaid, imei, androidId);
            throw new TrackException("b\u8bf7\u6c42\u5f02\u5e38" + responseCode);
        }

        JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(urlConnection.getInputStream()));
        SourceResponse sourceResponse = gson.fromJson(jsonReader, SourceResponse.class);
        if (sourceResponse.code != 0) {
            recordRequest(2, -1, installTimeServer, keepTime, ssid, oaid, imei, androidId);
            throw new TrackException("b\u670d\u52a1\u5668\u5f02\u5e38" + sourceResponse.code);
        }
        // 请求完成
        ryCount++;
        recordRequest(2, sourceResponse.data.status, installTimeServer, keepTime, ssid, oaid, imei, androidId);
        // A positive status is final: recordResult saves it, and returning 0 ends the polling
        // loop.
        if (sourceResponse.data.status > 0) {
            recordResult(2, sourceResponse.data.status, installTimeServer, keepTime, sourceResponse.data.detail, ssid, oaid, imei, androidId);
            return 0;
        } else {
            // Waits loop_time seconds with a 1-second floor, so a loop_time of 0 or less gives
            // 1000 ms.
            return Math.max(sourceResponse.data.loopTime * 1000, 1000);
        }
    }

    /**
     * Same request and response flow as queryReyun, but against /tracer/query. It adds ssid, the
     * AppLog device id and init_ssid to the body, and uses from 1 and findCount. It returns 0
     * after saving a positive status, otherwise the server's loop wait in milliseconds with a
     * 1-second floor.
     */
    public final long queryTracer(int appId, long keepTime, long installTimeServer, long installTimeClient, String ssid, String oaid, String imei, String androidId, String androidIdLower, String androidIdLowerMD5, String imeiMD5, String oaidMD5, int initSsid, String mac, String macUpperNoColonMd5, String macUpperWithColonMd5) throws IOException, JSONException, TrackException {
        URL url = new URL(tracerUrl("/tracer/query"));
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setDoOutput(true);
        urlConnection.setDoInput(true);
        urlConnection.setUseCaches(false);
        urlConnection.addRequestProperty("Content-Type", "application/json");
        urlConnection.connect();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_id", appId);
        jsonObject.put("install_time", keepTime);
        jsonObject.put("install_time_server", installTimeServer);
        jsonObject.put("install_time_client", installTimeClient);
        jsonObject.put("keep_time", keepTime);
        jsonObject.put("version", DeviceInfo.getVersion());
        jsonObject.put("ssid", ssid);
        // AppLog.getSsid() is read again as ssid_ref, next to the ssid captured at the start of
        // the cycle.
        jsonObject.put("bddid", AppLog.getDid());
        jsonObject.put("ssid_ref", AppLog.getSsid());
        jsonObject.put("oaid", oaid);
        jsonObject.put("imei", imei);
        jsonObject.put("count", findCount);
        jsonObject.put("android_id", androidId);
        jsonObject.put("androidid_lower", androidIdLower);
        jsonObject.put("androidid_lower_md5", androidIdLowerMD5);
        jsonObject.put("init_ssid", initSsid);
        jsonObject.put("imei_md5", imeiMD5);
        jsonObject.put("oaid_md5", oaidMD5);
        jsonObject.put("mac", mac);
        jsonObject.put("p_v", 1);
        jsonObject.put("p_n", "1.6.30");
        jsonObject.put("mac_upper_nocolon_md5", macUpperNoColonMd5);
        jsonObject.put("mac_upper_withcolon_md5", macUpperWithColonMd5);

        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
        writer.write(jsonObject.toString());
        writer.close();

        int responseCode = urlConnection.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            recordRequest(1, -2, installTimeServer, keepTime, ssid, oaid, imei, androidId);
            throw new TrackException("b\u8bf7\u6c42\u5f02\u5e38" + responseCode);
        }

        JsonReader jsonReader = gson.newJsonReader(new InputStreamReader(urlConnection.getInputStream()));
        SourceResponse sourceResponse = gson.fromJson(jsonReader, SourceResponse.class);
        if (sourceResponse.code != 0) {
            recordRequest(1, -1, installTimeServer, keepTime, ssid, oaid, imei, androidId);
            throw new TrackException("b\u670d\u52a1\u5668\u5f02\u5e38" + sourceResponse.code);
        }
        // 请求完成
        findCount++;
        recordRequest(1, sourceResponse.data.status, installTimeServer, keepTime, ssid, oaid, imei, androidId);
        if (sourceResponse.data.status > 0) {
            recordResult(1, sourceResponse.data.status, installTimeServer, keepTime, sourceResponse.data.detail, ssid, oaid, imei, androidId);
            return 0;
        } else {
            return Math.max(sourceResponse.data.loopTime * 1000, 1000);
        }
    }

    /**
     * Emits one appProxy_source_request event; callers pass installTimeServer as installTime, and
     * the current findCount and ryCount are attached.
     */
    public final void recordRequest(int from, int status, long installTime, long keepTime, String ssid, String oaid, String imei, String androidId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("status_int", status);
        properties.put("install_time_int", installTime);
        properties.put("keep_time_int", keepTime);
        properties.put("from_int", from);
        properties.put("ssid", ssid);
        properties.put("ssid_ref", AppLog.getSsid());
        properties.put("oaid", oaid);
        properties.put("imei", imei);
        properties.put("ry_count", ryCount);
        properties.put("find_count", findCount);
        properties.put("android_id", androidId);
        Analytics.getInstance().record("appProxy_source_request", properties);
    }

    /**
     * Saves status as the confirmed source, which makes getSource nonzero so later recordStart
     * calls skip polling, then emits appProxy_source_get and posts a NotifyEvent.
     */
    public final void recordResult(int from, int status, long installTime, long keepTime, Map<String, Object> detail, String ssid, String oaid, String imei, String androidId) {
        KeyValueStoreProvider.getStore().put("aabb_user_source", status);
        Map<String, Object> properties = new HashMap<>();
        properties.put("status_int", status);
        properties.put("install_time_int", installTime);
        properties.put("keep_time_int", keepTime);
        properties.put("from_int", from);
        properties.put("ssid", ssid);
        properties.put("ry_count", ryCount);
        properties.put("find_count", findCount);
        properties.put("ssid_ref", AppLog.getSsid());
        properties.put("oaid", oaid);
        properties.put("imei", imei);
        properties.put("android_id", androidId);
        // Detail entries are merged last, so a detail key equal to a standard key such as "ssid"
        // replaces it.
        if (detail != null && !detail.isEmpty()) {
            properties.putAll(detail);
        }
        Analytics.getInstance().record("appProxy_source_get", properties);
        EventBusHelper.post(new NotifyEvent(9876, 0));
    }

    /**
     * Envelope used by both query endpoints; data is read only when code is 0.
     */
    public static class SourceResponse {
        @SerializedName("code")
        public int code;
        @SerializedName("data")
        public SourceData data;
    }

    /**
     * loop_time is in seconds, and a status above 0 is a final result.
     */
    public static class SourceData {
        @SerializedName("loop_time")
        public int loopTime;
        @SerializedName("status")
        public int status;
        @SerializedName("detail")
        public Map<String, Object> detail;
    }

    /**
     * Generic envelope for postJson; data stays an unparsed JsonObject until the caller's target
     * type is applied.
     */
    public static class RawResponse {
        @SerializedName("code")
        public int code;
        @SerializedName("data")
        public JsonObject data;
    }

    /**
     * Reply from /tracer/auditor, which fetchTempSource maps to a temporary source.
     */
    public static class TempSourceResponse {
        @SerializedName("is_use")
        public int isUse;
        @SerializedName("in_set")
        public int inSet;
    }

    /**
     * Thrown for I/O failures; the polling handler retries these after 10 seconds without
     * reporting to Analytics.
     */
    public static class NetworkException extends Exception {
        public NetworkException() {
        }
    }

    /**
     * Thrown for HTTP, service-code and JSON problems; the handler reports these to Analytics
     * before retrying.
     */
    public static class TrackException extends Exception {
        public TrackException(String msg) {
            super(msg);
        }
    }
}
