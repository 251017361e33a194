/*
 * Renders one group of account tasks as a card: a header whose end text can act as a pulsing
 * action button, a title, an optional description and a column of TaskItemView rows. setData fills
 * the card from a TaskLink and returns whether any row was bound, so the caller can spot an empty
 * group. setData starts the pulse, and the window attach callbacks pause and resume it.
 */
package com.lanrenor.lib_coin.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import lib.coin.core.account.CoinAccount
import lib.coin.core.account.CoinAccount.TaskLink as CoinGroup
import app.coin.ui.TaskItemView
import com.lanrenor.lib_coin.R

class TaskGroup(context: Context) : ConstraintLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.coin__account_task_group_layout, this)
        background = resources.getDrawable(R.drawable.coin_account_card_view_bg, null)
    }

    /**
     * Holds at most one pulse animator, because each shakeAnimation call cancels the previous one
     * before replacing it.
     */
    private var iconAnimator: Animator? = null
    private fun shakeAnimation(view: View) {
        iconAnimator?.cancel()
        iconAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f)
        ).also {
            // One shrink to 90% and back takes 2 × 600 = 1200 ms, and it repeats until cancelled.
            it.duration = 600L
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.REVERSE
            it.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val anim = iconAnimator ?: return
        // Restarts the animator that was cancelled on detach, but only while the end text still
        // has a click listener, that is, while the last setData had an action text.
        if (findViewById<TextView>(R.id.end).hasOnClickListeners() && !anim.isStarted) {
            anim.start()
        }
    }

    override fun onDetachedFromWindow() {
        iconAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    fun setData(
        followSystem: Boolean,
        groups: CoinGroup,
        click: (CoinAccount.TaskItem) -> Unit,
        groupClick: (CoinGroup) -> Unit
    ): Boolean {

        findViewById<TextView>(R.id.end).text = groups.endText()
        // A null or empty action text leaves the end text with no click and no pulse.
        if (groups.actionText().isNullOrEmpty()) {
            findViewById<TextView>(R.id.end).setOnClickListener(null)
            iconAnimator?.cancel()
        } else {
            findViewById<TextView>(R.id.end).setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    groupClick(groups)
                }
            })
            shakeAnimation(findViewById<TextView>(R.id.end))
        }

        findViewById<TextView>(R.id.title).text = groups.title()
        if (groups.description().isEmpty()) {
            findViewById<TextView>(R.id.des).isGone = true
        } else {
            findViewById<TextView>(R.id.des).isGone = false
            findViewById<TextView>(R.id.des).text = groups.description()
        }
        val items = groups.items().filter { it.isAvailable() }
        var isGroupEmpty = true
        val count = items.size
        // Adds only the missing rows: with 5 available items and 3 rows it adds 2, and with fewer
        // items than rows the range is empty.
        for (index in 0 until count - findViewById<LinearLayout>(R.id.group_view).childCount) {
            findViewById<LinearLayout>(R.id.group_view).addView(
                TaskItemView(context), LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // Rows beyond the item count, left from an earlier larger bind, are hidden rather than
        // removed so they can be reused.
        for (index in 0 until findViewById<LinearLayout>(R.id.group_view).childCount) {
            val item = items.getOrNull(index)
            val v = findViewById<LinearLayout>(R.id.group_view).getChildAt(index)
            if (item != null && v is TaskItemView) {
                v.bind(followSystem, item, click)
                v.isVisible = true
                isGroupEmpty = false
            } else {
                v.isGone = true
            }
        }
        // True when no row was bound, which also covers the case where isAvailable filtered out
        // every item.
        return isGroupEmpty
    }
}
