/*
 * Stand-in for the coin server's account-cancel path, the install-attribution tracer
 * (/tracer/auditor, /tracer/reyun/query, /tracer/query) and the download of the update's apk;
 * not the servers' code. State is in memory and answers are computed from each request.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AccountSettingsRoutes implements CoinServer.Routes {
    /** Refusal of a login by a cancelled user, as LoginPresenter reads it. */
    static final int CODE_USER_CANCELLED = 2001;
    /** The apk the update downloads. */
    static final String APK_PATH = "/apk/app-update.apk";

    private static final List<AccountSettingsRoutes> all = Collections.synchronizedList(new ArrayList<>());

    /** Cancelled accounts: member id to the device (smid) that cancelled it. */
    private final Map<Long, String> cancelled = new LinkedHashMap<>();
    /** Installs the tracer knows of: a device id (android id, oaid, imei or ssid) to its source. */
    private final Map<String, Integer> sources = new HashMap<>();
    /** The tracer paths asked, with the app id each named. */
    private final List<String[]> tracerCalls = Collections.synchronizedList(new ArrayList<>());

    AccountSettingsRoutes() {
        all.add(this);
    }

    /** The routes of the server [server] (the tests' accessors). */
    public static AccountSettingsRoutes of(CoinServer server) {
        synchronized (all) {
            for (AccountSettingsRoutes r : all) {
                if (r.owner == server || r.owner == null) {
                    r.owner = server;
                    return r;
                }
            }
        }
        throw new IllegalStateException("no routes for " + server);
    }

    private CoinServer owner;

    /** Whether the member's account was cancelled. */
    public synchronized boolean isCancelled(long memberId) {
        return cancelled.containsKey(memberId);
    }

    /** Forgets the cancelled accounts, so their device may log in again. */
    public synchronized void forgetCancellations() {
        cancelled.clear();
    }

    /** Makes the tracer know the device [deviceId] as installed from [source] (1 organic, more: a channel). */
    public synchronized void recordInstall(String deviceId, int source) {
        sources.put(deviceId, source);
    }

    /** The tracer paths asked for the app [appId], oldest first. */
    public List<String> tracerCalls(String appId) {
        List<String> ret = new ArrayList<>();
        synchronized (tracerCalls) {
            for (String[] call : tracerCalls) {
                if (call[1].equals(appId)) ret.add(call[0]);
            }
        }
        return ret;
    }

    /** The bytes served at [APK_PATH]. */
    public static byte[] apk() {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("README.txt");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write("stand-in update package".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.finish();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized Object answer(CoinServer server, String path, Map<String, String> p) throws CoinServer.Refused {
        owner = server;
        switch (path) {
            case "/account/cancel": {
                CoinServer.Account a = server.account(p.get("token"));
                cancelled.put(a.memberId, p.getOrDefault("smid", ""));
                Map<String, Object> ret = new LinkedHashMap<>();
                ret.put("member_id", a.memberId);
                return ret;
            }
            case "/tracer/auditor": {
                tracerCalls.add(new String[]{path, p.getOrDefault("app_id", "")});
                Map<String, Object> ret = new LinkedHashMap<>();
                ret.put("is_use", 1);
                // 1: the device is among the attributed installs, 2: it is not
                ret.put("in_set", sourceOf(p) > 1 ? 1 : 2);
                return ret;
            }
            case "/tracer/query":
            case "/tracer/reyun/query": {
                tracerCalls.add(new String[]{path, p.getOrDefault("app_id", "")});
                Map<String, Object> ret = new LinkedHashMap<>();
                int source = sourceOf(p);
                ret.put("status", source);
                ret.put("loop_time", 0);
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("matched_by", matchedBy(p));
                ret.put("detail", detail);
                return ret;
            }
            case APK_PATH:
                return apk();
            default:
                return null;
        }
    }

    /** A login from a device that cancelled its account is refused unless it asks to register again. */
    @Override
    public synchronized void checkLogin(CoinServer server, Map<String, String> p) throws CoinServer.Refused {
        String smid = p.get("smid");
        if (smid == null || smid.isEmpty() || "1".equals(p.get("re_register"))) {
            return;
        }
        if (cancelled.containsValue(smid)) {
            throw new CoinServer.Refused(CODE_USER_CANCELLED, "该账号已注销");
        }
    }

    private static final String[] ID_KEYS = {"android_id", "oaid", "imei", "ssid"};

    /** The source of the first id sent that the tracer knows; an unknown device is organic (1). */
    private int sourceOf(Map<String, String> p) {
        String key = matchedBy(p);
        return key.isEmpty() ? 1 : sources.get(p.get(key));
    }

    private String matchedBy(Map<String, String> p) {
        for (String key : ID_KEYS) {
            String id = p.get(key);
            if (id != null && !id.isEmpty() && sources.containsKey(id)) {
                return key;
            }
        }
        return "";
    }
}
