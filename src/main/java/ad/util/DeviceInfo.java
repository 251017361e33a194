package ad.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.rallebex.lib.app_proxy.app.AppProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import core.platform.base.util.storage.KeyValueStore;
import core.platform.base.util.storage.KeyValueStoreProvider;

/** What the app reports about this device and this install. */
public final class DeviceInfo {
    private static final String KEY_OAID = "device_oaid";
    private static final String KEY_INSTALL_ID = "device_install_id";

    private DeviceInfo() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppProxy.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Empty where the system does not hand the IMEI to apps. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) AppProxy.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The OAID that the id SDK handed in at start, empty until then. */
    public static String getOaid() {
        String oaid = KeyValueStoreProvider.getDefault().getString(KEY_OAID, "");
        return oaid == null ? "" : oaid;
    }

    /** An id made once per install and kept. */
    public static String deviceId(Context context) {
        KeyValueStore store = KeyValueStoreProvider.getDefault();
        String id = store.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.putString(KEY_INSTALL_ID, id);
        }
        return id;
    }

    public static String getDtu(Context context) {
        return deviceId(context);
    }

    public static String getVersion() {
        PackageInfo info = packageInfo(0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName() {
        return getVersion();
    }

    public static String appVersion() {
        return getVersion();
    }

    public static long getVersionCode() {
        PackageInfo info = packageInfo(0);
        return info == null ? 0 : info.getLongVersionCode();
    }

    /** MD5 of the app's signing certificate, empty when the system gives none. */
    @SuppressWarnings("deprecation")
    public static String getSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        return md5(info.signatures[0].toByteArray());
    }

    /** The wlan0 hardware address as "aa:bb:...", or the fixed 02:00:00:00:00:00 the system gives apps without it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "02:00:00:00:00:00";
    }

    /** The device ids AppLog sends beside its own: oaid and android id. */
    public static Map<String, String> getExtraParam() {
        Map<String, String> params = new HashMap<>();
        params.put("oaid", getOaid());
        params.put("android_id", getAndroidId());
        return params;
    }

    /** MD5 hex of the text, as the attribution server matches device values. */
    public static String hash(String value) {
        return value == null ? "" : md5(value.getBytes());
    }

    // ---- the task SDK's device values (context forms) ----

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAndroidId(Context context) {
        return getAndroidId();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /** The screen brightness setting (0..255), -1 where the system gives none. */
    public static int getBright(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            return -1;
        }
    }

    /** 0 none, 1 wifi, 2 mobile, 3 other transports. */
    public static int getConnectionType(Context context) {
        return getNetworkType(context);
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return 0;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            android.net.NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return 0;
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return 1;
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return 2;
        return 3;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static String getImei(Context context) {
        return getImei();
    }

    /** The IMEI of one SIM slot, empty where the system does not hand it to apps. */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImeiBySlot(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei(slot);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOaid(Context context) {
        return getOaid();
    }

    /** The SDK's own device id for devices without an IMEI: the id made once per install. */
    public static String getVimei(Context context) {
        return deviceId(context);
    }

    public static String getMacMarshmallow(Context context) {
        return getMacAddress();
    }

    public static String getMacLegacy(Context context) {
        return getWifiMac(context);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getWifiMac(Context context) {
        WifiInfo info = wifiInfo(context);
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    @SuppressLint("MissingPermission")
    public static String getWifiName(Context context) {
        WifiInfo info = wifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    @SuppressLint("MissingPermission")
    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null || op.isEmpty()) return 0;
        if (op.equals("46000") || op.equals("46002") || op.equals("46007")) return 1;
        if (op.equals("46001") || op.equals("46006")) return 2;
        if (op.equals("46003") || op.equals("46005") || op.equals("46011")) return 3;
        return 4;
    }

    public static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** The SIM's operator and country as extra init parameters ("&simOperator=..&simCountry=.."). */
    public static String getSimInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? "" : tm.getSimOperator();
        String country = tm == null ? "" : tm.getSimCountryIso();
        return "&simOperator=" + (op == null ? "" : op) + "&simCountry=" + (country == null ? "" : country);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    @SuppressLint("HardwareIds")
    public static String getSerialNo() {
        return Build.UNKNOWN.equals(Build.SERIAL) ? "" : Build.SERIAL;
    }

    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent", "");
    }

    /** Whether a su binary is in one of the usual places. */
    public static boolean isRoot() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return false;
    }

    /** Whether the active network goes through an HTTP proxy. */
    public static boolean isProxyEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
        return proxy != null && proxy.getHost() != null && !proxy.getHost().isEmpty();
    }

    public static boolean isWifiProxy(Context context) {
        return isProxyEnabled(context);
    }

    private static PackageInfo packageInfo(int flags) {
        Context context = AppProxy.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
