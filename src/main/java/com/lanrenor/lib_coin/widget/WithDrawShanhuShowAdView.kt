/*
 * Shows a coin reward count alongside an ad: setData writes the plus-prefixed count and hands the
 * CoralAD to the layout's ADContainer.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.lanrenor.lib_coin.R
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.core.ui.ADContainer

class WithDrawShanhuShowAdView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {


    init {
        LayoutInflater.from(context)
            .inflate(R.layout.coin__withdarw_shanhu_showad_layout, this)
    }

    fun setData(preJinbi: Int, coralAD: CoralAD) {

        findViewById<TextView>(R.id.tv_coin)?.text = "+${preJinbi}"
        // Both lookups use safe calls, so a missing view is skipped instead of failing, and the
        // other view still updates.
        findViewById<ADContainer>(R.id.ad_container)?.setAdModel(coralAD)
    }


}
