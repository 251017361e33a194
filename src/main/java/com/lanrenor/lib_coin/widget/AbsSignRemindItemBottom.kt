/*
 * The bottom-row variant of the sign-in reminder cell. setAdapter sizes the icon box and the two
 * connector bars from the adapter's width and height, and sets bar visibility and backgrounds. It
 * then fills the icon, coin text and description from the adapter's resource ids and strings.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.signin.SignRemindBottomItemAdapter as SignRemindBottomItem
import app.coin.utils.DensityUtil
import com.lanrenor.lib_coin.R

open class AbsSignRemindItemBottom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(
            R.layout.coin__sign_remind_item_bottom,
            this
        )

    }

    open fun setAdapter(signRemindItemAdapter: SignRemindBottomItem) {
        // The box is 35/45 of the width and 48/71 of the height, e.g. 90 by 142 gives 70 by 96.
        val iconSize = (signRemindItemAdapter.width * 35f / 45).toInt()
        val ivHeight = (signRemindItemAdapter.height * 48f / 71).toInt()
        val cl_container: ConstraintLayout =
            findViewById(R.id.cl_coin)
        //修改组件大小
        val layoutParams = cl_container.layoutParams
        layoutParams.width = iconSize
        layoutParams.height = ivHeight
        findViewById<ConstraintLayout>(R.id.cl_coin).setLayoutParams(layoutParams)
        // There is no first-position case here. Each bar gets half of 1.25 times the width minus
        // the box, e.g. (112.5 - 70) / 2 = 21.25, truncated to 21.
        val viewWidthSum: Int = ((signRemindItemAdapter.width * 1.25f - iconSize) / 2).toInt()
        // Bars are 8dp tall, converted to pixels for the current density.
        val viewHeightSelf: Int =
            DensityUtil.dip2px(
                context,
                8f
            )
        val vLeftParams = findViewById<View>(R.id.v_left).layoutParams
        val vRightParams = findViewById<View>(R.id.v_right).layoutParams
        vLeftParams.width = viewWidthSum
        vRightParams.width = viewWidthSum
        vLeftParams.height = viewHeightSelf
        vRightParams.height = viewHeightSelf
        findViewById<View>(R.id.v_left).setLayoutParams(vLeftParams)
        findViewById<View>(R.id.v_right).setLayoutParams(vRightParams)
        // INVISIBLE keeps a hidden bar's space in the layout, unlike GONE.
        findViewById<View>(R.id.v_left).visibility = if (signRemindItemAdapter.isShowLeft) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.v_left).background =
            ContextCompat.getDrawable(context, signRemindItemAdapter.leftViewColor)
        findViewById<View>(R.id.v_right).visibility = if (signRemindItemAdapter.isShowRight) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.v_right).background =
            ContextCompat.getDrawable(context, signRemindItemAdapter.rightViewColor)
        findViewById<ImageView>(R.id.icon).setImageDrawable(
            ContextCompat.getDrawable(
                context,
                signRemindItemAdapter.imageResourceId
            )
        );
        findViewById<ConstraintLayout>(R.id.cl_coin).background =
            (ContextCompat.getDrawable(context, signRemindItemAdapter.backgroundResourceId))

        // Null or empty text hides the coin view. Otherwise text, color and VISIBLE are all set,
        // so rebinding a cell that was hidden restores it.
        if (signRemindItemAdapter.tvText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.coin).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.coin).text = signRemindItemAdapter.tvText
            findViewById<TextView>(R.id.coin).setTextColor(
                ContextCompat.getColor(
                    context,
                    signRemindItemAdapter.tvColorResourceId
                )
            )
            findViewById<TextView>(R.id.coin).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_desc).text = signRemindItemAdapter.tvDesc
        // tvDescColorResourceId is read with getColor, so it must name a color resource, while the
        // bar and background ids go through getDrawable.
        findViewById<TextView>(R.id.tv_desc).setTextColor(
            ContextCompat.getColor(
                context,
                signRemindItemAdapter.tvDescColorResourceId
            )
        );
    }
}
