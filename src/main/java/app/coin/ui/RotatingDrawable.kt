/*
 * Wraps another drawable and draws it rotated by an angle taken from the wall clock. It requests a
 * new frame after each draw while visible, so the drawable keeps spinning. Bounds, alpha and
 * colour filter are passed on to the wrapped drawable.
 */
package app.coin.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable

class RotatingDrawable(private val drawable: Drawable) : Drawable() {

    override fun draw(canvas: Canvas) {
        // one full turn every 3.6 seconds
        val rotate = (System.currentTimeMillis() % 3600) / 10f
        // At 1800 ms into the cycle the angle is 180 degrees. The pivot is half the bounds size,
        // measured from the canvas origin.
        canvas.rotate(rotate, bounds.width() / 2f, bounds.height() / 2f)
        drawable.draw(canvas)
        // Undoing the rotation leaves the canvas as the caller passed it.
        canvas.rotate(-rotate, bounds.width() / 2f, bounds.height() / 2f)
        if (isVisible) {
            invalidateSelf()
        }
    }

    override fun getOpacity() = drawable.opacity

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        // Null bounds become an empty rect at 0.
        drawable.setBounds(bounds?.left?:0, bounds?.top?:0, bounds?.right?:0, bounds?.bottom?:0)
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

}
