package com.rallebex.app.crazyvideo

import android.app.Application
import android.content.pm.PackageManager
import app.ads.AdConfig
import app.ads.AppInitializer
import apk.remind.ApkRemindController
import app.lifetime.SourceTracker
import com.lanrenor.lib_coin.core.managers.AppUpgradePrompt
import com.rallebex.lib.app_proxy.app.AppProxy

/**
 * The application: makes itself reachable through AppProxy before anything else runs, then starts
 * the coin and ad layers through AppInitializer with the settings (server host, WeChat app id,
 * pages, ad placements) from its manifest meta-data, where a system property of the same name wins.
 * Then the start-time services: the install attribution query (its tracer from "tracer.host"), the
 * apk install reminder and the upgrade prompt.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppProxy.init(this)
        AppInitializer.init(
            adConfig = AdConfig(setting("ad.reward"), setting("ad.native"), setting("ad.interstitial")),
            onlyCoin = true,
            activeAd = true,
            activeCoin = true,
            smappid = setting("antifraud.app_id"),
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
            enableDebug = false,
            reyunKey = "",
            mobDnaKey = "",
            bxmKey = "",
            bxmSecret = "",
            bxmAppId = ""
        )
        SourceTracker.getInstance().recordStart(setting("tracer.app_id").toIntOrNull() ?: 0)
        ApkRemindController.register()
        AppUpgradePrompt.register()
    }

    private fun setting(name: String): String {
        System.getProperty(name)?.let { return it }
        val meta = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        return meta?.getString(name) ?: ""
    }
}
