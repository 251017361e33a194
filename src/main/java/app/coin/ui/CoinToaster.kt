/*
 * Announces coins a user has earned, either by opening CoinGetActivity with the title, count and
 * value or by showing a centred custom toast. Both public entry points post their work to
 * UiDispatcher. showCoin falls back to the toast if starting the activity throws, while
 * showCoinDeferred goes straight to the toast. The toast path also reports statistics and fires
 * two ad events, one at once and one 3 seconds later.
 */
package app.coin.ui

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import app.coin.config.ActivityRecorder as ActivityTracker
import app.coin.config.CoinStatistics
import app.coin.config.UiDispatcher
import app.coin.utils.ToastUtil
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.CoinGetActivity

object CoinToaster {

    private fun startCoinActivity(title:String,
                          count:Long,
                          value:String
    ) {
        // With no tracked activity, the launch goes through the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is added below.
        val activity = ActivityTracker.currentActivity()

        val context = activity ?: AppProxy.g().applicationContext

        val intent = Intent(context, CoinGetActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("title", title)
        intent.putExtra("count", count)
        intent.putExtra("value", value)
        if (activity == null) {
            AppProxy.g().applicationContext.startActivity(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    fun showCoinDeferred(titleValue: String, count: Long, value: String) {
        UiDispatcher.post {
            showTaskSuccessToast(titleValue, count)
        }
    }

    private fun showTaskSuccessToast(title: String, count: Long) {
        val contentView: View = LayoutInflater.from(AppProxy.e()).inflate(R.layout.coin__account_dialog_task_succ, null)
        val toast = Toast(AppProxy.e())
        toast.setView(contentView)
        val title_view = contentView.findViewById<TextView>(R.id.title)
        val des = contentView.findViewById<TextView>(R.id.des)
        title_view.text = title
        // The count gets a leading plus sign followed by the coin unit text, so a count of 5 reads
        // "+5" and then the unit.
        des.text = "+" + count + "金币"

        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastUtil.show(toast)
        CoinStatistics.reportCoin()

        SubAdHelper.postRewardEvent(null,"coin_result")
        UiDispatcher.postDelayed(3000L) {
            // Errors from the delayed ad event are swallowed so they cannot break the posted UI
            // task.
            try {
                SubAdHelper.postAdEvent(null,"coin_result")
            }catch (_:Throwable){

            }
        }
    }

    fun showCoin(titleValue: String, count: Long, value: String) {
        UiDispatcher.post {
            try {
                startCoinActivity(titleValue, count, value)
            }catch (e:Exception){
                showTaskSuccessToast(titleValue, count)
            }
        }
    }
}
