package app.coin.core.common.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.lanrenor.lib_coin.account.withdraw.history.WithdrawHistoryActivity

/** Opens the app's pages: one router for the earn, withdraw and scratch-card pages. */
object Router {

    fun launch(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun startActivity(fragment: Fragment, intent: Intent) {
        fragment.context?.let { launch(it, intent) }
    }

    /** The withdraw history page (cash orders and coin records). */
    fun startWithDrawHistory(context: Context) {
        launch(context, Intent(context, WithdrawHistoryActivity::class.java))
    }

    inline fun <reified T : Activity> startActivity(fragment: Fragment) {
        fragment.context?.let { launch(it, Intent(it, T::class.java)) }
    }
}
