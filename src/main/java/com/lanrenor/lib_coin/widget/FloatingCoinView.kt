package com.lanrenor.lib_coin.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * One floating coin: while ready it bobs up and down and a tap is passed to its listener; a coin
 * that is not ready ignores taps.
 */
class FloatingCoinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface OnCoinClickListener {
        fun onCoinClick()
    }

    private var ready = false
    private var listener: OnCoinClickListener? = null
    private var animator: ObjectAnimator? = null

    init {
        setOnClickListener {
            if (ready) listener?.onCoinClick()
        }
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
        alpha = if (ready) 1f else 0.6f
    }

    fun setOnCoinClickListener(listener: OnCoinClickListener?) {
        this.listener = listener
    }

    fun playAnimation() {
        animator?.cancel()
        animator = ObjectAnimator.ofFloat(this, "translationY", 0f, -12f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun clearAnimation() {
        animator?.cancel()
        animator = null
        translationY = 0f
        super.clearAnimation()
    }
}
