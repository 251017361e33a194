package com.lanrenor.lib_coin.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import lib.coin.core.account.CoinAccount
import lib.coin.core.base.tools.CalendarReminder

/**
 * The earn page's sign-in card: the days signed, the week's coins, the sign button (its text and
 * action follow the sign status: 1 sign in, 2 double, 0 done) and the reminder switch, which
 * mirrors whether the calendar reminder is set.
 */
class DaySignView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val title = TextView(context)
    private val days = LinearLayout(context)
    private val signButton = TextView(context)
    private val remindSwitch = SwitchCompat(context)
    private var onSwitch: ((Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        setPadding(24, 24, 24, 24)
        title.textSize = 16f
        title.setTextColor(Color.BLACK)
        addView(title)
        days.orientation = HORIZONTAL
        addView(days, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        signButton.gravity = Gravity.CENTER
        signButton.setTextColor(Color.WHITE)
        signButton.setBackgroundColor(0xFFFF5A3C.toInt())
        signButton.setPadding(0, 16, 0, 16)
        addView(signButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        remindSwitch.text = "签到提醒"
        addView(remindSwitch)
    }

    /**
     * [onSign] gets the status when the button is pressed, [onDay] when today's day is pressed,
     * [onRemind] the switch's new state when the user turns it.
     */
    fun setData(
        sign: CoinAccount.SignRemindParams,
        onSign: (Int) -> Unit,
        onDay: (Int) -> Unit,
        onRemind: (Boolean) -> Unit
    ) {
        title.text = "已连续签到${sign.days}天"
        days.removeAllViews()
        val week = sign.items.filter { it.day in (sign.currentDay - sign.currentDay % 7) until (sign.currentDay - sign.currentDay % 7 + 7) }
        week.forEach { item ->
            TextView(context).apply {
                gravity = Gravity.CENTER
                text = "第${item.day + 1}天\n+${item.coins}"
                setTextColor(if (item.isSigned) Color.GRAY else Color.BLACK)
                if (item.day == sign.currentDay) setOnClickListener { onDay(sign.status) }
                days.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        signButton.text = when (sign.status) {
            1 -> "立即签到"
            2 -> "金币翻倍"
            else -> "今日已签到"
        }
        signButton.isEnabled = sign.status == 1 || sign.status == 2
        signButton.setOnClickListener { onSign(sign.status) }
        onSwitch = onRemind
        visibility = View.VISIBLE
    }

    /** Sets the switch from the calendar, without telling the listener. */
    fun updateSwitch() {
        remindSwitch.setOnCheckedChangeListener(null)
        remindSwitch.isChecked = CalendarReminder.hasReminder()
        remindSwitch.setOnCheckedChangeListener { _, isChecked -> onSwitch?.invoke(isChecked) }
    }
}
