package com.tz.sdk.core.engine;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tz.sdk.core.ad.ADSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 引擎配置，通过 {@link Builder} 创建
 */
public final class ADEngineConfig {
    public final Context context;
    public final String appKey;
    public final String appSecret;
    public final String appChannel;
    public final boolean logEnabled;
    public final boolean verbose;
    public final boolean forTest;
    public final boolean allowAutoNetworkSwitch;
    /** 要启动的广告来源，每个来源加载一个模块 */
    public final List<ADSource> sources;
    /** 设备的唯一标识，由模块在取到后写入 */
    private volatile String uuid;

    private ADEngineConfig(Builder builder) {
        context = builder.context;
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        appChannel = builder.appChannel;
        logEnabled = builder.log;
        verbose = builder.verbose;
        forTest = builder.forTest;
        allowAutoNetworkSwitch = builder.allowAutoNetworkSwitch;
        sources = Collections.unmodifiableList(new ArrayList<>(builder.sources));
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isForTest() {
        return forTest;
    }

    public boolean isAllowAutoNetworkSwitch() {
        return allowAutoNetworkSwitch;
    }

    public List<ADSource> getSources() {
        return sources;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "ADEngineConfig{" +
                "appKey='" + appKey + '\'' +
                ", appChannel='" + appChannel + '\'' +
                ", log=" + logEnabled +
                ", verbose=" + verbose +
                ", forTest=" + forTest +
                ", sources=" + sources +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    public static final class Builder {
        private final Context context;
        private String appKey;
        private String appSecret;
        private String appChannel;
        private boolean log;
        private boolean verbose;
        private boolean forTest;
        private boolean allowAutoNetworkSwitch = true;
        private final List<ADSource> sources = new ArrayList<>();

        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** 媒体后台的AppKey */
        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /** 媒体后台的AppSecret */
        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        /** 渠道 */
        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        /** SDK日志输出 */
        public Builder log(boolean log) {
            this.log = log;
            return this;
        }

        /** verbose信息输出 */
        public Builder verbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }

        /** 测试模式，模块连接测试环境 */
        public Builder forTest(boolean forTest) {
            this.forTest = forTest;
            return this;
        }

        /** 是否允许自动切换数据网络 */
        public Builder allowAutoNetworkSwitch(boolean allow) {
            this.allowAutoNetworkSwitch = allow;
            return this;
        }

        /**
         * 添加要启动的广告来源，可多次调用；RANDOM 不是具体来源，被忽略
         */
        public Builder source(ADSource source) {
            if (source != null && source != ADSource.RANDOM && !sources.contains(source)) {
                sources.add(source);
            }
            return this;
        }

        /**
         * 没有指定来源时启动全部来源
         */
        public ADEngineConfig build() {
            if (sources.isEmpty()) {
                for (ADSource source : ADSource.values()) {
                    source(source);
                }
            }
            return new ADEngineConfig(this);
        }
    }
}
