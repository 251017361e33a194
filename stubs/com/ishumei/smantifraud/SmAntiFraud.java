/* Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud), not the vendor's code: only the members this app calls. */
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

import standin.StandIns;

public class SmAntiFraud {
    private static IServerSmidCallback serverIdCallback;
    private static String deviceId;

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    public static synchronized boolean create(Context context, SmOption option) {
        if (context == null || option == null) {
            return false;
        }
        if (deviceId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = androidId != null ? androidId : UUID.randomUUID().toString();
            deviceId = UUID.nameUUIDFromBytes(("smid:" + seed + ":" + option.organization).getBytes()).toString().replace("-", "");
        }
        final IServerSmidCallback callback = serverIdCallback;
        final String id = deviceId;
        if (callback != null) {
            StandIns.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(id);
                }
            });
        }
        return true;
    }

    public static synchronized String getDeviceId() {
        return deviceId != null ? deviceId : "";
    }

    public static class SmOption {
        public String organization;
        public String appId;
        public String publicKey;
        public String ainfoKey;
        public String channel;
    }

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }
}
