/*
 * Interpolates a point along a quadratic Bezier curve for property animations, moving from
 * startValue to endValue while bent toward controlPoint.
 */
package app.coin.ui

import android.animation.TypeEvaluator
import android.graphics.PointF
import kotlin.math.pow

class BezierPointEvaluator(
    var controlPoint: PointF
) : TypeEvaluator<PointF> {
    override fun evaluate(fraction: Float, startValue: PointF?, endValue: PointF?): PointF {
        val point = PointF()
        // Each axis is (1-t)²·start + 2(1-t)t·control + t²·end. At t = 0.5 with start 0, control
        // 100 and end 0, this gives 50.
        point.x =
            ((1 - fraction).toDouble().pow(2.0) * startValue?.x!! + 2 * (1 - fraction) * fraction * controlPoint.x + fraction.toDouble()
                .pow(
                    2.0
                ) * endValue?.x!!).toFloat()
        point.y =
            ((1 - fraction).toDouble().pow(2.0) * startValue?.y!! + 2 * (1 - fraction) * fraction * controlPoint.y + fraction.toDouble()
                .pow(
                    2.0
                ) * endValue?.y!!).toFloat()
        return point
    }
}
