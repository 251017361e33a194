/*
 * A card that shows a coin count, an approximate money value and a button that runs a
 * caller-supplied action.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.coin.utils.TimeFormatter
import com.lanrenor.lib_coin.R

class NewWithDrawHistoryMyCoinView(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.coin__account_willdraw_history_my_coin_new_layout, this)
    }

    /**
     * Each call replaces the click listener on go, so only the latest launch runs when it is
     * tapped.
     */
    fun setData(
        coin: Long,
        pullCoin: Long,
        launch: () -> Unit,
    ) {
        findViewById<TextView>(R.id.coin).text = coin.toString()
        findViewById<TextView>(R.id.my_money).text =
            "≈${TimeFormatter.instance.truncateToTwoDecimals(coin)}元"
        findViewById<TextView>(R.id.go).setOnClickListener {
            launch()
        }
    }
}
