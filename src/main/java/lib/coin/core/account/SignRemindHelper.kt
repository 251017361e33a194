package lib.coin.core.account

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.lanrenor.lib_coin.dialog.SignRemindDialog
import core.platform.base.util.storage.KeyValueStoreProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the sign reminder dialog with the sign-in calendar, once a day: the earn page asks on
 * every load of its home, the dialog comes up on the first of the day.
 */
object SignRemindHelper {
    private const val KEY = "sign_remind_dialog_day"

    fun show(params: CoinAccount.SignRemindParams, activity: Activity) {
        if (activity !is FragmentActivity || activity.isFinishing) return
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        if (KeyValueStoreProvider.store().getString(KEY, "") == today) return
        KeyValueStoreProvider.store().putString(KEY, today)
        SignRemindDialog(params) {}.show(activity.supportFragmentManager)
    }
}
