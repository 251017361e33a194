package com.lanrenor.lib_coin.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The scratch surface of a card: a grey cover over what lies beneath it, wiped off where the
 * finger moves. The wiped share is counted on a grid of cells; once it reaches
 * [COMPLETE_PERCENT] when the finger lifts, the cover is removed and the card is reported
 * scratched (once).
 */
class LuckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /** Share of the cover (percent) that must be wiped for the card to count as scratched. */
        const val COMPLETE_PERCENT = 60

        /** The cover is counted as GRID x GRID cells. */
        const val GRID = 20
    }

    private val stroke = 24f * resources.displayMetrics.density
    private val cells = BooleanArray(GRID * GRID)
    private val path = Path()
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = stroke
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private var cover: Bitmap? = null
    private var coverCanvas: Canvas? = null
    private var lastX = 0f
    private var lastY = 0f
    private var complete: (() -> Unit)? = null

    var isComplete = false
        private set

    fun setComplete(listener: () -> Unit) {
        complete = listener
    }

    /** The wiped share of the cover in percent. */
    fun scratchedPercent(): Int = cells.count { it } * 100 / cells.size

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0 || h <= 0) return
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
            coverCanvas = Canvas(it).apply {
                drawColor(Color.rgb(0xC0, 0xC0, 0xC0))
                drawPath(path, erasePaint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isComplete) {
            cover?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isComplete) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                path.moveTo(x, y)
                wipe(x, y, x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(x, y)
                wipe(lastX, lastY, x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (scratchedPercent() >= COMPLETE_PERCENT) {
                    isComplete = true
                    invalidate()
                    complete?.invoke()
                }
                return true
            }
        }
        lastX = x
        lastY = y
        coverCanvas?.drawPath(path, erasePaint)
        invalidate()
        return true
    }

    /** Marks the cells the stroke from (x0, y0) to (x1, y1) passes over. */
    private fun wipe(x0: Float, y0: Float, x1: Float, y1: Float) {
        if (width <= 0 || height <= 0) return
        val cellW = width.toFloat() / GRID
        val cellH = height.toFloat() / GRID
        val len = Math.hypot((x1 - x0).toDouble(), (y1 - y0).toDouble()).toFloat()
        val steps = (len / (Math.min(cellW, cellH) / 2)).toInt().coerceAtLeast(1)
        val r = stroke / 2
        for (s in 0..steps) {
            val cx = x0 + (x1 - x0) * s / steps
            val cy = y0 + (y1 - y0) * s / steps
            for (row in 0 until GRID) {
                val my = (row + 0.5f) * cellH
                if (Math.abs(my - cy) > r) continue
                for (col in 0 until GRID) {
                    val mx = (col + 0.5f) * cellW
                    if (Math.hypot((mx - cx).toDouble(), (my - cy).toDouble()) <= r) {
                        cells[row * GRID + col] = true
                    }
                }
            }
        }
    }
}
