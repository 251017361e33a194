/*
 * Shows a red package as a floating window added straight to the WindowManager. show() adds it
 * centered at full size, and the first tap on the picture or the big close icon shrinks it and
 * pins the window near the left edge. While small, the picture can be dragged, and welt() then
 * snaps it to a screen edge. Every position change goes through updateView(), which clamps y and
 * pushes the shared mLayoutParams to the window manager; mLayoutParams exists only after show(),
 * so show() must run before any tap or drag. A looping hop-and-tilt animation runs on the open
 * icon, and detaching cancels the animations and clears FloatingRedPackageManager.isShowing.
 */
package com.lanrenor.lib_coin.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.redpackage.RedPackageActivity

import app.coin.utils.DensityUtil as DpUtil
import app.coin.ui.FloatingRedPackageListener
import app.coin.ui.FloatingRedPackageManager
import app.coin.utils.DensityUtil

import kotlin.math.abs
import kotlin.math.sqrt

class FloatingRedPackageView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * True once shrunk; it enables dragging, decides which close icon is shown, and makes
     * container taps open the page instead of shrinking.
     */
    private var isSmallStatus = false
    private var floatingRedPackageListener: FloatingRedPackageListener? = null
    private var inputStartX = 0
    private var inputStartY = 0
    private var viewStartX = 0
    private var viewStartY = 0
    private var inMovingX = 0
    private var inMovingY = 0
    private var statusBarHeight = 0
    private var navigationBarHeight = 0
    private var isDrag = false
    /**
     * Pixel threshold used both to tell a drag from a tap and as the side margin in welt().
     */
    private var slop: Int = 20
    /**
     * Shrink factor for both the view scale and the window size set after shrinking, e.g. 0.3
     * turns a 300px wide view into a 90px window.
     */
    private var scaleValue = 0.3f
    private var scaleDuration = 300L
    private var windowManager: WindowManager? = null
    private var moveVertical = false
    private var mValueAnimator: ValueAnimator? = null
    /**
     * Looping timer from ivStartAnim, kept so that attach and detach can restart and cancel it.
     */
    private var repeatAnimator: ValueAnimator? = null
    /**
     * Window parameters created in show(); x and y are offsets from the center until the shrink
     * sets gravity to top-left, after which they are screen coordinates.
     */
    private var mLayoutParams: WindowManager.LayoutParams? = null
    private var mScreenWidth = 0
    private var mScreenHeight = 0
    private var container: ConstraintLayout? = null
    init {
        // Bar heights and screen size are read once, for clamping in updateView() and snapping in
        // welt().
        statusBarHeight = DensityUtil.getStatusBarHeight(context)
        navigationBarHeight = DensityUtil.getNavigationBarHeight(context)
        LayoutInflater.from(context).inflate(R.layout.coin__account_floating_red_package_layout, this)
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mScreenWidth = DensityUtil.getScreenWidth(context)
        mScreenHeight = DensityUtil.getScreenHeight(context)
        container = findViewById<ConstraintLayout>(R.id.container)
        ivStartAnim(findViewById(R.id.open))
        findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_close_big).visibility = View.VISIBLE
        // The small close icon is shown only after shrinking; it reports onClose and removes the
        // window.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            floatingRedPackageListener?.onClose()
            disMiss()
        }

        // In the big state this icon shrinks the view without opening the page; afterwards it is
        // hidden, so the check only guards repeated taps.
        findViewById<ImageView>(R.id.iv_close_big).setOnClickListener {
            if (!isSmallStatus) {
                floatingRedPackageListener?.onClick()
                startAnim(container!!, false)
                isSmallStatus = true
                findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_close_big).visibility = View.GONE
            }
        }
        // The first click shrinks the view and opens the red package page, later clicks only open the page
        container?.setOnClickListener {
            if (!isSmallStatus) {
                startAnim(container!!, true)
                isSmallStatus = true
                findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_close_big).visibility = View.GONE
            } else {
                context.startActivity(Intent(context, RedPackageActivity::class.java).apply {
                    // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                    // activity.
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                })
            }
        }
    }

    private fun ivStartAnim(view: View) {
        // Plays a 40px hop up and back, then a 40 degree tilt and back; the set's 1000ms duration
        // is applied to each child, so one run lasts 2000ms.
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -40f, 0f)
        val animator2 = ObjectAnimator.ofFloat(view, "rotation", 0f, -40f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.play(animator).before(animator2)
        animatorSet.duration = 1000
        // Endless timer that restarts the set each time it starts over
        val valueAnimator = ValueAnimator.ofInt(0, 100)
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.duration = 1000
        valueAnimator.addUpdateListener(RepeatStartListener(animatorSet));
        valueAnimator.start()
        repeatAnimator = valueAnimator
    }

    private fun startAnim(view: View, openActivity: Boolean) {
        // The view shrinks around its top-left corner, so the scaled content stays at the window
        // origin; when the animation ends, the window itself is resized to match.
        view.pivotX = 0f
        view.pivotY = 0f
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scaleValue)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scaleValue)
        val animatorSet = AnimatorSet()
        animatorSet.apply {
            playTogether(scaleX, scaleY)
            duration = scaleDuration
            start()
        }.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                mLayoutParams!!.x = 1
                // The window goes 1px from the left and is centered vertically using the unscaled
                // height, e.g. a 2000px screen and a 400px view give y 800 before updateView()
                // clamps it. Width and height still report the unscaled layout size here, because
                // scaling does not change layout size.
                mLayoutParams!!.y = (mScreenHeight - height) / 2
                mLayoutParams!!.gravity = Gravity.TOP or Gravity.LEFT
                mLayoutParams!!.width = (width * scaleValue).toInt()
                mLayoutParams!!.height = (height * scaleValue).toInt()
                requestLayout()
                updateView()
                // onDismiss is reported after each shrink, whether or not the page is then opened.
                floatingRedPackageListener?.onDismiss()
                if (openActivity) {
                    context.startActivity(Intent(context, RedPackageActivity::class.java).apply {
                        if (context !is Activity) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    })
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        })
    }

    /**
     * Snaps the view to an edge after a drag: to the top or bottom when released near them
     * away from the sides, otherwise to the left or right side (moveVertical then means x is animated).
     */
    private fun welt() {
        var endX = mLayoutParams!!.x
        var endY = mLayoutParams!!.y
        moveVertical = false
        // A top snap needs y within one view height of the top and x at least slop from both
        // sides; a bottom snap uses two view heights instead. Example: on a 1080px screen with a
        // 90px view, x must lie in 20..970.
        if (mLayoutParams!!.y < this.height && mLayoutParams!!.x >= slop && mLayoutParams!!.x <= mScreenWidth - this.width - slop) {
            endY = 0
        } else if (mLayoutParams!!.y > mScreenHeight - this.height * 2 && mLayoutParams!!.x >= slop && mLayoutParams!!.x <= mScreenWidth - this.width - slop) {
            endY = mScreenHeight - this.height
        } else {
            moveVertical = true
            // Left or right is chosen by comparing x with the position that would center the view,
            // e.g. 495 on a 1080px screen with a 90px view.
            endX = if (mLayoutParams!!.x < mScreenWidth / 2 - this.width / 2) {
                0
            } else {
                mScreenWidth - this.width
            }
        }
        if (moveVertical) {
            mValueAnimator = ValueAnimator.ofInt(mLayoutParams!!.x, endX)
            // The duration equals the distance in pixels taken as milliseconds, so a 400px slide
            // lasts 400ms.
            mValueAnimator?.duration = abs(endX - mLayoutParams!!.x).toLong()
            mValueAnimator?.addUpdateListener { animation ->
                val x = animation.animatedValue as Int
                if (moveVertical) {
                    mLayoutParams!!.x = x
                } else {
                    mLayoutParams!!.y = x
                }
                // updateView() still clamps y on each frame, so a snap toward y 0 stops at the top
                // margin.
                updateView()
            }
        } else {
            mValueAnimator = ValueAnimator.ofInt(mLayoutParams!!.y, endY)
            mValueAnimator?.duration = abs(endY - mLayoutParams!!.y).toLong()
            mValueAnimator?.addUpdateListener { animation ->
                val y = animation.animatedValue as Int
                if (moveVertical) {
                    mLayoutParams!!.x = y
                } else {
                    mLayoutParams!!.y = y
                }
                updateView()
            }
        }
        mValueAnimator?.interpolator = AccelerateInterpolator()
        mValueAnimator?.start()
    }

    fun disMiss() {
        // Removing the window triggers onDetachedFromWindow, which stops the animations and clears
        // the showing flag.
        windowManager?.removeView(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The timer is first started in init, before attach; this restarts it only if an earlier
        // detach cancelled it.
        repeatAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        repeatAnimator?.cancel()
        mValueAnimator?.cancel()
        // Cleared on every detach, not only when the window is removed through disMiss().
        FloatingRedPackageManager.isShowing = false
    }

    fun setFloatingRedPackageListener(floatingRedPackageListener: FloatingRedPackageListener) {
        this.floatingRedPackageListener = floatingRedPackageListener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        // Each call builds fresh params, so the window starts centered at wrap-content size.
        mLayoutParams = WindowManager.LayoutParams()
        mLayoutParams?.apply {
            format = PixelFormat.RGBA_8888
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // NOT_FOCUSABLE keeps key input with the window behind, and NOT_TOUCH_MODAL lets
            // touches outside this window reach the windows behind it.
            flags = flags or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        }
        windowManager?.addView(this, mLayoutParams)
        // Every branch returns false, so the container still handles the touch itself and its
        // click listener keeps working.
        container?.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // In the big state, touches are left to the click listener and no dragging
                // happens.
                if (!isSmallStatus) {
                    return false
                }
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A new press stops any running snap, so the finger takes over from the
                        // current position.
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
                        // The new position is the position at press time plus the finger's raw
                        // offset since the press.
                        val endX = viewStartX + inMovingX - inputStartX
                        val endY = viewStartY + inMovingY - inputStartY
                        val distance =
                            sqrt(
                                ((inMovingX - inputStartX)
                                        * (inMovingX - inputStartX) + (inMovingY - inputStartY)
                                        * (inMovingY - inputStartY)).toDouble()
                            ).toInt()
                        // Moves within slop of the press point are ignored, e.g. an offset of (12,
                        // 16) has a distance of 20 and does not yet count as a drag.
                        if (distance == 0 || distance <= slop) {
                            isDrag = false
                            return false
                        }
                        isDrag = true
                        mLayoutParams!!.x = endX
                        mLayoutParams!!.y = endY
                        updateView()
                    }

                    MotionEvent.ACTION_UP -> {
                        if (isDrag) {
                            this@FloatingRedPackageView.isPressed = false
                        }
                        // Snaps after every release, including taps that never moved.
                        welt()
                    }
                }
                return false
            }
        })
    }

    /**
     * Clamps y and applies mLayoutParams to the window; show() must have run first.
     */
    fun  updateView() {
        // Keep the view below an 80dp top margin and above a 56dp bottom margin
        val top = DpUtil.dip2px(AppProxy.getApp(), 80) - statusBarHeight
        // At 3x density with a 72px status bar, for example, the top limit is 240 - 72 = 168.
        if (mLayoutParams!!.y < top) {
            mLayoutParams!!.y = top
        }
        // The lower limit also subtracts the view height and both bar heights; with a 2000px
        // screen, a 90px view, 56dp as 168px and bars of 72 and 144, the largest y is 1526.
        if (mLayoutParams!!.y > mScreenHeight - height
            - DpUtil.dip2px(AppProxy.getApp(), 56) - statusBarHeight - navigationBarHeight
        ) {
            mLayoutParams!!.y = mScreenHeight - height - DpUtil.dip2px(AppProxy.getApp(), 56) - statusBarHeight-navigationBarHeight
        }
        windowManager!!.updateViewLayout(this, mLayoutParams)
    }
}
