/*
 * Shows a countdown over a BlessingBagView, then lets the user open the bag once the countdown
 * ends. setTimeGap writes the remaining time as a colon-formatted duration and sets a deadline on
 * the elapsedRealtime clock. A coroutine from Executors.exec checks that deadline once a second
 * and posts each label update to the UI thread. When the deadline passes, the label is hidden and
 * the bag is enabled and starts pulsing. Hooks are then installed that stop the pulse or forward a
 * bag close to the QuickClickListener, while detach and reattach pause and resume the shared
 * animator.
 */
package com.lanrenor.lib_coin.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.coin.config.UiDispatcher
import app.coin.exec.Executors
import app.coin.utils.TimeFormatter
import com.lanrenor.lib_coin.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class BlessingBagGroupView(
    context: Context,
    attributeSet: AttributeSet
) : RelativeLayout(context, attributeSet) {
    
    private var countdownJob: Job? = null
    private var blessingBagView: BlessingBagView? = null
    private var animator: ObjectAnimator? = null
    /**
     * Set only when detach cancels a running pulse, so attach restarts just that case; the bag's
     * cancel callback clears it so a deliberately stopped pulse stays stopped.
     */
    private var pulseStoppedOnDetach = false

    private var quickClickListener :QuickClickListener? = null
    
    interface QuickClickListener {
        fun onQuickClick()
    }

    init {
        View.inflate(context, R.layout.coin__account_account_blessingbag_layout, this)
        blessingBagView = findViewById<BlessingBagView>(R.id.blessing_bag_view)
        // Shows a zero duration until setTimeGap supplies a real gap.
        findViewById<TextView>(R.id.blessing_bag_count).text = TimeFormatter.formatDurationColon(0L)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (pulseStoppedOnDetach) {
            pulseStoppedOnDetach = false
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the loop from posting UI updates to a detached view. A running
        // pulse animator is stopped too and started again on reattach.
        countdownJob?.cancel()
        animator?.let {
            if (it.isRunning) {
                it.cancel()
                pulseStoppedOnDetach = true
            }
        }
    }
    
    /**
     * 设置时间间隔（秒）
     * @param timeGap 时间间隔，单位为秒
     * 例如：1 表示一秒，60 表示一分钟
     * */
    fun setTimeGap(timeGap: Long) {
        // A negative gap leaves any running countdown untouched, while zero still starts the loop,
        // which ends at once.
        if (timeGap < 0) return
        findViewById<TextView>(R.id.blessing_bag_count).text = TimeFormatter.formatDurationColon(timeGap)
        // elapsedRealtime ignores wall-clock changes; for example, a timeGap of 60 at a realtime
        // of 5,000 ms gives a deadline of 65,000 ms.
        val targetTime = SystemClock.elapsedRealtime() + timeGap * 1000
        startCountdown(targetTime)
    }
    
    fun showCountLayout() {
        findViewById<LinearLayout>(R.id.blessing_bag_count_layout).visibility = VISIBLE
    }
    
    fun hideCountLayout() {
        findViewById<LinearLayout>(R.id.blessing_bag_count_layout).visibility = View.INVISIBLE
    }
    
    /**
     * 设置倒计时
     * @param endTimeMillis 结束的倒计时时间
     */
    private fun startCountdown(endTimeMillis: Long) {
        // Keeps a single countdown, so a repeated setTimeGap restarts from its own deadline.
        countdownJob?.cancel() // 取消之前的倒计时
        
        countdownJob = Executors.exec {
            while (true) {
                val currentTime = SystemClock.elapsedRealtime()
                // Integer division truncates, so 1,999 ms left gives 1 and 999 ms gives 0, which
                // ends the loop.
                val leftSeconds = (endTimeMillis - currentTime) / 1000
                
                if (leftSeconds <= 0) break
                
                // Because this is a suspending delay, cancelling countdownJob interrupts the wait
                // here and skips the end-of-countdown block below.
                delay(1000)
                
                UiDispatcher.runOnUiThread {
                    findViewById<TextView>(R.id.blessing_bag_count).text = TimeFormatter.formatDurationColon(leftSeconds)
                    findViewById<TextView>(R.id.blessing_bag_count).visibility = VISIBLE
                }
            }

            // 倒计时结束时执行
            UiDispatcher.runOnUiThread {
                findViewById<TextView>(R.id.blessing_bag_count).visibility = GONE
                blessingBagView?.setBagEnabled(true)
                blessingBagView?.let { startPulseAnimation(it) }

                blessingBagView?.setCancelAnimationCallback(object : BlessingBagView.CancelAnimationCallback {
                    // Clearing the flag first stops a later reattach from restarting the pulse
                    // cancelled here.
                    override fun onCancelAnimation() {
                        pulseStoppedOnDetach = false
                        animator?.apply {
                            if (isRunning) {
                                cancel()
                            }
                        }
                    }
                })
                
                blessingBagView?.setBagCloseCallback(object : BlessingBagView.BagCloseCallback {
                    override fun onBagClose() {
                        // Disables the bag again, the reverse of the setBagEnabled(true) call made
                        // when the countdown ended, before notifying the listener.
                        blessingBagView?.setBagEnabled(false)
                        quickClickListener?.onQuickClick()
                    }
                })
            }
        }
    }

    private fun startPulseAnimation(view: BlessingBagView) {
        // 创建X轴缩放动画
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 1f)
        // 创建Y轴缩放动画
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 1f)
        
        // 组合属性动画
        animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
        
        // The overshoot lets the fraction pass 1 before settling, so each 800 ms cycle briefly
        // scales the bag slightly past full size.
        animator?.interpolator = OvershootInterpolator()
        
        animator?.duration = 800
        // The pulse repeats until the bag's cancel callback stops it; detaching stops it until reattach.
        animator?.repeatCount = ValueAnimator.INFINITE
        // RESTART begins each cycle from scale 1, and because the keyframes already end at 1 there
        // is no visible jump.
        animator?.repeatMode = ValueAnimator.RESTART
        animator?.start()
    }

    fun setQuickClickListener(blessingBagQuickClickListener: QuickClickListener) {
        // Only one listener is held, so a later call replaces the previous one; it is invoked from
        // the bag close callback.
        this.quickClickListener = blessingBagQuickClickListener
    }
}
