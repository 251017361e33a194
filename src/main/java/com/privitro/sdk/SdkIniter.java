/*
 * Starts the ad and analytics stack, and later runs the ad initialiser again when a remote config
 * changes. init() stores the enabled flag and channel and queues a delayed initSdkOnce on the main
 * thread. It can also start AppLog on a background task, schedule a config refresh, subscribe to
 * config update events and request the OAID. An update whose key starts with "ssq" sets the static
 * initPending flag again and queues the delayed call again, so AdsInitializer.init runs once more
 * after each such update. When enabled is false, initSdkOnce, checkSdkState and the event handler
 * all return early.
 */
package com.privitro.sdk;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.rallebex.lib.app_proxy.app.AppProxy;

import core.ads.AdsInitializer;
import ads.config.AdConfigLoader;
import core.ads.task.TaskRunner;
import app.eventbus.support.util.EventBusHelper;
import core.foundation.app.prefs.Prefs;
import app.analytics.impl.Analytics;
import app.channel.AppChannelUtils;
import ad.util.DeviceInfo;
import ad.util.Logger;
import core.remote.config.store.AppConfig;
import app.remote.config.RemoteConfigHolder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SdkIniter {
    /**
     * 初始化等待,直到初始化完成
     */
    public static volatile boolean initPending = true;
    /**
     * Set only as the last step of init, so a later init call returns at once; being static, it is
     * shared by every SdkIniter instance.
     */
    public static volatile boolean started = false;


    public static class ConfigHolder {

        /**
         * Gson fills accessCode from the JSON key "alac" in "p.dat"; initAppLog passes it as the
         * first InitConfig argument only when it is non-null.
         */
        @SerializedName("alac")
        public String accessCode;
    }

    /**
     * 配置更新的handler
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Every message leads here, whatever its what value, and initSdkOnce does nothing
            // unless enabled and initPending are both true.
            initSdkOnce();
        }
    };

    /**
     * 设置AppLog的header信息
     */
    public final void setHeaderInfo() {
        // Any failure while building or setting the header is printed and the header is left
        // unset; nothing is thrown to the caller.
        try {
            HashMap<String, Object> headMap = new HashMap<>();
            headMap.put("version_code", DeviceInfo.getVersionCode());
            headMap.put("pkgname", AppProxy.getApplication().getPackageName());
            String sgin = DeviceInfo.getSignature();
            // The signature entry is added only when non-empty, so the map always has version_code
            // and pkgname and sometimes signature.
            if (!TextUtils.isEmpty(sgin)) {
                headMap.put("signature", sgin);
            }
            AppLog.setHeaderInfo(headMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sdk是否可用标志
     */
    public boolean enabled = false;

    public final void checkSdkState() {
        if (!enabled) {
            return;
        }
        try {
            // Failures are reported to Analytics instead of thrown, because an uncaught exception
            // in a TimerTask would stop the Timer thread and end the periodic refresh.
            AppConfig.getInstance(AppProxy.getApplication()).refresh();
        } catch (Exception e) {
            Analytics.getInstance().onThrowable(e);
        }
    }

    /**
     * 配置更新后初始化sdk,每次更新只执行一次
     */
    synchronized public void initSdkOnce() {
        if (!enabled) {
            return;
        }
        if (!initPending) {
            return;
        }
        long ts = System.currentTimeMillis();
        // 初始化sdk
        AdsInitializer.init(AppProxy.getApplication());
        // Cleared only after AdsInitializer.init returns, so if init throws the flag stays true
        // and the next queued message tries again; synchronized keeps two messages from running
        // init at the same time.
        initPending = false;
        if (PriviTroSdk.SDK_DEBUG) {
            // Logs how many milliseconds AdsInitializer.init took.
            Logger.debug(PriviTroSdk.SDK_TAG, "" + (System.currentTimeMillis() - ts));
        }
    }

    /**
     * 配置文件更新通知
     *
     * @param event 更新事件
     */
    @Keep
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdateNotifyEvent(AppConfig.UpdateEvent event) {
        if (PriviTroSdk.SDK_DEBUG) {
            Logger.debug(PriviTroSdk.SDK_TAG, "" + event.key);
        }
        if (!enabled) {
            return;
        }
        // The key checks are independent, so one key can trigger more than one branch.
        if ("user.dat".equals(event.key)) {
            RemoteConfigHolder.INSTANCE.setUserUpdated(true);
            RemoteConfigHolder.INSTANCE.setConfigUpdated(true);
            AdConfigLoader.applyAdsEnabled();
        }
        if (event.key.startsWith("ssq")) {
            // 配置更新,延迟重新初始化sdk
            initPending = true;
            // Dropping any queued message first makes a burst of updates within 200 ms collapse
            // into a single reinitialisation.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 200);
        }
        if (event.key.startsWith("ndy") || event.key.startsWith("PlanB")
                || event.key.startsWith("PlanC")) {
            RemoteConfigHolder.INSTANCE.setConfigUpdated(true);
        }

    }


    public final void initOaid() {
        try {
            /*
             * 返回值不是oaid,oaid在回调中返回
             */
            int code = MdidSdkHelper.InitSdk(AppProxy.getApplication(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    // The OAID is delivered here, possibly on another thread, and a null supplier
                    // leaves the stored value untouched.
                    if (idSupplier == null) {
                        return;
                    }
                    String result = idSupplier.getOAID();
                    if (PriviTroSdk.SDK_DEBUG) {
                        Logger.debug(PriviTroSdk.SDK_TAG, "oaid=" + result);
                    }
                    // Only the first OAID is kept: later callbacks do not overwrite a non-empty
                    // "device_oaid".
                    if (TextUtils.isEmpty(Prefs.getString("device_oaid"))) {
                        Prefs.putString("device_oaid", result);
                    }
                }
            });
            if (PriviTroSdk.SDK_DEBUG) {
                Logger.debug(PriviTroSdk.SDK_TAG, "获取oaid:" + code);
            }
        } catch (Exception e) {
            if (PriviTroSdk.SDK_DEBUG) {
                Logger.error(PriviTroSdk.SDK_TAG, "", e);
            }
        }
    }

    /**
     * 初始化接入的sdk
     */
    public final void initAppLog() {
        Application application = AppProxy.getApplication();
        ConfigHolder configHolder = (ConfigHolder) AppConfig.getInstance(application).load("p.dat", new TypeToken<ConfigHolder>() {
        }.getType());
        String accessCode;
        // When "p.dat" is missing or has no "alac" value, AppLog is not configured at all.
        if (configHolder != null && (accessCode = configHolder.accessCode) != null) {
            InitConfig configure = new InitConfig(accessCode, AppChannelUtils.getChannel(application));
            configure.setMode(0);
            AppLog.setEnableLog(false);
            // The extra parameters and AppLog.init both fail silently, and setHeaderInfo still
            // runs after a failed AppLog.init.
            try {
                configure.setExtraParam(DeviceInfo.getExtraParam());
            } catch (Exception e) {
            }
            try {
                AppLog.init(application, configure);
            } catch (Exception e) {
            }
            setHeaderInfo();
        }

    }


    /**
     * 初始化,最多执行一次
     */
    public void init(String channelStr, boolean enable, boolean asyncSdkInit, boolean getOaid) {
        if (started) {
            return;
        }
        enabled = enable;
        if (channelStr != null) {
            AppChannelUtils.setChannel(channelStr);
        }
        // This queues the same delayed initSdkOnce used for config updates; with enable false it
        // reaches the handler but does nothing.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 200);
        // AppLog is started here only when asyncSdkInit is true; otherwise init does not call
        // initAppLog.
        if (asyncSdkInit) {
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    initAppLog();
                }
            });
        }
        // 每5分钟执行一次检查
        if (enable) {
            // The first check runs immediately (delay 0) and then every 300000 ms.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    checkSdkState();
                }
            }, 0, 300000);
        }
        // 配置事件总线
        EventBusHelper.register(this);
        if (getOaid) {
            initOaid();
        }
        if (PriviTroSdk.SDK_DEBUG) {
            Logger.debug(PriviTroSdk.SDK_TAG, "channelId=" + channelStr + " ,INT=" + Build.VERSION.SDK_INT);
        }
        started = true;
    }
}
