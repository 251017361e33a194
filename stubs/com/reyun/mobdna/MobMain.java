/* Stand-in for the Reyun MobDNA SDK (com.reyun.mobdna), not the vendor's code: only the members this app calls. */
package com.reyun.mobdna;

import android.content.Context;
import android.provider.Settings;

import com.mobdna.callback.MobDnaInitCallback;

import java.util.UUID;

import standin.StandIns;

public class MobMain {
    private static MobMain instance;

    private Context context;
    private String appKey;
    private String channel;
    private String userId;
    private MobDnaInitCallback callback;
    private String id;

    public static synchronized MobMain getInstance() {
        if (instance == null) {
            instance = new MobMain();
        }
        return instance;
    }

    public boolean init(Context context, String channel, String appKey, String userId, MobDnaInitCallback callback) {
        if (context == null) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.channel = channel;
        this.appKey = appKey;
        this.userId = userId;
        this.callback = callback;
        return true;
    }

    public void cc() {
        final String result = r1();
        final MobDnaInitCallback cb = callback;
        if (cb != null) {
            StandIns.post(new Runnable() {
                @Override
                public void run() {
                    cb.onResult(result);
                }
            });
        }
    }

    public synchronized String r1() {
        if (context == null) {
            return null;
        }
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = androidId != null ? androidId : UUID.randomUUID().toString();
            id = UUID.nameUUIDFromBytes(("mobdna:" + seed + ":" + context.getPackageName()).getBytes()).toString();
        }
        return id;
    }
}
