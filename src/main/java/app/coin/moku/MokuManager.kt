/*
 * Initializes MokuHelper once per process and builds the MokuOptions it needs from app config,
 * device identifiers and the logged-in member id. initMoku first checks permissions, then, under a
 * mutex, requests permissions through MokuHelper, caches the built options and sets initialized.
 * startSdk passes the cached options to MokuHelper.startSdk, or freshly built ones if initMoku has
 * not succeeded. The initialized flag is volatile so the unlocked check before the mutex sees what
 * was written inside it.
 */
package app.coin.moku

import android.app.Activity
import com.fendasz.moku.planet.entity.MokuOptions
import com.fendasz.moku.planet.exception.MokuException
import com.fendasz.moku.planet.helper.MokuHelper
import com.rallebex.lib.app_proxy.app.AppProxy
import app.ads.AppInitializer
import app.ads.LoginManager
import com.rewards.coin.util.permission.PermissionChecker
import ad.util.DeviceInfo
import ad.util.Logger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Suppress("unused")
object MokuManager {

    @Volatile
    var initialized: Boolean? = null
    var options: MokuOptions? = null
    private val mutex = Mutex()

    suspend fun initMoku(activity: Activity) {
        if (initialized == true) return
        // Missing permissions fail before the lock is taken and leave initialized and options
        // unchanged.
        if (PermissionChecker.lacksPermissions()) throw RuntimeException("未获取必要权限,蘑菇拒绝初始化")
        mutex.withLock {
            // another caller may have finished initialization while we waited for the lock
            if (initialized == true) return
            try {
                MokuHelper.requestPermissions(activity)
                options = buildOptions()
                initialized = true
            } catch (e: Exception) {
                Logger.log("cherry", "蘑菇初始化异常 ${e.message}")
                // Any failure, including one from buildOptions, is rethrown with its message, and
                // initialized stays unset.
                throw RuntimeException("蘑菇初始化异常 ${e.message}")
            }
        }
    }

    @Throws(MokuException::class)
    fun startSdk() {
        MokuHelper.startSdk(AppProxy.getApplication(), options ?: buildOptions())
    }

    fun buildOptions(): MokuOptions {
        val appId = AppInitializer.getConfig().moguAppId
        val appSecret = AppInitializer.getConfig().moguAppKey
        val oaid = DeviceInfo.getOaid()
        Logger.log("cherry", "oaid >>> $oaid")
        val imei = DeviceInfo.getImei()
        val userId = LoginManager.getMemberId().toString()
        val options = MokuOptions()
        options.putString("userId", userId)
        options.putString("appId", appId)
        options.putString("appSecret", appSecret)
        options.putString("oaid", oaid)
        options.putString("imei", imei)
        options.putInteger("cutInType", 0)
        return options
    }

}
