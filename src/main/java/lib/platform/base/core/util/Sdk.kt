package lib.platform.base.core.util

import com.rallebex.lib.app_proxy.app.AppProxy

/** Guards work that needs the app started. */
object Sdk {
    @JvmStatic
    fun ensureInit() {
        checkNotNull(AppProxy.getApp()) { "AppProxy.init has not run" }
    }
}
