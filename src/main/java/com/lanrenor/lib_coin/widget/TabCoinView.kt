/*
 * Plays a reward effect that shows the gained coin amount and reports it through CoinCallback once
 * the effect is over. The init block puts the parts at rest, with the light image hidden and both
 * coin displays transparent. showCoinAnimation then starts three things together: a delayed rise
 * of the small coin text, a three-step AnimatorSet on the coin layout, and the Lottie animation,
 * whose end listener schedules the callback and the reset. The animating flag lets only one effect
 * run at a time.
 */
package com.lanrenor.lib_coin.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.coin.utils.DensityUtil
import app.coin.config.UiDispatcher
import app.coin.ui.RotatingDrawable
import com.airbnb.lottie.LottieAnimationView
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R
import ad.util.Logger

class TabCoinView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface CoinCallback {
        fun onCoinsReceived(coins: Int)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.coin__video_tab_coin_view_layout, this)
        findViewById<LottieAnimationView>(R.id.lottie_anim).imageAssetsFolder = "images"
        findViewById<ImageView>(R.id.rotate_image).isVisible = false
        findViewById<ImageView>(R.id.rotate_image).setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.coin__ic_light)?.let { RotatingDrawable(it) }
        )
        // Both coin displays start fully transparent, so nothing shows until showCoinAnimation
        // fades them in.
        findViewById<TextView>(R.id.small_coins).alpha = 0f
        findViewById<TextView>(R.id.small_coins).translationY = 0f
        findViewById<LinearLayout>(R.id.coin_layout_view).alpha = 0f
    }

    /**
     * Set when an effect starts and cleared only in the delayed reset after the Lottie animation
     * ends, so it spans the whole effect plus the 2000 ms pause.
     */
    var animating: Boolean = false
    fun showCoinAnimation(coins: Int, callBack: CoinCallback) {
        // A call made while an effect is running is not queued or shown; its coins go straight to
        // the callback so the reward is still reported.
        if (animating) {
            callBack.onCoinsReceived(coins)
            return
        }
        animating = true
        findViewById<TextView>(R.id.small_coins).text = "+$coins"
        findViewById<TextView>(R.id.big_coins).text = "+$coins"
        // After 3000 ms the small text fades in while rising by coinRiseDistance, and it stays
        // there until the delayed reset returns it to zero alpha and offset.
        findViewById<TextView>(R.id.small_coins).animate()
            .alpha(1F)
            .translationY(-coinRiseDistance.toFloat())
            .setStartDelay(3000)
            .start()
        val set = AnimatorSet()
        val a1 = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<LinearLayout>(R.id.coin_layout_view),
            PropertyValuesHolder.ofFloat("translationY", startTranslationY, midTranslationY),
            PropertyValuesHolder.ofFloat("alpha", 0F, 1F),
        )
        val a2 = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<LinearLayout>(R.id.coin_layout_view),
            PropertyValuesHolder.ofFloat("translationY", midTranslationY, endTranslationY),
        )
        val a3 = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<LinearLayout>(R.id.coin_layout_view),
            PropertyValuesHolder.ofFloat("translationY", endTranslationY, 0f),
            PropertyValuesHolder.ofFloat("alpha", 1F, 0F),
        )
        a1.duration = 300L
        a1.interpolator = AccelerateDecelerateInterpolator()
        a2.duration = 2000L
        a3.duration = 500L
        a3.interpolator = DecelerateInterpolator()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                Logger.log("kitt", "")
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                Logger.log("kitt", "")
            }
        })
        // The steps run one after another for 300 + 2000 + 500 = 2800 ms: the layout fades in
        // while moving from 60 dp below its place to 20, drifts to 10, then returns to 0 while
        // fading out.
        set.playSequentially(a1, a2, a3)
        set.start()

        // Old listeners are removed first; otherwise each call would add another end listener, and
        // a later run would also fire the callbacks of earlier calls.
        findViewById<LottieAnimationView>(R.id.lottie_anim).removeAllAnimatorListeners()
        findViewById<LottieAnimationView>(R.id.lottie_anim).playAnimation()
        findViewById<ImageView>(R.id.rotate_image).isVisible = true
        findViewById<LottieAnimationView>(R.id.lottie_anim).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                Logger.log("kitt", "")
            }

            override fun onAnimationEnd(animation: Animator) {
                Logger.log("kitt", "")
                // Reset the views a while after the lottie animation finishes
                UiDispatcher.postDelayed(2000L) {
                    // The callback fires here, not when the AnimatorSet ends. The Lottie view then
                    // goes back to minFrame so it rests on its first frame, and isInvisible hides
                    // the light while keeping its space.
                    if (findViewById<LottieAnimationView>(R.id.lottie_anim) != null) {
                        callBack.onCoinsReceived(coins)
                        findViewById<LottieAnimationView>(R.id.lottie_anim)?.setFrame(
                            findViewById<LottieAnimationView>(
                                R.id.lottie_anim
                            ).minFrame.toInt()
                        )
                        findViewById<ImageView>(R.id.rotate_image)?.isInvisible = true
                        findViewById<TextView>(R.id.small_coins)?.alpha = 0f
                        findViewById<TextView>(R.id.small_coins)?.translationY = 0f
                    }
                    // Cleared outside the null check, so the flag is released even when the view
                    // lookup yields null.
                    animating = false
                }

            }

            override fun onAnimationCancel(animation: Animator) {
                Logger.log("kitt", "")
            }

            override fun onAnimationRepeat(animation: Animator) {
                Logger.log("kitt", "")
            }
        })
    }

    companion object {
        /**
         * Computed once, when the companion object is first used, from the dp amounts 20, 60, 20
         * and 10 passed to DensityUtil.dpToPx; every later call reuses these pixel values.
         */
        val coinRiseDistance = DensityUtil.dpToPx(AppProxy.e(), 20F)
        val startTranslationY = DensityUtil.dpToPx(AppProxy.e(), 60F).toFloat()
        val midTranslationY = DensityUtil.dpToPx(AppProxy.e(), 20F).toFloat()
        val endTranslationY = DensityUtil.dpToPx(AppProxy.e(), 10F).toFloat()

    }
}
