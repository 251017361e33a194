/*
 * Inflates a layout that shows a coin reward as a plus-prefixed count, which setData fills in.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanrenor.lib_coin.R

class WithDrawShanhuNotShowAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {


    init {
        LayoutInflater.from(context)
            .inflate(R.layout.coin__withdarw_shanhu_not_showad_layout, this)
    }


    fun setData(preJinbi: Int) {
        // The safe call skips the update if tv_coin is missing. A value of -3 displays as "+-3".
        findViewById<TextView>(R.id.tv_coin)?.text = "+${preJinbi}"
    }


}
