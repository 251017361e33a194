package com.tz.sdk.core.engine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tz.sdk.core.R;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;

/**
 * 广告引擎：按配置加载各来源的广告模块（{@link ADSource#getModuleClassName()}），
 * 启动数据上报模块，并通过 {@link IADEngineState} 报告状态。
 * {@link #getState()} 为 {@link #STATE_STARTED}（0）时才能加载广告。
 */
public final class ADEngine {
    public static final int STATE_STARTED = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_STARTING = 2;
    public static final int STATE_FAILED = 3;

    private static volatile ADEngine instance;
    private static Context appContext;

    private final Map<ADSource, IADModule> modules = new EnumMap<>(ADSource.class);
    private volatile int state = STATE_IDLE;
    private ADEngineConfig config;

    private ADEngine() {
    }

    public static ADEngine getInstance(@NonNull Context context) {
        if (appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        if (instance == null) {
            synchronized (ADEngine.class) {
                if (instance == null) {
                    instance = new ADEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 引擎的应用上下文，第一次 getInstance 之后可用
     */
    public static Context getContext() {
        return appContext;
    }

    public int getState() {
        return state;
    }

    @Nullable
    public ADEngineConfig getConfig() {
        return config;
    }

    /**
     * 已启动的来源模块，引擎未启动或来源没有模块时为 null
     */
    @Nullable
    public synchronized IADModule getModule(ADSource source) {
        if (state != STATE_STARTED || source == null) {
            return null;
        }
        return modules.get(source);
    }

    /**
     * 启动引擎。已启动时把新配置交给各模块并直接回调 onStarted；
     * 任一模块启动失败时回调 onFailed，引擎回到可再次启动的失败状态。
     */
    @SuppressWarnings("unchecked")
    public synchronized void start(@NonNull ADEngineConfig config, @Nullable IADEngineState listener) {
        LogUtil.init(config.isLogEnabled(), config.isVerbose());
        if (state == STATE_STARTED) {
            this.config = config;
            for (IADModule module : modules.values()) {
                module.onConfigChanged(config);
            }
            LogUtil.debug("TZSDK_ADEngine_start", appContext.getString(R.string.engine_started), false);
            if (listener != null) {
                listener.onStarted();
            }
            return;
        }
        this.config = config;
        setState(STATE_STARTING, R.string.engine_starting);
        if (listener != null) {
            listener.onStarting();
        }

        ReporterEngine.start(appContext, new MediaBase(appContext, config), new DeviceBase(appContext, config),
                config.isLogEnabled());

        modules.clear();
        for (ADSource source : config.getSources()) {
            ADModuleError error = startModule(source, config);
            if (error != ADModuleError.MODULE_OK) {
                modules.clear();
                setState(STATE_FAILED, R.string.engine_failed);
                LogUtil.error("TZSDK_ADEngine_start", error.toString(), false);
                if (listener != null) {
                    listener.onFailed(error.getCode(),
                            appContext.getString(R.string.engine_failed) + ": " + error);
                }
                return;
            }
        }
        setState(STATE_STARTED, R.string.engine_started);
        if (listener != null) {
            listener.onStarted();
        }
    }

    private ADModuleError startModule(ADSource source, ADEngineConfig config) {
        String className = source.getModuleClassName();
        IADModule module;
        try {
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            module = (IADModule) constructor.newInstance();
        } catch (Exception e) {
            LogUtil.error("TZSDK_ADEngine_startModule", className + ": " + e, false);
            return ADModuleError.MODULE_NOT_FOUND.name(source.getName());
        }
        ADModuleError error;
        try {
            error = module.init(appContext, config);
        } catch (RuntimeException e) {
            LogUtil.error("TZSDK_ADEngine_startModule", className + ": " + e, false);
            error = ADModuleError.MODULE_INIT_FAILED.name(source.getName());
        }
        if (error == ADModuleError.MODULE_OK) {
            modules.put(source, module);
        }
        return error == null ? ADModuleError.MODULE_INIT_FAILED.name(source.getName()) : error;
    }

    private void setState(int state, int messageId) {
        this.state = state;
        LogUtil.debug("TZSDK_ADEngine_state", appContext.getString(messageId), false);
    }
}
