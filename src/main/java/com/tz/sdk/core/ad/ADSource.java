package com.tz.sdk.core.ad;

/**
 * 广告来源，每个具体来源对应一个由引擎加载的广告模块。
 * RANDOM 必须是第一个常量：ADLoader 随机选取来源时跳过下标 0。
 */
public enum ADSource {
    /** 随机来源，加载时从其余来源中选取 */
    RANDOM("随机", null),
    /** 珊瑚 */
    CORAL("珊瑚", "com.tz.sdk.module.Coral");

    private final String label;
    private final String moduleClassName;

    ADSource(String label, String moduleClassName) {
        this.label = label;
        this.moduleClassName = moduleClassName;
    }

    /**
     * 来源名称，用于错误信息
     */
    public String getName() {
        return label;
    }

    /**
     * 实现该来源的 IADModule 类名，RANDOM 没有模块
     */
    public String getModuleClassName() {
        return moduleClassName;
    }
}
