/*
 * Shows a countdown beside a floating coin and, when it reaches zero, makes the coin animated and
 * clickable. setTimeGap starts a background loop that recomputes the remaining seconds and posts
 * label updates through UiDispatcher. Each new start cancels the previous job, so only the latest
 * countdown runs. When the loop ends, the count area is hidden, and a coin click resets the coin
 * and is forwarded to the registered FloatingCoinClickedListener.
 */
package app.coin.ui

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.coin.config.UiDispatcher
import app.coin.exec.Executors
import app.coin.utils.TimeFormatter
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.widget.FloatingCoinView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class FloatingCoinItemGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var coinView: FloatingCoinView? = null
    private var clickListener: FloatingCoinClickedListener? = null
    private lateinit var countJob: Job

    init {
        inflate(
            context,
            R.layout.coin__account_account_floating_coin_item_layout,
            this
        )
        coinView = findViewById(R.id.floating_coin_view)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // countJob is lateinit and stays unset until a countdown starts, so it must be checked
        // before it is cancelled on detach.
        if (this::countJob.isInitialized) {
            countJob.cancel()
        }
    }

    /**
     * set count time
     */
    fun setTimeGap(timeGap: Long) {
        // timeGap is in seconds. A value of 90 shows at once and ends about 90000 ms of
        // elapsedRealtime later. Negative values change nothing.
        if (timeGap < 0) return

        findViewById<TextView>(R.id.floating_coin_bag_count).text =
            TimeFormatter.formatDurationColon(
                timeGap
            )
        val endTime = SystemClock.elapsedRealtime() + (timeGap * 1000)
        startCountdown(endTime)
    }


    /**
     * Start countdown
     */
    private fun startCountdown(endTime: Long) {
        if (this::countJob.isInitialized) {
            countJob.cancel()
        }

        countJob = Executors.exec {
            while (true) {
                // remaining seconds are recomputed from the clock on every tick
                val remain = (endTime - SystemClock.elapsedRealtime()) / 1000
                // A gap of 0 breaks here immediately, so the coin becomes ready without any tick.
                if (remain <= 0) break
                delay(1000L)
                UiDispatcher.post {
                    findViewById<TextView>(R.id.floating_coin_bag_count).text =
                        TimeFormatter.formatDurationColon(
                            remain
                        )
                    findViewById<LinearLayout>(
                        R.id.floating_coin_count_layout
                    ).visibility = View.VISIBLE
                }
            }

            UiDispatcher.post {
                findViewById<LinearLayout>(
                    R.id.floating_coin_count_layout
                ).visibility = View.GONE
                coinView?.setReady(true)
                coinView?.playAnimation()
                // The click listener is attached only after the countdown finishes. Each click
                // sets the coin back to not ready.
                coinView?.setOnCoinClickListener(object : FloatingCoinView.OnCoinClickListener {
                    override fun onCoinClick() {
                        coinView?.setReady(false)
                        coinView?.clearAnimation()
                        clickListener?.onClicked()
                    }
                })
            }
        }
    }

    fun setFloatingCoinClickedListener(floatingCoinClickedListener: FloatingCoinClickedListener) {
        clickListener = floatingCoinClickedListener
    }

    /**
     * Floating coin click listener
     */
    interface FloatingCoinClickedListener {
        fun onClicked()
    }
}
