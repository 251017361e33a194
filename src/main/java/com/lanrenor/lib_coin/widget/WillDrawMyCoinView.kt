/*
 * Shows coin figures from a list of WithdrawItem entries in an inflated card and links its thaw
 * section to RedPackageActivity. setData reads at most the first two entries: the first fills the
 * coin, money and today rows, and the second fills the thaw amount. Without a second entry, the
 * thaw section is hidden.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.redpackage.RedPackageActivity

import app.coin.core.account.model.WithdrawItem
import app.coin.utils.TimeFormatter

class WillDrawMyCoinView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs) {
    init {
        // Using this as the root attaches the layout's views to the card, which is where every
        // findViewById below searches.
        LayoutInflater.from(context).inflate(R.layout.coin__account_willdraw_my_coin_layout, this)
    }

    fun setData(todayCoin: Long, banner: List<WithdrawItem>) {
        // With an empty list nothing here runs, so even todayCoin is not shown. A one-item list
        // fills these rows and then takes the else branch below.
        if (banner.size >= 1) {
            findViewById<TextView>(R.id.my_money_tip).text = banner[0].tip.toString()

            findViewById<TextView>(R.id.my_coin).text = banner[0].coin.toString()
            findViewById<TextView>(R.id.my_money).text = TimeFormatter.truncateToTwoDecimals(banner[0].coin.toLong()).toString()

            findViewById<TextView>(R.id.today_coin).text = todayCoin.toString()
        }
        if (banner.size >= 2) {
            findViewById<TextView>(R.id.thaw_money).text = TimeFormatter.truncateToTwoDecimals(banner[1].coin)

            findViewById<TextView>(R.id.thaw_money_tip).setOnClickListener {
                context.startActivity(Intent(context, RedPackageActivity::class.java))
            }
            findViewById<TextView>(R.id.thaw_money).setOnClickListener {
                context.startActivity(Intent(context, RedPackageActivity::class.java))
            }
        } else {
            // No second entry: shrink the divider and hide the thaw section
            val p = ConstraintLayout.LayoutParams(1, 1)
            p.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            p.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID

            findViewById<ImageView>(R.id.line_top).layoutParams = p
            // Setting isVisible to false makes each view GONE, so it also stops taking up layout
            // space.
            findViewById<ImageView>(R.id.line_top).isVisible = false
            findViewById<TextView>(R.id.thaw_money_tip).isVisible = false
            findViewById<TextView>(R.id.thaw_money).isVisible = false
            findViewById<TextView>(R.id.thaw_money_unit).isVisible = false
        }
    }
}
