/*
 * Row for one task. bind copies title, reward, summary and button text from the TaskItem and uses
 * the item's status to choose between the go and done buttons and to set whether the row is
 * clickable. It can also pulse the go button. The pulse animator is stored, so rebinding and
 * detaching cancel it and reattaching restarts it. Clicking the row passes the item to the
 * callback.
 */
package app.coin.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lanrenor.lib_coin.R
import lib.coin.core.account.CoinAccount.TaskItem

class TaskItemView(context: Context) : FrameLayout(context){

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.coin__account_task_item_layout, this)
    }

    /**
     * Holds the single pulse for this row, or null when pulsing is off.
     */
    private var pulseAnimator: Animator? = null

    fun startPulse(target: View) {
        // Cancelling first keeps rebinding from stacking several infinite animators.
        pulseAnimator?.cancel()
        val anim = ObjectAnimator.ofPropertyValuesHolder(target,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f))
        // Each 600 ms leg scales from 1.0 to 0.9 or back, and it repeats forever.
        anim.duration = 600
        anim.repeatCount = ObjectAnimator.INFINITE
        anim.repeatMode = ObjectAnimator.REVERSE
        anim.start()
        pulseAnimator = anim
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts a pulse cancelled on detach when the row is attached again, since a cancelled
        // animator no longer reports started.
        pulseAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        // An infinite animator would otherwise keep running after the row leaves the window.
        pulseAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    fun bind(canPulse: Boolean, item: TaskItem, click: (TaskItem) -> Unit) {
        findViewById<TextView>(R.id.title).text = item.title
        // A reward of 0 or less hides the reward text, though its text is still set.
        findViewById<TextView>(R.id.des).visibility = if (item.reward > 0) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.des).text = "+${item.reward}"
        findViewById<TextView>(R.id.summary).text = item.summary
        // Statuses 1 and 2 show the go button, with red or yellow backgrounds, and make the row
        // clickable. Statuses 3 and 4 show the done button and make it unclickable. Any other
        // status keeps whatever the previous bind left.
        when(item.status) {
            2 -> {
                findViewById<TextView>(R.id.go_btn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.done_btn).visibility = View.GONE
                findViewById<TextView>(R.id.go_btn).setBackgroundResource(R.drawable.coin__account_icon_btn_y)
                this@TaskItemView.isClickable = true
            }
            3 -> {
                findViewById<TextView>(R.id.go_btn).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.done_btn).visibility = View.VISIBLE
                this@TaskItemView.isClickable = false
            }
            4 -> {
                findViewById<TextView>(R.id.go_btn).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.done_btn).visibility = View.VISIBLE
                this@TaskItemView.isClickable = false
            }
            1 -> {
                findViewById<TextView>(R.id.go_btn).visibility = View.VISIBLE
                findViewById<TextView>(R.id.done_btn).visibility = View.GONE
                findViewById<TextView>(R.id.go_btn).setBackgroundResource(R.drawable.coin__account_icon_btn_r)
                this@TaskItemView.isClickable = true
            }
        }
        // Without a pulse, the animator is also nulled so onAttachedToWindow cannot restart it.
        if (findViewById<TextView>(R.id.go_btn).visibility == View.VISIBLE && canPulse) {
            startPulse(findViewById<TextView>(R.id.go_btn))
        } else {
            pulseAnimator?.cancel()
            pulseAnimator = null
        }
        findViewById<TextView>(R.id.go_btn).text = item.buttonText
        findViewById<TextView>(R.id.done_btn).text = item.buttonText
        // Set even for unclickable rows; setOnClickListener makes the view clickable again,
        // so the clickable state chosen above is restored afterwards.
        val clickable = isClickable
        setOnClickListener {
            click(item)
        }
        isClickable = clickable
    }
}
