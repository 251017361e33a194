/*
 * Requests Coral ads through ADLoader and starts the ADEngine once. Both loaders build the same
 * parameter map of task type, optional account id and login key, and ask for six rewarded
 * APP_DOWNLOAD ads; only the task type differs. loadRandomAd picks one of them by a percentage and
 * returns the chosen task type. initShanhuSDK must finish before ads are loaded: it starts the
 * engine under a mutex and suspends until the engine's callback reports a result or six seconds
 * pass.
 */
package com.lanrenor.lib_coin.account.shanhu

import android.content.Context
import app.ads.AppInitializer
import app.ads.LoginManager
import ad.util.Logger
import com.tz.sdk.coral.callback.CoralADListener
import com.tz.sdk.core.ad.ADSource
import com.tz.sdk.core.ad.ADType
import com.tz.sdk.core.engine.ADEngine
import com.tz.sdk.core.engine.ADEngineConfig
import com.tz.sdk.core.engine.IADEngineState
import com.tz.sdk.core.loader.ADLoader
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.random.Random

object ShanhuManager {

    /** The callers reach the manager as `ShanhuManager.instance`. */
    val instance: ShanhuManager get() = this

    @Volatile
    private var initialized: Boolean? = null

    /**
     * Lets only one coroutine run an engine start at a time.
     */
    private val initMutex = Mutex()

    fun loadRewardAd(context: Context, adListener: CoralADListener) {
        val param = HashMap<String, Any>()
        param["task_type"] = 134;
        // account_id is sent only when a user is logged in; otherwise the key is left out.
        LoginManager.getUserInfo()?.let {
            param["account_id"] = it.memberId
        }
        param["login_key"] = AppInitializer.config.shanhuKey
        val loader = ADLoader(context)
        val builder = loader.get(ADType.APP_DOWNLOAD)
            .from(ADSource.CORAL)
            .count(6)
            .reward(true)
            .with(param)
        builder.load(adListener)
    }

    fun loadDownloadAd(context: Context, adListener: CoralADListener) {
        val param = HashMap<String, Any>()
        // 103 here, against 134 in loadRewardAd.
        param["task_type"] = 103;
        LoginManager.getUserInfo()?.let {
            param["account_id"] = it.memberId
        }
        param["login_key"] = AppInitializer.config.shanhuKey
        val loader = ADLoader(context)
        val builder = loader.get(ADType.APP_DOWNLOAD)
            .from(ADSource.CORAL)
            .count(6)
            .reward(true)
            .with(param)
        builder.load(adListener)
    }

    /**
     * 根据概率随机加载
     * @param context
     * @param adListener
     * @param p 随机数小于p时加载task_type为103的广告，否则加载134
     * @return 加载的task_type，103 或 134
     */
    fun loadRandomAd(context: Context, adListener: CoralADListener, p: Int): Int {
        // 生成0-100(含)以内的随机数
        val random = (0..100).random(Random)
        return if (random < p) {
            loadDownloadAd(context, adListener)
            103
        } else {
            loadRewardAd(context, adListener)
            134
        }
    }

    suspend fun initShanhuSDK(context: Context, sysPackage: String) {
        // Fast path that skips the lock once the engine has started.
        if (initialized == true) return
        initMutex.withLock {
            // Checked again inside the lock, as another coroutine may have finished the start
            // while this one waited.
            if (initialized == true) return

            //等待初始化完成
            val c = Channel<Boolean>(Channel.CONFLATED)
            try {

                val config = ADEngineConfig.Builder(context)
                    .appKey(AppInitializer.config.appKey) // 媒体后台的AppKey
                    .appSecret(AppInitializer.config.appSecret) // 媒体后台的AppSecret
                    .appChannel(sysPackage) // 设置渠道
                    .log(false) // SDK日志输出，开发调试用，线上改为false
                    .verbose(false) // verbose信息输出，开发调试用，线上改为false
                    .forTest(false) // 测试模式，开发调试用，线上改为false
                    .source(ADSource.CORAL) // 设置来源
                    .build()

                ADEngine.getInstance(context).start(config, object : IADEngineState {
                    override fun onStarted() {
                        c.trySend(true)
                        initialized = true
                        Logger.log("maple", "引擎已启动")
                    }

                    override fun onStarting() {
                        Logger.log("maple", "引擎启动中")
                    }

                    override fun onIdle() {
                        Logger.log("maple", "引擎空闲")
                    }

                    override fun onFailed(code: Int, message: String) {
                        c.trySend(false)
                        Logger.log("maple", "引擎启动失败$code , $message")
                    }
                })

                // Waits at most 6000 ms; res is null on timeout.
                val res = withTimeoutOrNull(6000) {
                    c.receive()
                }
                Logger.log("maple", "res $res")
                // Both a timeout and onFailed end here, so callers get an exception rather than a
                // silent return.
                if (res != true) throw RuntimeException("初始化失败")
            } finally {
                // Closes the channel so a late callback's trySend just fails. A late onStarted
                // still sets initialized to true.
                c.cancel()
            }
        }
    }
}
