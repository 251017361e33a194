/* Stand-in for the ShanHu ad SDK (com.tencent.ep.shanhuad), not the vendor's code: only the members this app calls. */
package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;

public class ShanHuAD {
    static Context context;
    static Object h5Listener;
    static int productId;

    public static void init(Context appContext, Object listener, int coinProductId) {
        context = appContext;
        h5Listener = listener;
        productId = coinProductId;
    }
}
