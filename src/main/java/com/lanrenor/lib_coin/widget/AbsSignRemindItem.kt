/*
 * Builds one sign-in reminder cell whose sizes are derived from the adapter's width and height.
 * setAdapter scales the icon box and sizes the left and right connector bars, then sets their
 * visibility and backgrounds. It then fills the icon, coin text and description. Every view comes
 * from the layout inflated in init, and each value is set explicitly, so setAdapter can be called
 * again to rebind the same cell.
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
import app.signin.SignRemindItemAdapter as SignRemindItem2
import app.coin.utils.DensityUtil
import com.lanrenor.lib_coin.R

open class AbsSignRemindItem  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(
            R.layout.coin__sign_remind_item,
            this
        )
    }

    open fun setAdapter(signRemindItemAdapter: SignRemindItem2) {
        // The box is 35/45 of the width and 48/71 of the height; a 90 by 142 cell gives a 70 by 96
        // box.
        val iconSize = (signRemindItemAdapter.width * 35f / 45).toInt()
        val ivHeight = (signRemindItemAdapter.height * 48f / 71).toInt()
        val cl_container: ConstraintLayout =
            findViewById(R.id.cl_coin)
        //修改组件大小
        val layoutParams = cl_container.layoutParams
        layoutParams.width = iconSize
        layoutParams.height = ivHeight
        // setLayoutParams makes the changed size take effect on the next layout pass.
        findViewById<ConstraintLayout>(R.id.cl_coin).setLayoutParams(layoutParams)
        var viewWidthSum = 0
        // The first cell splits the width left over by the box between the two bars, e.g. (90 -
        // 70) / 2 = 10 in integer division. Other cells start from 61/50 of the width, e.g. (109.8
        // - 70) / 2 = 19.9, truncated to 19.
        if (signRemindItemAdapter.position == 0) {
            viewWidthSum =
                (signRemindItemAdapter.width - iconSize) / 2
        } else {
            viewWidthSum =
                ((signRemindItemAdapter.width * 61f / 50f - iconSize) / 2).toInt()
        }
        // Bars are 8dp tall, converted to pixels for the current screen density.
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
        // INVISIBLE rather than GONE keeps a hidden bar's space in the layout.
        findViewById<View>(R.id.v_left).visibility = if (signRemindItemAdapter.isShowLeft) View.VISIBLE else View.INVISIBLE
        // leftViewColor and rightViewColor are resolved through getDrawable, not getColor.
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
        )
        findViewById<ConstraintLayout>(R.id.cl_coin).background =
            (ContextCompat.getDrawable(context, signRemindItemAdapter.backgroundResourceId))

        // The coin text is hidden when null or empty. Otherwise it is made visible again, so a
        // cell rebound after being hidden shows its text.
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
        findViewById<TextView>(R.id.tv_desc).setTextColor(
            ContextCompat.getColor(
                context,
                signRemindItemAdapter.tvDescColorResourceId
            )
        )
    }
}
