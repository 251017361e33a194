package com.tz.sdk.core.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.loader.IADLoaderListener;
import com.tz.sdk.core.ui.ADContainer;

import java.util.HashMap;

/**
 * 广告模块：一个广告来源的实现，由 ADEngine 按来源加载并启动
 *
 * @param <M> 模块的广告数据类型
 * @param <L> 模块的监听器类型
 */
public interface IADModule<M, L extends IADLoaderListener<M>> {

    /**
     * 启动模块
     *
     * @return {@link ADModuleError#MODULE_OK} 表示成功
     */
    ADModuleError init(Context context, ADEngineConfig config);

    /**
     * 引擎配置变化
     */
    void onConfigChanged(ADEngineConfig config);

    /**
     * 加载广告，结果通过 listener 返回
     */
    void loadAd(@NonNull Context context, @NonNull ADType adType, int count, int width, int height,
                boolean mustReward, boolean autoPlay, HashMap<String, Object> extras, L listener);

    /**
     * 把广告绑定到容器视图上
     */
    void buildView(@NonNull M model, @NonNull ADContainer adContainer, L listener);
}
