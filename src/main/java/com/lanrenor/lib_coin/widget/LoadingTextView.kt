package com.lanrenor.lib_coin.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The coin text of the ad dialogs (e.g. "+50金币"); the red package dialogs set it as plain text.
 * The scene dialogs count it up to the coins over [setDuration] while the reward is worked out,
 * and [stopAnim] settles it on the final coins.
 */
class LoadingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var duration = 0L
    private var animator: ValueAnimator? = null

    fun setDuration(duration: Long): LoadingTextView {
        this.duration = duration
        return this
    }

    fun animSetCoin(coin: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, coin).apply {
            duration = this@LoadingTextView.duration
            addUpdateListener { text = "+${it.animatedValue}金币" }
            start()
        }
    }

    fun stopAnim(coin: Int) {
        animator?.cancel()
        animator = null
        text = "+" + coin + "金币"
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
