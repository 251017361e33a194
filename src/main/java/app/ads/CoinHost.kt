package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.coin.config.ActivityRecorder
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.ICoin
import com.lanrenor.lib_coin.core.components.WebActivity

/**
 * Coin operations the host app exposes to navigation; the page URLs come from AppInitializer's
 * config.
 */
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
    object CoinNavigation {
        fun openPrimaryPage(coinHost: CoinHost) {
            // Needs AppInitializer.init to have run, since getConfig reads a lateinit property.
            coinHost.openWebPage(AppInitializer.getConfig().homeUrl)
        }

        fun openSecondaryPage(coinHost: CoinHost) {
            coinHost.openWebPage(AppInitializer.getConfig().mineUrl)
        }

        // coinHost is not used here; the URL is opened directly in WebActivity.
        fun openUrl(coinHost: CoinHost?, uri: String) {
            var context = ActivityRecorder.currentWrapper
            // With no recorded current screen, the application context is used instead.
            if (context == null) {
                context = AppProxy.getApp()
            }
            val intent =
                Intent(context, WebActivity::class.java)
            intent.putExtra("extra", uri)
            if (context !is Activity) {
                // A non-Activity context cannot start an activity without a new task, so the flag
                // is added only in that case.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
