/*
 * Initializes the MobMain SDK and resolves a device id from it. initMobDna passes the app context,
 * channel, key, current member id and MobDnaCallback to init. Only when init succeeds does it mark
 * the manager initialized and call cc. The callback stores its id in a volatile field, and
 * getMobDnaId prefers that stored id, falling back to the SDK's r1.
 */
package app.signin

import app.ads.LoginManager
import com.rallebex.lib.app_proxy.app.AppProxy
import com.reyun.mobdna.MobMain
import app.channel.AppChannelUtils as ChannelHelper
import ad.util.Logger
import com.mobdna.callback.MobDnaInitCallback

object MobDnaManager {
    // 将与初始化、设备ID相关的字段统一管理
    @Volatile
    private var mobDnaId: String? = null
    private var mobMain: MobMain? = null
    @Volatile
    private var initialized = false

    private fun setMobDnaId(mobDnaId: String?) {
        MobDnaManager.mobDnaId = mobDnaId
    }

    fun initMobDna() {
        Logger.log("cherry", "热云反作弊init")
        // A failed init leaves this flag false, so a later call tries again.
        if (initialized) return
        mobMain = MobMain.getInstance()
        val success = mobMain?.init(
            /*context*/AppProxy.getContext(),
            ChannelHelper.getChannel(AppProxy.getContext()),
            /*appKey*/"YOUR_APP_KEY",
            LoginManager.getMemberId().toString(),
            MobDnaCallback
        ) ?: false
        if (success) {
            initialized = true
            mobMain?.cc()
        }
    }

    private object MobDnaCallback: MobDnaInitCallback {
        override fun onResult(id: String?) {
            setMobDnaId(id)
        }
    }

    /**
     * 获取设备ID。
     * 返回空串代表尚未就绪。
     */
    fun getMobDnaId(): String {
        val id = mobDnaId
        val resolved = when {
            // A null id, an empty id or any id containing "error" resolves to the empty string,
            // which triggers the fallback below.
            !id.isNullOrEmpty() && !id.contains("error") -> id
            else -> ""
        }

        // 兜底：本地拿不到时回退到 SDK 的 r1()
        val id2: String = resolved.ifEmpty {
            // If initMobDna has not yet set mobMain, this returns "" without reaching the SDK. A
            // null from r1 also yields "".
            val client = mobMain ?: return ""
            val idx = client.r1()
            idx ?: ""
        }
        return id2
    }
}
