/*
 * Draws a ripple over an AppCompatButton. On each frame, a circle of guideColor centered on the
 * button grows by 6px and fades, then restarts once its diameter passes the width. A redraw is
 * queued every 10ms for as long as the view keeps drawing.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import com.lanrenor.lib_coin.R

class GuideClickButton(context: Context, attrs: AttributeSet?) :
    AppCompatButton(context, attrs) {

    private var mWidth = 0
    private var mHeight = 0
    private var mRadius = 0f
    val guideColor: Int
    private var centerX = 0f
    private var centerY = 0f
    private var circleAlpha = 0

    companion object {
        const val ALPHA_INIT = 150
    }

    /**
     * Lazy, so guideColor is read only after init has assigned it from the styled attributes.
     */
    val paint by lazy {
        Paint().apply {
            color = guideColor
            alpha = ALPHA_INIT
            isAntiAlias = true
        }
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GuideClickButton)
        guideColor = ta.getColor(R.styleable.GuideClickButton_guideColor, Color.parseColor("#FFA500"))
        ta.recycle()
        circleAlpha = 100
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawCircle(centerX, centerY, mRadius, paint)
        // Grow the ripple circle and fade it out as it approaches the button edge
        mRadius += 6f
        // Alpha falls linearly with the radius, e.g. width 300 and radius 75 give factor 0.5 and
        // alpha 75; the new alpha applies to the next frame.
        val factor: Float = (mRadius / (width * 0.5f))
        circleAlpha = (ALPHA_INIT - factor * ALPHA_INIT).toInt()
        if (circleAlpha <= 0) {
            circleAlpha = 0
        }
        paint.alpha = circleAlpha
        if (mRadius * 2 > mWidth) {
            mRadius = 0f
            circleAlpha = ALPHA_INIT
        }
        postInvalidateDelayed(10)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        centerX = 1.0f * w / 2
        centerY = 1.0f * h / 2
    }
}
