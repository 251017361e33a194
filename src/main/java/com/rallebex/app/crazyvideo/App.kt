package com.rallebex.app.crazyvideo

import android.app.Application
import android.content.pm.PackageManager
import app.ads.AdConfig
import app.ads.AppConfig
import app.coin.config.ConfigManager
import com.rallebex.lib.app_proxy.app.AppProxy

/**
 * The application: makes itself reachable through AppProxy before anything else runs, takes the
 * coin settings (server host, WeChat app id) from its manifest meta-data, where a system property
 * of the same name wins, and fetches the app config.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppProxy.init(this)
        AppConfig(
            adConfig = AdConfig(),
            platformId = 1,
            host = setting("coin.host"),
            maxRetry = 2,
            wechatKey = setting("wechat.app_id"),
            appKey = null,
            appSecret = null,
            appToken = null,
            serviceAddress = setting("coin.service_page"),
            privacyAddress = setting("coin.privacy_page"),
            moguAppId = "",
            moguAppKey = "",
            yuyueCid = "",
            yuyueKey = "",
            shanhuKey = "",
            shanhuSecret = "",
            reyunKey = "",
            mobdnaKey = "",
            bxmKey = "",
            bxmSecret = "",
            bxmAppId = ""
        )
        ConfigManager.fetchConfigAsync()
    }

    private fun setting(name: String): String {
        System.getProperty(name)?.let { return it }
        val meta = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        return meta?.getString(name) ?: ""
    }
}
