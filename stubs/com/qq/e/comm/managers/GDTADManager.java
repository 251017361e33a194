/*
 * Stand-in for Tencent GDT com.qq.e.comm.managers.GDTADManager (closed SDK): SDK start, which the
 * stand-in always reports as done.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        return true;
    }
}
