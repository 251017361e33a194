/*
 * Lays out like a NestedScrollView, but its height is capped at a maximum read from the maxHeight
 * attribute, which defaults to 100dp when the attribute is not set.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import app.coin.utils.DensityUtil
import com.lanrenor.lib_coin.R

class MaxHeightScrollView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) :
    NestedScrollView(context, attributeSet) {
    private var maxHeight = 0
    init {
        val styles =
            context.obtainStyledAttributes(
                attributeSet,
                R.styleable.max_height_nestedScrollView
            )
        maxHeight = styles.getDimensionPixelSize(
            R.styleable.max_height_nestedScrollView_maxHeight,
            DensityUtil.dpToPx(context, 100f)
        )
        styles.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The AT_MOST spec replaces the parent's height spec, so content can be shorter than the
        // cap but never taller. For example, with a cap of 300px and 500px of content, the view
        // measures 300px and scrolls.
        val maxHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, maxHeightSpec)
    }
}
