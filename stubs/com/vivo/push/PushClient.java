/* Stand-in for the vivo push SDK (com.vivo.push), not the vendor's code: only the members this app calls. */
package com.vivo.push;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

import standin.StandIns;

public class PushClient {
    private static PushClient instance;

    private final Context context;
    private boolean initialized;
    private boolean pushOn;
    private String regId;

    private PushClient(Context context) {
        this.context = context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        StandIns.post(new Runnable() {
            @Override
            public void run() {
                pushOn = initialized;
                if (listener != null) {
                    listener.onStateChanged(pushOn ? 0 : 1);
                }
            }
        });
    }

    public synchronized String getRegId() {
        if (!pushOn) {
            return null;
        }
        if (regId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = androidId != null ? androidId : UUID.randomUUID().toString();
            regId = UUID.nameUUIDFromBytes(("vivo-push:" + seed + ":" + context.getPackageName()).getBytes()).toString().replace("-", "");
        }
        return regId;
    }
}
