/* Stand-in for the Moku task-wall SDK (com.fendasz.moku.planet), not the vendor's code: only the members this app calls. */
package com.fendasz.moku.planet.helper;

import android.app.Activity;
import android.content.Context;

import com.fendasz.moku.planet.entity.MokuOptions;
import com.fendasz.moku.planet.exception.MokuException;

public class MokuHelper {
    private static MokuOptions options;

    public static void requestPermissions(Activity activity) {
    }

    public static void startSdk(Context context, MokuOptions mokuOptions) throws MokuException {
        if (context == null || mokuOptions == null) {
            throw new MokuException();
        }
        options = mokuOptions;
    }
}
