package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The blessing bag (聚宝盆) of the earn page's header: while enabled a tap stops its pulse
 * ([CancelAnimationCallback]) and hands the open bag on ([BagCloseCallback]); a disabled bag
 * ignores taps.
 */
class BlessingBagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface CancelAnimationCallback {
        fun onCancelAnimation()
    }

    interface BagCloseCallback {
        fun onBagClose()
    }

    private var bagEnabled = false
    private var cancelAnimationCallback: CancelAnimationCallback? = null
    private var bagCloseCallback: BagCloseCallback? = null

    init {
        setOnClickListener {
            if (bagEnabled) {
                cancelAnimationCallback?.onCancelAnimation()
                scaleX = 1f
                scaleY = 1f
                bagCloseCallback?.onBagClose()
            }
        }
    }

    fun setBagEnabled(enabled: Boolean) {
        bagEnabled = enabled
        alpha = if (enabled) 1f else 0.6f
    }

    fun setCancelAnimationCallback(callback: CancelAnimationCallback?) {
        cancelAnimationCallback = callback
    }

    fun setBagCloseCallback(callback: BagCloseCallback?) {
        bagCloseCallback = callback
    }
}
