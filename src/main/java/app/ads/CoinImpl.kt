package app.ads

import android.content.Context
import app.coin.config.ConfigManager
import com.lanrenor.lib_coin.ICoin

/**
 * The coin side as the host app sees it: keeps the host's callback and opens the coin pages.
 */
class CoinImpl : ICoin, CoinHost {
    override var walletConfig: ICoin.CallBack? = null
        private set

    override fun setCallBack(callBack: ICoin.CallBack) {
        walletConfig = callBack
    }

    override fun openWallet(activity: Context?) {
        CoinHost.CoinNavigation.openSecondaryPage(this)
    }

    override fun openDashboard() {
        CoinHost.CoinNavigation.openPrimaryPage(this)
    }

    override fun openWebPage(paramString: String) {
        CoinHost.CoinNavigation.openUrl(this, paramString)
    }

    override fun canOpenUrl(paramString: String): Boolean {
        return paramString.startsWith("http://") || paramString.startsWith("https://")
    }

    override fun refresh() {
        ConfigManager.fetchConfigAsync(true)
    }

    override fun clearData() {
        ConfigManager.saveConfig(null)
    }
}
