/*
 * A floating view that show() adds to the WindowManager, which the user can drag and which then
 * slides back against a screen edge. show() must run first, because every other path dereferences
 * mLayoutParams with !!. onTouchEvent records the finger and view start points on down and moves
 * the window once the finger passes the slop. On up, welt() picks an edge and runs a
 * ValueAnimator. Each animation frame and each drag step go through updateView(), which clamps y
 * and pushes the params to the WindowManager.
 */
package com.lanrenor.lib_coin.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.rallebex.lib.app_proxy.app.AppProxy
import app.coin.utils.DensityUtil as DpUtil
import app.coin.utils.DensityUtil
import app.coin.utils.DensityUtil as AppConfig2
import ad.util.Logger
import kotlin.math.sqrt

class MovableView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    //屏幕高
    private var mScreenHeight: Int = 0

    //屏幕宽
    private var mScreenWidth: Int = 0

    //状态栏高度
    private var statusBarHeight: Int = 0

    //底部虚拟按键栏高度
    private var navigationBarHeight: Int = 0

    //WindowManager与view的应用
    private var windowManager: WindowManager
    /**
     * Null until show() runs; x and y are the window offsets from the top-left corner because of
     * the gravity set there.
     */
    private var mLayoutParams: WindowManager.LayoutParams? = null
    private var isDrag: Boolean = false
    private var inputStartX: Int = 0
    private var inputStartY: Int = 0
    private var viewStartX: Int = 0
    private var viewStartY: Int = 0
    private var inMovingX: Int = 0
    private var inMovingY: Int = 0
    /**
     * Pixel threshold used two ways: a finger must move farther than this to count as a drag, and
     * welt() uses it as the margin from the left and right edges.
     */
    private var slop = 20
    private var mValueAnimator: ValueAnimator? = null
    private var moveVertical = false

    init {
        mScreenHeight = AppConfig2.getScreenHeight(context)
        mScreenWidth = AppConfig2.getScreenWidth(context)
        statusBarHeight = DensityUtil.getStatusBarHeight(context)
        navigationBarHeight = DensityUtil.getNavigationBarHeight(context)
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Picks the snap target. With a screen width of 1080, a view width of 100 and slop 20, an x
     * between 20 and 960 with y below one view height snaps y to 0. An x in that range with y in
     * the bottom two view heights snaps y to the bottom. Otherwise x goes to 0 if it is below 490,
     * or else to 980. updateView still clamps y on each frame, so a y target outside its band ends
     * at the band's limit.
     */
    private fun welt() {
        // 靠边停靠
        var endX = mLayoutParams!!.x
        var endY = mLayoutParams!!.y
        moveVertical = false
        if (mLayoutParams!!.y < height && mLayoutParams!!.x >= slop && mLayoutParams!!.x <= mScreenWidth - width - slop) {
            endY = 0
        } else if (mLayoutParams!!.y > mScreenHeight - height * 2 && mLayoutParams!!.x >= slop && mLayoutParams!!.x <= mScreenWidth - width - slop) {
            endY = mScreenHeight - height
        } else {
            moveVertical = true
            if (mLayoutParams!!.x < mScreenWidth / 2 - width / 2) {
                endX = 0
            } else {
                endX = mScreenWidth - width
            }
        }

        if (moveVertical) {
            Logger.log("cherry", "动画启动 >>> ${mLayoutParams!!.x} ,动画结束 >>> $endX")
            mValueAnimator = ValueAnimator.ofInt(mLayoutParams!!.x, endX)
        } else {
            Logger.log("cherry", "动画启动 >>> ${mLayoutParams!!.y} ,动画结束 >>> $endY")
            mValueAnimator = ValueAnimator.ofInt(mLayoutParams!!.y, endY)
        }

        // The pixel distance is used as the duration in milliseconds, so a 300 px slide takes 300
        // ms and a zero distance gives a zero-length animation.
        val t = if (moveVertical) endX - mLayoutParams!!.x else endY - mLayoutParams!!.y
        mValueAnimator?.let {
            it.duration = kotlin.math.abs(t).toLong()
            it.addUpdateListener { animation ->
                val x = animation.animatedValue as Int
                // When moveVertical is set, the animated value drives x; otherwise it drives y.
                if (moveVertical) {
                    mLayoutParams!!.x = x
                } else {
                    mLayoutParams!!.y = x
                }
                updateView()
            }
            it.interpolator = AccelerateInterpolator()
        }
        mValueAnimator?.start()
    }


    override fun onDetachedFromWindow() {
        // Stops a running slide so its update listener does not call updateViewLayout for a view
        // that is no longer attached.
        mValueAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Returns false on every path.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                // Stops any running snap so the drag starts from where the window currently is.
                mValueAnimator?.cancel()
                isDrag = false
                inputStartX = event.rawX.toInt()
                inputStartY = event.rawY.toInt()

                viewStartX = mLayoutParams!!.x
                viewStartY = mLayoutParams!!.y
            }

            MotionEvent.ACTION_MOVE -> {
                inMovingX = event.rawX.toInt()
                inMovingY = event.rawY.toInt()

                // New position is the view's start plus the finger's delta. A view at (100, 300)
                // with the finger moving from (500, 800) to (530, 760) goes to (130, 260), and the
                // distance is sqrt(900 + 1600) = 50, which is above the slop.
                val movingX = viewStartX + inMovingX - inputStartX
                val movingY = viewStartY + inMovingY - inputStartY
                val distance =
                    sqrt(((inMovingX - inputStartX) * (inMovingX - inputStartX) + (inMovingY - inputStartY) * (inMovingY - inputStartY)).toDouble()).toInt()

                // A move within 20 px leaves the window in place and marks the gesture as not a
                // drag.
                if (distance == 0 || distance <= slop) {
                    isDrag = false
                    Logger.log("cherry", "distance == 0")
                    return false
                } else {
                    isDrag = true
                    mLayoutParams!!.x = movingX
                    mLayoutParams!!.y = movingY
                    updateView()
                }
            }

            MotionEvent.ACTION_UP -> {
                if (isDrag) {
                    this.setPressed(false)
                }
                welt()
            }
            else -> {}
        }
        return false
    }


    fun show() {
        mLayoutParams = WindowManager.LayoutParams()
        mLayoutParams?.format = PixelFormat.RGBA_8888
        mLayoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
        // the clamping and edge maths assume.
        mLayoutParams?.gravity = Gravity.LEFT or Gravity.TOP

        // flag 设置 Window 属性
        mLayoutParams?.let {
            // The window takes no key focus, and touches outside it pass to the windows behind it.
            it.flags = (it.flags
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }

        windowManager.addView(this, mLayoutParams)
    }

    /**
     * Keeps y between 80 dp minus the status bar and the screen height minus the view height, 56
     * dp, the status bar and the navigation bar. At density 3 with a 72 px status bar, the floor
     * is 240 - 72 = 168. The ceiling is checked second, so it wins if the two overlap.
     */
    fun updateView() {
        val application = AppProxy.getApp()
        val d = DpUtil.dip2px(application, 80) - statusBarHeight
        if (mLayoutParams!!.y < d) {
            mLayoutParams!!.y = d
        }
        if (mLayoutParams!!.y > mScreenHeight - height - DpUtil.dip2px(
                AppProxy.getApp(),
                56
            ) - statusBarHeight - navigationBarHeight
        ) {

            mLayoutParams!!.y =
                mScreenHeight - height - DpUtil.dip2px(
                    AppProxy.getApp(),
                    56
                ) - statusBarHeight - navigationBarHeight
        }
        Logger.log("cherry", "mLayoutParams!!.y  ${mLayoutParams!!.y}")
        windowManager.updateViewLayout(this, mLayoutParams)
    }
}
