package com.tz.sdk.core.ad;

/**
 * 广告类型
 */
public enum ADType {
    /** 开屏广告 */
    SCREEN(1),
    /** 应用下载广告 */
    APP_DOWNLOAD(2);

    private final int value;

    ADType(int value) {
        this.value = value;
    }

    /**
     * 类型的数值，随广告数据上报
     */
    public int getValue() {
        return value;
    }
}
