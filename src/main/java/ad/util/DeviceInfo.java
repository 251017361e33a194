package ad.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.rallebex.lib.app_proxy.app.AppProxy;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
