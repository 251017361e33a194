package com.lanrenor.lib_coin.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.coin.utils.TimeFormatter

/**
 * The countdown to the next scratch cards: shows the time left as h:mm:ss, ticks once a second
 * and calls back when it reaches zero. A new start replaces a running countdown.
 */
class CountLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val handler = Handler(Looper.getMainLooper())
    private val textView = TextView(context).apply { gravity = Gravity.CENTER }
    private var left = 0L
    private var onEnd: (() -> Unit)? = null

    private val tick = object : Runnable {
        override fun run() {
            left--
            show()
            if (left <= 0) {
                onEnd?.invoke()
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }

    init {
        gravity = Gravity.CENTER
        addView(textView)
    }

    /** Counts [seconds] down; [end] runs once at zero. */
    fun startCount(seconds: Long, end: () -> Unit) {
        handler.removeCallbacks(tick)
        left = seconds.coerceAtLeast(0)
        onEnd = end
        show()
        if (left <= 0) {
            end()
        } else {
            handler.postDelayed(tick, 1000)
        }
    }

    private fun show() {
        textView.text = TimeFormatter.formatDurationColon(left) + "后可再刮"
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
