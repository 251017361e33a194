package com.tz.sdk.core.report;

import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.utils.LogUtil;

/**
 * 数据上报组件的基类。没有上报模块可用时 ReporterEngine 使用它本身：
 * 事件只写入日志，{@link #isActivated()} 为 false。
 *
 * @param <T> 广告数据类型
 */
public class ReporterBase<T> {

    /**
     * 是否为可用的上报模块
     */
    public boolean isActivated() {
        return false;
    }

    /**
     * 上报一个广告事件
     */
    public void onAdEvent(ADEvent event, T ad) {
        LogUtil.debug("TZSDK_Reporter_onAdEvent", event + ": " + ad, true);
    }
}
