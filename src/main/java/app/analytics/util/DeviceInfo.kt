package app.analytics.util

import com.rallebex.lib.app_proxy.app.AppProxy

/** App facts the analytics reports. */
object DeviceInfo {
    @JvmStatic
    fun appVersion(): String = with(AppProxy.getApp()) {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }
}
