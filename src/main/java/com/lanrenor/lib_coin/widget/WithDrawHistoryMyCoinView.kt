/*
 * Card showing today's coin count and a formatted history total, with a go button whose clicks run
 * a caller-supplied action.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.lanrenor.lib_coin.R

import app.coin.utils.TimeFormatter

class WithDrawHistoryMyCoinView@JvmOverloads constructor(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.coin__account_willdraw_history_my_coin_layout, this)
    }

    fun setData(todayCoin: Long, historyTotalCoin: Long, launch: () -> Unit) {
        findViewById<TextView>(R.id.coin).text = todayCoin.toString()
        findViewById<TextView>(R.id.my_money).text = TimeFormatter.truncateToTwoDecimals(historyTotalCoin).toString()

        // Each setData call installs a new listener that replaces the earlier one, so only the
        // latest launch lambda runs on click.
        findViewById<TextView>(R.id.go).setOnClickListener(LaunchOnClickListener(launch))
    }

}
