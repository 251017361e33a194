/*
 * Shows a full-size overlay in the activity's content frame that draws an arrow and a content box
 * next to an anchor view, and can dismiss itself after a delay. show() records the anchor and adds
 * the view to the content frame. onLayout then reads the anchor's location and places the arrow
 * and content above the anchor when there is room, otherwise below it. A Handler message with what
 * 0 drives the timed dismissal, and dismiss, the timed show and detaching all clear it. The
 * showing flag turns repeated dismiss calls into no-ops.
 */
package app.coin.ui

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.lanrenor.lib_coin.R
import app.coin.view.ViewLocationUtils
import app.coin.utils.DensityUtil

class ArrowTipsView(context: Context, val offset: Int = DensityUtil.dp2px(context, 50f)) : FrameLayout(context) {

    private var anchor: View? = null
    /**
     * Its callback dismisses the tip on any message; only empty message 0 is ever sent to it.
     */
    private val handler: Handler

    private var statusBarHeight: Int = DensityUtil.statusBarHeight(context)


    /**
     * Set by show and cleared by dismiss; it is the only guard dismiss uses.
     */
    private var showing: Boolean = false

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.coin__new_tips_view_layout, this)
        handler = Handler(Handler.Callback {
            dismiss()
            false
        })
    }

    fun show(activity: Activity, anchor: View, text: CharSequence){
        this.anchor = anchor
        findViewById<TextView>(R.id.tv).text = text

        // Detaching first lets show run again while the tip is visible, since addView throws for a
        // child that already has a parent.
        if (parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }

        val contentLayout = findContentLayout(activity)
        contentLayout?.addView(this, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        showing = true
    }

    /** Shows the tip as above and dismisses it after [duration] ms. */
    fun show(activity: Activity, anchor: View, text: CharSequence, duration: Long) {
        show(activity, anchor, text)
        // Removing the pending message restarts the timer, so the tip closes duration ms after the
        // last call.
        handler.removeMessages(0)
        handler.sendEmptyMessageDelayed(0, duration)
    }

    fun hide() = dismiss()

    val isShowing get() = showing

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any pending dismiss message, including when dismiss itself removed the view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val offset = offset
        val anchor = anchor ?: return
        val loc = ViewLocationUtils.getLocation(anchor)
        // This is the negated y of this view's own location; adding it to the anchor's y gives a
        // value relative to this view.
        val locRootView = -ViewLocationUtils.getLocation(this).y
        val anchorWidth = anchor.measuredWidth
        val anchorHeight = anchor.measuredHeight

        val cx = loc.x + anchorWidth / 2
        val arrow = findViewById<AppCompatImageView>(R.id.arrow)
        // The arrow is centred on the anchor's middle: an anchor at x 100 and 80 wide gives cx
        // 140, and a 20-wide arrow spans 130 to 150.
        val al = cx - arrow.measuredWidth / 2
        val ar = cx + arrow.measuredWidth / 2
        val at: Int
        val ab: Int

        val content = findViewById<FrameLayout>(R.id.content)
        // enough room above the anchor: the tip goes above it with the arrow pointing down
        if (loc.y > arrow.measuredHeight + content.measuredHeight + statusBarHeight) {
            arrow.rotation = 180f
            // The arrow is pulled down by offset (50dp by default) and pushed up by a further 4dp.
            at = loc.y - arrow.measuredHeight - statusBarHeight + offset + locRootView - DensityUtil.dp2px(context, 4F)
            ab = at + arrow.measuredHeight
            arrow.layout(al, at, ar, ab)

            // The box's right edge sits 42/220 of its width right of cx, so a 220-wide box spans
            // cx-178 to cx+42 and the arrow points near its right end.
            val contentRight = cx + (content.measuredWidth * 42F / 220F).toInt()
            val contentLeft = contentRight - content.measuredWidth
            val contentBottom = at
            val contentTop = contentBottom - content.measuredHeight
            content.layout(contentLeft, contentTop, contentRight, contentBottom)
        } else {
            // otherwise the tip goes below the anchor, kept inside this view horizontally
            at = loc.y + anchorHeight - statusBarHeight + locRootView
            ab = at + arrow.measuredHeight
            arrow.rotation = 0f
            arrow.layout(al, at, ar, ab)

            // The box is centred on cx and then clamped: with cx 100 and width 220, left -10
            // becomes 0. The right clamp runs last, so a box wider than this view starts left of
            // 0.
            var contentLeft = cx - content.measuredWidth / 2
            contentLeft = if (contentLeft < 0) 0 else contentLeft
            var contentRight = contentLeft + content.measuredWidth
            if (contentRight > measuredWidth) {
                contentRight = measuredWidth
                contentLeft = contentRight - content.measuredWidth
            }
            content.layout(contentLeft, ab, contentRight, ab + content.measuredHeight)
        }
    }

    fun dismiss() {
        // Returning early makes a timer message arriving after a manual hide harmless.
        if (!showing) return
        showing = false
        if (parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        handler.removeMessages(0)
    }

    /**
     * Returns null when the lookup throws; findViewById itself can also yield null.
     */
    fun findContentLayout(activity: Activity): FrameLayout? {
        try {
            return activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object
}
