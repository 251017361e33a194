/*
 * Stand-in for ByteDance GroMore com.bytedance.msdk.adapter.TToast, a closed SDK that no registry
 * serves: a short toast.
 */
package com.bytedance.msdk.adapter;

import android.content.Context;
import android.widget.Toast;

public final class TToast {
    private TToast() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
