package com.privitro.utils;

import android.content.Context;

import com.rallebex.lib.app_proxy.app.AppProxy;

import app.coin.utils.DensityUtil;

/**
 * Ad sizes in dp: the screen's width or height less a margin (dp) on each side.
 */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int getAdWidthDp(int marginDp) {
        return getAdWidthDp(AppProxy.getContext(), marginDp);
    }

    public static int getAdWidthDp(Context context, int marginDp) {
        return toDp(context, DensityUtil.getScreenWidth(context)) - 2 * marginDp;
    }

    public static int getAdHeightDp(int marginDp) {
        return getAdHeightDp(AppProxy.getContext(), marginDp);
    }

    public static int getAdHeightDp(Context context, int marginDp) {
        return toDp(context, DensityUtil.getScreenHeight(context)) - 2 * marginDp;
    }

    static int toDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
