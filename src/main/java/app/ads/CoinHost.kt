/*
 * Declares what the coin screens need from the host app, with default methods that open the terms
 * and privacy pages at addresses read from AppInitializer's config, so init must have run first.
 * open uses canOpenUrl to choose between openWebPage and CoinNavigation.openLink. CoinNavigation
 * starts activities from ActivityRecorder's current activity or, when none is recorded, from the
 * application context with FLAG_ACTIVITY_NEW_TASK.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import app.coin.utils.ToastUtil
import app.update.ApkUpdater
import app.coin.config.ActivityRecorder
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.ICoin
import com.lanrenor.lib_coin.core.components.WebActivity

interface CoinHost {
    val walletConfig: ICoin.CallBack?
    fun getCallback(): ICoin.CallBack? = walletConfig
    fun showServiceTerms() = openWebPage(AppInitializer.getConfig().serviceAddress)
    fun showPrivacyPolicy() = openWebPage(AppInitializer.getConfig().privacyAddress)
    fun openWallet(activity: Context?)
    fun openDashboard()
    fun openWebPage(paramString: String)
    fun canOpenUrl(paramString: String): Boolean
    fun refresh()
    fun clearData()
    fun openService() = showServiceTerms()
    fun openPrivacy() = showPrivacyPolicy()

    /** Shows the upgrade dialog when the config store holds a newer version, else says this one is the latest. */
    fun checkVersion() {
        val updater = ApkUpdater.getInstance()
        // isNewerVersion is checked only after loadApkBean returns true; if loading fails, the
        // toast is shown without comparing versions.
        if (updater.loadApkBean() && updater.isNewerVersion()) {
            updater.checkUpdate()
        } else {
            ToastUtil.show("当前已是最新版本")
        }
    }

    /** A web address opens in WebActivity; an app link opens the screen of this app that declares it. */
    fun open(url: String) {
        if (canOpenUrl(url)) openWebPage(url) else CoinNavigation.openLink(this, url)
    }

    companion object {
        val instance: CoinHost get() = CoinHolder.coinHost
    }

    object CoinNavigation {
        fun openPrimaryPage(coinHost: CoinHost) {
            coinHost.openWebPage(AppInitializer.getConfig().homeUrl)
        }

        fun openSecondaryPage(coinHost: CoinHost) {
            coinHost.openWebPage(AppInitializer.getConfig().mineUrl)
        }

        fun openUrl(coinHost: CoinHost?, uri: String) {
            var context = ActivityRecorder.currentWrapper
            if (context == null) {
                context = AppProxy.getApp()
            }
            val intent =
                Intent(context, WebActivity::class.java)
            intent.putExtra("extra", uri)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ContextCompat.startActivity(context, intent, null)
        }

        fun openLink(coinHost: CoinHost, link: String) {
            val context = ActivityRecorder.currentWrapper ?: AppProxy.getApp()
            val uri = Uri.parse(link)
            // The callback's buildIntent is tried first; when there is no callback or it returns
            // null, an ACTION_VIEW intent limited to this package is used.
            val intent = coinHost.getCallback()?.buildIntent(uri)
                ?: Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
