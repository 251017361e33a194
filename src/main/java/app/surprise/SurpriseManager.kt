package app.surprise

import android.content.Context
import com.lanrenor.lib_coin.surprise.SurpriseView
import ad.util.Logger

object SurpriseManager {

    private var surpriseView: SurpriseView? = null
    private var viewContext: Context? = null
    private var isShowing = false

    /**
     * Only one surprise view is shown at a time; calls while it is showing are ignored, including
     * their coin value.
     */
    fun show(context: Context, coin: Long) {
        if (isShowing) {
            return
        }

        if (surpriseView == null || viewContext !== context) {
            // The view is built with the calling context and reused while that context stays the
            // same, so later calls only update the coin.
            surpriseView = SurpriseView(context, null, coin)
            viewContext = context
        } else {
            surpriseView?.updateCoin(coin)
        }

        try {
            surpriseView?.show()
            // Set only after show() returns, so a failed show leaves the manager free to try
            // again.
            isShowing = true
        } catch (e: Exception) {
            Logger.log("maple", "SurpriseManager show Exception ${e.message}")
        }

    }

    fun dismiss() {
        if (isShowing) {
            try {
                surpriseView?.dismiss()
                // Stays true if dismiss throws, which keeps later show calls ignored.
                isShowing = false
            } catch (e: Exception) {
                Logger.log("maple", "SurpriseManager dismiss Exception ${e.message}")
            }
        }
    }
}
