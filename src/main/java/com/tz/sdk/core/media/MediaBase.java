package com.tz.sdk.core.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tz.sdk.core.engine.ADEngineConfig;

/**
 * 上报数据中的媒体（接入应用）信息
 */
public class MediaBase {
    public final String appKey;
    public final String appChannel;
    public final String packageName;
    public final String versionName;

    public MediaBase(Context context, ADEngineConfig config) {
        appKey = config == null ? null : config.getAppKey();
        appChannel = config == null ? null : config.getAppChannel();
        packageName = context.getPackageName();
        String version = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the own package is always found
        }
        versionName = version;
    }

    @Override
    public String toString() {
        return "MediaBase{" +
                "appKey='" + appKey + '\'' +
                ", appChannel='" + appChannel + '\'' +
                ", packageName='" + packageName + '\'' +
                ", versionName='" + versionName + '\'' +
                '}';
    }
}
