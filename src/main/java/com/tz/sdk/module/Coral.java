/*
 * Adapts the TMSDKContext and ShanHuAD libraries to IADModule. init() must run first: it stores
 * the context used later, starts the SDK with a server chosen from manifest meta-data, schedules a
 * repeating GUID fetch, and creates the H5 listener that loadAd attaches to each listener it
 * receives. loadAd() either starts a plain CoralLoadWorker or, for reward requests, validates task
 * data from extras and runs a worker built from AdConfig with the load worker chained through
 * next(). buildView() checks the loaded model, then rewraps the container's single child inside a
 * NativeAdContainer and registers it with the matching ad item type.
 */
package com.tz.sdk.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADCard;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADFeed;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADNative;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADScreen;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AbsTMSConfig;
import com.tmsdk.module.coin.TMSDKContext;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.ui.ADContainer;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ScheduledRunnable;
import com.tz.sdk.core.utils.thread.ThreadUtil;

import coral.lib.core.impl.h5.callback.CoralH5Listener;
import coral.lib.core.impl.task.AdConfig;
import coral.lib.core.impl.task.AppConfig;
import coral.lib.core.impl.worker.CoralLoadWorker;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 珊瑚广告自定义模块
 */
public final class Coral implements IADModule<CoralAD, CoralADListener> {

    /** 线上环境地址*/
    public final String mOnlineServer = "mazu.3g.qq.com";
    /** 测试环境地址*/
    public final String mTestServer = "mazutest.3g.qq.com";

    public Context mContext;

    public CoralH5Listener mCoralH5Listener;

    @Override
    public ADModuleError init(Context context, final ADEngineConfig config) {
        // Kept for getServerAddress, onConfigChanged and buildView; buildView creates its wrapper
        // views with this context, not with anything passed to it.
        mContext = context;

        // 设置是否开启调试信息
        TMSDKContext.setTMSDKLogEnable(config.isLogEnabled());

        /**
         * SDK初始化接口
         *
         * getServerAddress() 优先读取AndroidManifest.xml中的【CORAL_SERVER】/【CORAL_TEST_SERVER】配置
         */
        boolean initResult = TMSDKContext.init(mContext, new AbsTMSConfig() {
            // Test mode reads CORAL_TEST_SERVER and otherwise reads CORAL_SERVER. A missing or
            // blank value falls back to the matching built-in host, and a present one is trimmed,
            // so a CORAL_SERVER of "  host " becomes "host".
            @Override
            public String getServerAddress() {
                String server = mOnlineServer;
                try {
                    ApplicationInfo applicationInfo = mContext.getPackageManager()
                            .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    // If the application has no meta-data at all, metaData is null and both
                    // values are treated as missing.
                    Bundle metaData = applicationInfo.metaData;
                    String onlineServer = metaData == null ? null : metaData.getString("CORAL_SERVER");
                    String testServer = metaData == null ? null : metaData.getString("CORAL_TEST_SERVER");

                    if (config.isForTest()) {
                        if (testServer == null || testServer.trim().length() == 0) {
                            testServer = mTestServer;
                        } else{
                            testServer = testServer.trim();
                        }
                        server = testServer;
                    } else {
                        if (onlineServer == null || onlineServer.trim().length() == 0) {
                            onlineServer = mOnlineServer;
                        } else{
                            onlineServer = onlineServer.trim();
                        }
                        server = onlineServer;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package cannot be looked up, the same test or online choice is made
                    // using only the built-in hosts.
                    e.printStackTrace();
                    LogUtil.debug("TZSDK_Coral_getServerAddress", e.getLocalizedMessage(), true);
                    if (config.isForTest()) {
                        server = mTestServer;
                    } else {
                        server = mOnlineServer;
                    }
                }
                LogUtil.debug("TZSDK_Coral_getServerAddress", "Sever = " + server, true);
                return server;
            }
        });
        // On failure nothing below runs: there is no GUID polling and no H5 listener.
        // mCoralH5Listener then stays null, so loadAd hands null to each listener.
        if (initResult) {
            // 设置数据自动切换开关
            TMSDKContext.setAutoConnectionSwitch(mContext, config.isAllowAutoNetworkSwitch());

            /** 定时获取GUID, 取到后写入配置并停止 */
            ThreadUtil.doScheduledWork(new ScheduledRunnable() {
                @Override
                public void run() {
                    try {
                        String guid = TMSDKContext.getGUID();
                        if (TextUtils.isEmpty(guid)) throw new NullPointerException();
                        else {
                            config.setUuid(guid);
                            finish(false);
                            LogUtil.debug("TZSDK_Coral_init", "guid is :" + config.getUuid(), false);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        LogUtil.debug("TZSDK_Coral_init", "guid is null", true);
                    }
                }
            }, 1, 5, TimeUnit.SECONDS);

            mCoralH5Listener = new CoralH5Listener(mContext);
            // ShanHuAD is started only after TMSDKContext.init succeeds, using the SDK's own
            // application context and coin product id.
            ShanHuAD.init(TMSDKContext.getApplicationContext(), mCoralH5Listener,
                    TMSDKContext.getCoinProductId());
            return ADModuleError.MODULE_OK;
        } else {
            // name() changes the shared enum constant, so every later use of MODULE_INIT_FAILED
            // carries this name.
            return ADModuleError.MODULE_INIT_FAILED.name("珊瑚");
        }
    }

    @Override
    public void onConfigChanged(ADEngineConfig config) {
        // A null config is ignored. Only the log switch and the auto network switch are reapplied,
        // using the context stored by init.
        if (config != null) {
            // 设置是否开启调试信息
            TMSDKContext.setTMSDKLogEnable(config.isLogEnabled());
            // 设置数据自动切换开关
            TMSDKContext.setAutoConnectionSwitch(mContext, config.isAllowAutoNetworkSwitch());
        }
    }

    /**
     * 加载广告
     *
     * @param context       上下文
     * @param adType        加载广告的类型
     * @param count         加载数量
     * @param width         视图的宽
     * @param height        视图的高
     * @param mustReward    是否为奖励视频
     * @param autoPlay      是否自动播放，默认为true
     * @param extras        附加的数据
     * @param adListener    返回监听
     */
    @Override
    public void loadAd(@NonNull Context context, @NonNull ADType adType, int count, int width, int height,
                       boolean mustReward, boolean autoPlay, HashMap<String, Object> extras, CoralADListener adListener) {
        // Set before any checks, so the listener carries the H5 listener even when the request
        // then fails.
        if (adListener != null) {
            adListener.setCoralH5Listener(mCoralH5Listener);
        }

        // Reward requests need extras holding a task_type that parses as an int; anything else is
        // reported to the listener instead of loading.
        if (mustReward) {
            if (extras != null) {
                // -1 means missing: a task_type of "7" gives 7, while "abc", an absent key or an
                // explicit -1 all leave -1 and lead to the AppConfig(3101) error below.
                int taskType = -1;
                Object o = extras.get("task_type");
                if (o != null) {
                    try {
                        taskType = Integer.parseInt(String.valueOf(o));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        LogUtil.debug("TZSDK_Coral_loadAd", e.getLocalizedMessage(), true);
                    }
                }
                if (taskType == -1) {
                    ADError error = new AppConfig(3101);
                    LogUtil.error("TZSDK_Coral_loadAd", error.toString(), false);
                    if (adListener != null) {
                        adListener.onAdFailed(error);
                    }
                } else {
                    // A missing account_id or login_key becomes an empty string; other values are
                    // converted with String.valueOf.
                    Object accountId = extras.get("account_id");
                    Object loginName = extras.get("login_key");

                    AdConfig adConfig = new AdConfig();
                    adConfig.taskType = taskType;
                    adConfig.accountId = accountId == null ? "" : String.valueOf(accountId);
                    adConfig.loginKey = loginName == null ? "" : String.valueOf(loginName);
                    // The listener is given to both the config worker and the load worker.
                    // ThreadUtil.doWork receives the config worker with the load worker attached
                    // through next().
                    BaseWorker worker = adConfig.listen(adListener);

                    CoralLoadWorker loadWorker = new CoralLoadWorker(context);
                    loadWorker.adType = adType;
                    // Only the reward path copies taskType onto the load worker.
                    loadWorker.taskType = taskType;
                    loadWorker.count = count;
                    loadWorker.width = width;
                    loadWorker.height = height;
                    ThreadUtil.doWork(worker.next(loadWorker.with(extras).listen(adListener)));
                }
            } else {
                // extras is null on this branch, so no task type can be read.
                ADError error = new AppConfig(2001);
                LogUtil.error("TZSDK_Coral_loadAd", error.toString(), false);
                if (adListener != null) {
                    adListener.onAdFailed(error);
                }
            }
        } else {
            // Non-reward loads skip all extras validation and pass extras to the worker as given.
            CoralLoadWorker loadWorker = new CoralLoadWorker(context);
            loadWorker.adType = adType;
            loadWorker.count = count;
            loadWorker.width = width;
            loadWorker.height = height;
            ThreadUtil.doWork(loadWorker.with(extras).listen(adListener));
        }
    }

    /**
     * 构建广告视图
     *
     * @param model              广告数据
     * @param adContainer        广告视图容器
     * @param listener           广告监听
     */
    @Override
    public void buildView(@NonNull CoralAD model, @NonNull ADContainer adContainer, CoralADListener listener) {
        // Checks run in order: a missing model or extra, then a wrong extra or origin type, then a
        // null container or a container without exactly one child. The first match is reported and
        // nothing is built.
        ADError error = null;
        if (model == null || model.getExtra() == null) {
            error = new ADError(ADError.Type.AD_DATA_NULL, ADSource.CORAL.getName());
        } else {
            if (model.getExtra() instanceof braneNex.b && model.getOrigin() instanceof AdMetaInfo){
                if (adContainer == null) {
                    error = new ADError(ADError.Type.AD_CONTAINER_NULL, ADSource.CORAL.getName());
                } else if (adContainer.getChildCount() != 1) {
                    error = new ADError(ADError.Type.AD_CONTAINER_WITH_ONE_CHILD, ADSource.CORAL.getName());
                }
            } else {
                error = new ADError(ADError.Type.AD_DATA_ERROR, ADSource.CORAL.getName());
            }
        }
        if (error != null) {
            LogUtil.error("TZSDK_Coral_buildView", error.toString(), false);
            if (listener != null) {
                listener.onAdFailed(error);
            }
            return;
        }

        braneNex.b item = (braneNex.b) model.getExtra();
        AdMetaInfo adMetaInfo = (AdMetaInfo) model.getOrigin();

        // Rebuilds the hierarchy as adContainer, then NativeAdContainer, then FrameLayout, then
        // the original child. The NativeAdContainer takes the child's old layout params, which
        // must be FrameLayout params or the cast fails, and both inner levels fill their parent
        // (-1 is MATCH_PARENT).
        View child = adContainer.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        // The child must be detached here before frameLayout.addView can take it, because a view
        // can have only one parent.
        adContainer.removeView(child);
        NativeAdContainer container = new NativeAdContainer(mContext);
        adContainer.addView(container, lp);
        FrameLayout.LayoutParams subLp = new FrameLayout.LayoutParams(-1, -1);
        FrameLayout frameLayout = new FrameLayout(mContext);
        container.addView(frameLayout, subLp);
        frameLayout.addView(child, subLp);
        // Card and download items register with the ad meta info and both wrapper levels, while
        // native, feed and screen items register only the inner frame. An item of none of these
        // types is left unregistered, and no error is reported.
        if (item instanceof ADCard) {
            ((ADCard) item).registerViewForInteraction(adMetaInfo, container, frameLayout);
        } else if (item instanceof ADDownLoad) {
            ((ADDownLoad) item).registerViewForInteraction(adMetaInfo, container, frameLayout);
        } else if (item instanceof ADNative || item instanceof ADFeed || item instanceof ADScreen) {
            ADNative adNative = null;
            ADFeed adFeed = null;
            ADScreen adScreen = null;
            if (item instanceof ADNative) {
                adNative = (ADNative) item;
            } else if (item instanceof ADFeed) {
                adFeed = (ADFeed) item;
            } else if (item instanceof ADScreen) {
                adScreen = (ADScreen) item;
            }
            // The checks above leave exactly one of the three set, chosen in ADNative, ADFeed,
            // ADScreen order, so an item matching several of these types is treated as the first.
            Object target = adNative != null ? adNative : (adFeed != null ? adFeed : (adScreen != null ? adScreen : null));
            if (target == null) return;
            if (target instanceof ADNative) {
                ((ADNative) target).registerViewForInteraction(frameLayout);
            } else if (target instanceof ADFeed) {
                ((ADFeed) target).registerViewForInteraction(frameLayout);
            } else if (target instanceof ADScreen) {
                ((ADScreen) target).registerViewForInteraction(frameLayout);
            }
        }
    }
}
