/*
 * Restarts the given animator set whenever the driving value animator reports an animated value of
 * 0, so an endless timer replays a finite set.
 */
package com.lanrenor.lib_coin.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator

class RepeatStartListener(private val animatorSet: AnimatorSet) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (animation.animatedValue == 0) {
            animatorSet.start()
        }
    }
}
