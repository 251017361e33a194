/*
 * Draws a percentage bar along the bottom of the view: a rounded grey-pink track, a red fill whose
 * right edge is animated, and a bitmap badge with a label that rides at the fill's end.
 * setProgress starts a one-second decelerating animation from the last value to the new one. Each
 * frame moves rectProgress.right and invalidates. onDraw then positions the badge and text from
 * that edge. onSizeChanged sets the vertical extents and the track width, and progress is treated
 * as 0–100.
 */
package com.lanrenor.lib_coin.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import app.coin.utils.DensityUtil
import com.lanrenor.lib_coin.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ThawProgressView (context: Context, attributeSet: AttributeSet): View(context, attributeSet) {

    private var previousProgress = 0f
    private var progress = 0f
    private var displayedProgress = 0f

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    private val paintBg by lazy {
        Paint()
    }
    private val paintProgress by lazy {
        Paint()
    }
    private val paintText by lazy {
        Paint()
    }

    /**
     * Bar height in pixels (12dp); the rectangles start this tall and onSizeChanged moves them
     * into the bottom strip.
     */
    private val offsetPx = DensityUtil.dpToPx(context,12f)
    /**
     * Corner radius in raw pixels, not scaled by density.
     */
    private val radius = 30f
    private val rectBg by lazy { RectF(0f, 0f, 0f, offsetPx.toFloat()) }
    private val rectProgress by lazy { RectF(0f, 0f, 0f, offsetPx.toFloat()) }
    private val rectText by lazy { Rect(0, 0, 0, 0) }
    private val rectWindow by lazy { Rect(0, 0, 0, 0) }
    private val rectSrcWindow by lazy { Rect(0, 0, 0, 0) }

    /**
     * Decoded once in init; onDraw dereferences it with !!.
     */
    private var window: Bitmap? = null

    init {
        paintBg.color = ContextCompat.getColor(context,R.color.progress_grey_pink)
        paintBg.style = Paint.Style.FILL
        paintBg.isAntiAlias = true
        paintBg.strokeWidth = 10f


        paintProgress.color = ContextCompat.getColor(context,R.color.progress_red)
        paintProgress.style = Paint.Style.FILL
        paintProgress.isAntiAlias = true
        paintProgress.strokeWidth = 10f


        paintText.color = ContextCompat.getColor(context,R.color.white)
        paintText.style = Paint.Style.FILL
        paintText.isAntiAlias = true
        paintText.strokeWidth = 10f
        paintText.textSize = DensityUtil.dpToPx(context,12f).toFloat()


        window = BitmapFactory.decodeResource(resources,R.mipmap.coin_red_package_progress_window)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawRoundRect(rectBg,radius,radius,paintBg)
        canvas?.drawRoundRect(rectProgress,radius,radius,paintProgress)

        // The label uses the target progress, so setProgress(40f) reads the prefix plus "40.0%"
        // for the whole animation.
        val text = "已解锁${progress}%"

        paintText.getTextBounds(text,0,text.length,rectText)


        // The badge spans from the label width plus 40px left of the fill's end up to that end;
        // its top and bottom come from onSizeChanged.
        rectWindow.left = (rectProgress.right - rectText.width() - 40).toInt()
        rectWindow.right = rectProgress.right.toInt()


        rectSrcWindow.set(0,0,window!!.width,window!!.height)
        canvas?.drawBitmap(window!!,rectSrcWindow,rectWindow,paintProgress)


        // The text starts 20px left of the fill's end, inside the badge's 40px margin. Its
        // baseline sits above the badge bottom (viewHeight - offsetPx - 30) by the text height.
        canvas?.drawText(text,rectProgress.right - rectText.width() - 20,viewHeight - rectText.height() - offsetPx - 30f,paintText)
    }

    /**
     * Both bars occupy the bottom offsetPx strip. Only the track gets a width here; the fill's
     * width is set only by the animation.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth =  w
        viewHeight = h
        rectBg.top = viewHeight - offsetPx.toFloat()
        rectBg.bottom = viewHeight.toFloat()

        rectProgress.top = viewHeight - offsetPx.toFloat()
        rectProgress.bottom = viewHeight.toFloat()


        rectWindow.top = 0
        rectWindow.bottom = viewHeight - offsetPx - 30

        rectBg.right = w.toFloat()
    }

    /**
     * The animation runs from the previously set value, not from the currently drawn one.
     */
    fun setProgress(value: Float) {
        previousProgress = progress
        progress = value
        animateProgress()
    }

    private fun animateProgress() {
        val animator = ValueAnimator.ofFloat(previousProgress, progress)
        animator.addUpdateListener { animation ->

            val value = animation.animatedValue as Float
            // Intermediate frames are rounded to two decimals. Locale.US keeps "." as the
            // separator so toFloat parses it. The final frame uses progress unchanged.
            val temp = if(value != progress) {

                DecimalFormat("#0.00", DecimalFormatSymbols(Locale.US)).format(value).toFloat()
            } else {
                progress
            }
            displayedProgress = temp

            // Maps 0–100 onto the width: value 50 on a 400px view puts the right edge at 200.
            rectProgress.right = value *  viewWidth / 100

            invalidate()

        }
        animator.duration = 1000
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }
}
