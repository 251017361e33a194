/* Stand-in for the MSA OAID SDK (com.bun.miitmdid), not the vendor's code: only the members this app calls. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

import standin.StandIns;

public class MdidSdkHelper {
    private static String oaid;

    public static int InitSdk(Context context, boolean isGetOAID, final IIdentifierListener listener) {
        if (context == null) {
            return -1;
        }
        synchronized (MdidSdkHelper.class) {
            if (oaid == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String seed = androidId != null ? androidId : UUID.randomUUID().toString();
                oaid = UUID.nameUUIDFromBytes(("oaid:" + seed).getBytes()).toString();
            }
        }
        final String id = oaid;
        if (listener != null) {
            StandIns.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnSupport(true, new IdSupplier() {
                        @Override
                        public String getOAID() {
                            return id;
                        }
                    });
                }
            });
        }
        return 0;
    }
}
