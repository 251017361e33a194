package com.tz.sdk.core.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tz.sdk.core.engine.ADEngineConfig;

/**
 * 上报数据中的设备信息
 */
public class DeviceBase {
    public final String androidId;
    public final String brand;
    public final String model;
    public final int sdkInt;
    private final ADEngineConfig config;

    public DeviceBase(Context context, ADEngineConfig config) {
        this.config = config;
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        brand = Build.BRAND;
        model = Build.MODEL;
        sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * 模块取到的设备唯一标识，尚未取到时为 null
     */
    public String getUuid() {
        return config == null ? null : config.getUuid();
    }

    @Override
    public String toString() {
        return "DeviceBase{" +
                "uuid='" + getUuid() + '\'' +
                ", androidId='" + androidId + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", sdkInt=" + sdkInt +
                '}';
    }
}
