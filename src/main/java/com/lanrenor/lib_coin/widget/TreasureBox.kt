package com.lanrenor.lib_coin.widget

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.coin.utils.TimeFormatter

/**
 * The treasure box: counts down its time gap (seconds), then opens on a tap, asking for the
 * reward ([TreasureBoxRewardListener.onRequestReward]) and showing it
 * ([TreasureBoxRewardListener.onShowReward]).
 */
class TreasureBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface TreasureBoxRewardListener {
        fun onRequestReward()
        fun onShowReward()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var remain = 0L
    private var listener: TreasureBoxRewardListener? = null

    private val tick = object : Runnable {
        override fun run() {
            remain--
            show()
            if (remain > 0) handler.postDelayed(this, 1000)
        }
    }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setOnClickListener {
            if (remain <= 0) {
                listener?.onRequestReward()
                listener?.onShowReward()
            }
        }
    }

    private fun show() {
        text = if (remain > 0) "宝箱 ${TimeFormatter.formatDurationColon(remain)}" else "开宝箱"
    }

    fun setTimeGap(timeGap: Long) {
        handler.removeCallbacks(tick)
        remain = timeGap
        show()
        if (remain > 0) handler.postDelayed(tick, 1000)
    }

    fun setTreasureBoxRewardListener(listener: TreasureBoxRewardListener) {
        this.listener = listener
    }

    /** Stops the countdown. */
    fun disMissTime() {
        handler.removeCallbacks(tick)
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
