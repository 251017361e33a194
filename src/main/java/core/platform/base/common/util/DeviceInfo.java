package core.platform.base.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.rallebex.lib.app_proxy.app.AppProxy;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own package facts for the AppLog header.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static int getVersionCode() {
        try {
            Context context = AppProxy.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The MD5 of the app's first signing certificate in hex, or "" when it has none.
     */
    public static String getSignature() {
        try {
            Context context = AppProxy.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) return "";
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, String> getExtraParam() {
        Map<String, String> params = new HashMap<>();
        params.put("version_code", String.valueOf(getVersionCode()));
        params.put("package", AppProxy.getContext().getPackageName());
        return params;
    }
}
