package com.lanrenor.lib_coin.video.timer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.coin.utils.ToastUtil
import app.coin.video.floating.TimerCountView
import com.lanrenor.lib_coin.R

/**
 * The red package the video timer offers once a round has earned it: shows its coins and plays
 * the reward video the timer has loaded; the video's reward callback claims the coins.
 */
class TimerSurprisedDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coin__timer_surprised_dialog)
        val state = TimerCountView.currentAdState()
        findViewById<TextView>(R.id.tv_reward).text = getString(R.string.coin__timer_surprised_amount, state.amount)
        findViewById<View>(R.id.btn_watch).setOnClickListener {
            val ad = state.ad
            if (ad == null) {
                ToastUtil.show(getString(R.string.coin__timer_surprised_no_ad))
            } else {
                ad.show(this)
            }
            finish()
        }
        findViewById<View>(R.id.close).setOnClickListener { finish() }
    }
}
