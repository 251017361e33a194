/*
 * Holds the app's AppConfig and single coin implementation, and sets up SDKs and activity
 * tracking. init hands its arguments to initInternal, which stores AppConfig and sets the debug
 * flag. Only when onlyCoin is true does it also start the ad, anti-fraud, MobDna, config,
 * ad-report and login hooks; lifecycle callbacks are registered on every run. init must come
 * before getCoin, which throws until initialized is true, and before getConfig, whose lateinit
 * field fails when read earlier. Push is turned on from the login listener, and PushStateListener
 * then reports a changed registration id.
 */
package app.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ad.report.AdReporter
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import app.analytics.impl.Analytics
import ad.util.Logger
import core.platform.base.util.storage.KeyValueStoreProvider
import app.channel.AppChannelUtils
import app.coin.config.ActivityRecorder
import app.coin.config.ConfigManager
import app.coin.exec.ExecLifecycle
import app.coin.ui.FloatingRedPackageManager
import app.coin.video.floating.TimerCountView
import app.news.tt.detail.NewsDetailHelper
import app.signin.AntiFraudManager
import app.signin.MobDnaManager
import com.privitro.sdk.DefaultDoAdReporter
import com.privitro.sdk.PriviTroSdk
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.ICoin
import com.lanrenor.lib_coin.video.VideoActivity
import com.reyun.tracking.sdk.Tracking
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

object AppInitializer {

    /**
     * Assigned only by initInternal; private set keeps other classes from replacing it, and
     * reading it before the first init throws UninitializedPropertyAccessException.
     */
    internal lateinit var config: AppConfig
        private set
    /**
     * Set to true only after initInternal returns, so if setup throws, getCoin keeps refusing; it
     * is public and writable from outside this object.
     */
    var initialized = false
    val instance: AppInitializer get() = this
    /**
     * Created on first access and then reused, so every caller of getCoinLazy or getCoin shares
     * one CoinImpl; Kotlin's default lazy is synchronized across threads.
     */
    private val coinLazy by lazy { CoinImpl() }

    fun getCoinLazy(): ICoin = coinLazy

    @JvmStatic
    fun getCoin(): ICoin {
        // Example: getCoin before any init throws "call init first"; after a finished init it
        // returns the same object as getCoinLazy, which CoinHolder uses without this check.
        if (!initialized) {
            throw RuntimeException("call init first")
        }
        return getCoinLazy()
    }

    fun getConfig(): AppConfig {
        return config
    }


    object PushStateListener : IPushActionListener {
        override fun onStateChanged(state: Int) {
            Logger.log("cherry", " >>> " + state + " <<< " + "开关状态处理， 0代表成功")
            // The code treats state 0 as success and ignores every other state, so a failed
            // turn-on reports nothing.
            if (state == 0) {
                val pushClient = PushClient.getInstance(AppProxy.getApp())
                val regId = pushClient.regId
                Logger.log("cherry", " >>> " + regId + " <<< " + "regId")

                val store = KeyValueStoreProvider.getInstance()
                // The stored id defaults to an empty string, so with nothing stored any non-empty
                // regId counts as changed. Example: stored "a1" and regId "a1" sends nothing;
                // regId "b2" calls reportVivoPushIdAsync("b2").
                val oldId = store.getString("vivo_push_id", "")
                Logger.log("cherry", "oldId $oldId")
                if (regId != oldId) {
                    ConfigManager.reportVivoPushIdAsync(regId)
                }
            }
        }
    }

    private var isForeground = true
    fun registerLifecycle() {
        // Each call registers another callback object with its own sets and map, so a repeat call
        // makes every activity event be handled once per registration.
        AppProxy.getApp().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            private val startedActivities = HashSet<Activity>()
            private val createdActivities = HashSet<Activity>()
            // Per-activity helpers keyed by instance; an entry is removed in onActivityDestroyed,
            // so destroyed activities do not stay in the map.
            private val activityRecords = HashMap<Activity, ExecLifecycle>()

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                Logger.log("kitt", "Created = ${activity.javaClass.simpleName}")
                createdActivities.add(activity)

                var record: ExecLifecycle? = null
                // Matched by simple class name, so only an activity named DPNewsDetailActivity
                // gets a record; for all others the later lookups return null and the safe calls
                // do nothing.
                when (activity.javaClass.simpleName) {
                    "DPNewsDetailActivity" -> record = NewsDetailHelper(activity)
                }
                if (record != null) {
                    activityRecords[activity] = record
                    // The record is stored before onCreate so later callbacks find it; the
                    // forwarded bundle is null on a fresh create.
                    record.onCreate(bundle)
                }

                ActivityRecorder.onCreated(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                Logger.log("kitt", "onStart = ${activity.javaClass.simpleName}")
                startedActivities.add(activity)
                val exec = activityRecords[activity]
                exec?.onStart()
                if (isForeground) {
                    isForeground = false
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // Runs on every resume, so the timer view choice is made again each time a screen
                // returns to the front.
                applyVideoTab(activity)

                val exec = activityRecords[activity]
                exec?.onResume()
            }

            override fun onActivityPaused(activity: Activity) {
                val exec = activityRecords[activity]
                exec?.onPause()
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities.remove(activity)
                if (startedActivities.isEmpty()) {
                    Logger.log("kitt", "Stopped = ${activity.javaClass.simpleName}")
                    if (!isForeground) {
                        isForeground = true
                    }
                }
                val exec = activityRecords[activity]
                exec?.onStop()
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                createdActivities.remove(activity)
                Logger.log("kitt", "Destroyed = ${activity.javaClass.simpleName}")
                if (createdActivities.isEmpty()) {
                    Logger.log("kitt", "全部关闭")
                    if (isForeground) {
                        isForeground = false
                    }
                }


                // remove drops the entry and returns it in one step, so the record's onDestroy
                // runs once and the map no longer holds the activity.
                val exec = activityRecords.remove(activity)
                exec?.onDestroy()

                ActivityRecorder.onDestroyed(activity)
            }
        })
    }

    // Attaches the timer view to screens that show video content.
    private fun applyVideoTab(activity: Activity) {
        // Three cases: a VideoTabHost is attached with its own isTabVideo value, even when false;
        // a VideoActivity always shows; any other screen is matched by simple class name and
        // attached only when listed, with DPNewsDetailActivity shown only while
        // LoginManager.isCoinEnabled() is true.
        var show = false
        if (activity is VideoTabHost) {
            show = activity.isTabVideo
            TimerCountView.attachToActivity(activity, show)
        } else if (activity is VideoActivity) {
            show = true
            TimerCountView.attachToActivity(activity, show)
        } else {
            show = when (activity.javaClass.simpleName) {
                "ProfileHomeActivity" -> true
                "ProfileVideoDetailActivity" -> true
                "DPAuthorActivity" -> true
                "DPDrawPlayActivity" -> true
                "DPNewsDetailActivity" -> LoginManager.isCoinEnabled()
                else -> false
            }
            if (show) {
                TimerCountView.attachToActivity(activity, true)
            }
        }
        Logger.log("kitt", "$activity $show")
        if (show) {
            TimerCountView.onDetached()
        }
    }

    fun init(
        adConfig: AdConfig,
        onlyCoin: Boolean,
        activeAd: Boolean,
        activeCoin: Boolean,
        smappid: String,
        platformId: Int,
        host: String,
        maxRetry: Int,
        wechatKey: String,
        appKey: String?,
        appSecret: String?,
        appToken: String?,
        serviceAddress: String,
        privacyAddress: String,
        moguAppId: String,
        moguAppKey: String,
        yuyueCid: String,
        yuyueKey: String,
        shanhuKey: String,
        shanhuSecret: String,
        enableDebug: Boolean,
        reyunKey: String,
        mobDnaKey: String,
        bxmKey: String,
        bxmSecret: String,
        bxmAppId: String
    ) {
        // Returns early only when already initialized and onlyCoin is false. Example: a first call
        // always runs; a later call with onlyCoin false returns at once; a later call with
        // onlyCoin true runs initInternal again, rebuilding config and registering callbacks and
        // listeners again.
        if (initialized && !onlyCoin) {
            return
        }
        initInternal(
            onlyCoin,
            adConfig,
            activeAd,
            activeCoin,
            smappid,
            platformId,
            host,
            maxRetry,
            wechatKey,
            appKey,
            appSecret,
            appToken,
            serviceAddress,
            privacyAddress,
            moguAppId,
            moguAppKey,
            yuyueCid,
            yuyueKey,
            shanhuKey,
            shanhuSecret,
            enableDebug,
            reyunKey,
            mobDnaKey,
            bxmKey,
            bxmSecret,
            bxmAppId
        )
        initialized = true
    }


    private fun initInternal(
        onlyCoin: Boolean,
        config: AdConfig,
        activeAd: Boolean,
        activeCoin: Boolean,
        smappid: String,
        platformId: Int,
        host: String,
        maxRetry: Int,
        wechatKey: String,
        appKey: String?,
        appSecret: String?,
        appToken: String?,
        serviceAddress: String,
        privacyAddress: String,
        moguAppId: String,
        moguAppKey: String,
        yuyueCid: String,
        yuyueKey: String,
        shanhuKey: String,
        shanhuSecret: String,
        enableDebug: Boolean,
        reyunKey: String,
        mobDnaKey: String,
        bxmKey: String,
        bxmSecret: String,
        bxmAppId: String
    ) {
        // Stored first so getConfig works for the steps below and for CoinHost; onlyCoin,
        // activeAd, activeCoin, smappid and enableDebug are used directly and not kept in it.
        this.config = AppConfig(
            adConfig = config,
            platformId = platformId,
            host = host,
            maxRetry = maxRetry,
            wechatKey = wechatKey,
            appKey = appKey,
            appSecret = appSecret,
            appToken = appToken,
            serviceAddress = serviceAddress,
            privacyAddress = privacyAddress,
            moguAppId = moguAppId,
            moguAppKey = moguAppKey,
            yuyueCid = yuyueCid,
            yuyueKey = yuyueKey,
            shanhuKey = shanhuKey,
            shanhuSecret = shanhuSecret,
            reyunKey = reyunKey,
            mobdnaKey = mobDnaKey,
            bxmKey = bxmKey,
            bxmSecret = bxmSecret,
            bxmAppId = bxmAppId
        )

        AppSettings.setDebugMode(enableDebug)
        Logger.log("cherry", "KunEnv.VISITOR_SUPPORT " + AppSettings.isDebugMode())
        // Requested before the onlyCoin branch, so this happens for both values; the returned
        // instance is not kept.
        Analytics
            .getInstance()

        // With onlyCoin false only config, debug mode and lifecycle callbacks are set up; every
        // SDK and listener below needs true.
        if (onlyCoin) {

            val app = AppProxy.getApp()

            // Gets the application context, its channel id, the activeCoin and activeAd flags, and
            // two fixed false flags.
            SubAdHelper.init(
                app, AppChannelUtils.getChannelId(
                    app
                ), activeCoin, activeAd, false, false
            )

            AntiFraudManager.initWithAppId(smappid)

            MobDnaManager.initMobDna()


            // Started asynchronously, so the fetched config may not be loaded yet when init
            // returns.
            ConfigManager.fetchConfigAsync()


            // Wraps the default reporter: the parent's onAdShow runs first, then AdReporter
            // receives the same data plus a host id; platformId is not passed to AdReporter.
            PriviTroSdk.setReport(object : DefaultDoAdReporter() {
                override fun onAdShow(
                    platformId: Int,
                    platformPlacementId: String?,
                    sourceName: String?,
                    sourceId: String?,
                    sourceTag: String,
                    ecpm: Int,
                    errorCode: String?,
                    errorMsg: String?,
                    networkUrl: String?,
                ) {
                    super.onAdShow(
                        platformId,
                        platformPlacementId,
                        sourceName,
                        sourceId,
                        sourceTag,
                        ecpm,
                        errorCode,
                        errorMsg,
                        networkUrl,
                    )

                    // The number after the first "H" in the placement id is reported as host id.
                    var hostId: Int? = null
                    // Examples: "abcH12" finds index 3 and substring "12", giving 12; "abcH12x"
                    // gives null because toIntOrNull needs the whole rest to parse; "abc" and
                    // "abcH" give null; "aH1H2" gives null, since only the first H is used.
                    if (!platformPlacementId.isNullOrEmpty()) {
                        val idx = platformPlacementId.indexOf("H")
                        if (idx >= 0) {
                            try {
                                hostId = platformPlacementId.substring(idx + 1).toIntOrNull()
                            } catch (e: Exception) {
                                Analytics.getInstance().onThrowable(e)
                            }
                        }
                    }
                    AdReporter.report(
                        sourceName,
                        platformPlacementId,
                        hostId,
                        sourceId,
                        sourceTag,
                        ecpm,
                        errorCode,
                        errorMsg,
                        networkUrl
                    )
                }
            })

            LoginManager.addListener(object : LoginManager.LoginListener {
                // Push is started here, so it is set up only after a login, and set up again on
                // each later login.
                override fun onLogin(memberId: Long, needBind: Boolean, success: Boolean) {
                    Logger.log(
                        "kitt",
                        "onLogin $memberId $needBind $success"
                    )
                    initPush()
                    FloatingRedPackageManager.hasClosed = false
                    Analytics.getInstance().onLogin(memberId)
                }

                override fun onLogout(memberId: Long) {
                    Analytics.getInstance().onLogout(memberId)
                    Logger.log(
                        "kitt",
                        "onLogout $memberId"
                    )
                }

                override fun onBindWeChat(memberId: Long) {
                    FloatingRedPackageManager.hasClosed = false
                    Analytics.getInstance().recordEvent(
                        "analytics_login2", "types" to "bind"
                    )
                    Analytics.getInstance().recordEvent("analytics_wechat_login")
                    // Registers the member id, as a string, with the Reyun Tracking SDK as the
                    // account id.
                    Tracking.setRegisterWithAccountID(memberId.toString())
                    Logger.log("kitt", memberId.toString())
                }

                override fun onUnBindWeChat(memberId: Long) {
                    Logger.log("kitt", memberId.toString())
                }
            })
        }

        // Outside the onlyCoin branch, so callbacks register on every run that passes init's
        // guard.
        registerLifecycle()
    }

    /**
     * initialize is called before turnOnPush; PushStateListener then receives the result and
     * reports a changed registration id.
     */
    private fun initPush() {
        PushClient.getInstance(AppProxy.getApp()).initialize()
        PushClient.getInstance(AppProxy.getApp()).turnOnPush(PushStateListener)
    }
}
