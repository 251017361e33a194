/*
 * Lays out up to four tappable countdown coins inside the inflated root_view, or a single coin at
 * a chosen alignment. setCountDownTimes and showCoinsAt first clear root_view and the coin list,
 * then build coins through addCoin or addCoinAt. Each coin gets its time gap and a click listener
 * that forwards its index to the registered ItemClickListener. addCoin picks a side from the list
 * size and the running leftCount and rightCount, so those counters and the list must be reset
 * together before a new batch, as setCountDownTimes does.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.coin.ui.FloatingCoinItemGroup
import app.coin.base.common.ui.AppConfig2
import com.privitro.utils.DimenUtils
import com.lanrenor.lib_coin.R
import ad.util.Logger

class FloatingCoinViewGroup(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {
    /**
     * Coins in the order they were added; an index here is the position passed to onCoinClick.
     */
    private val floatingCoinViewList: ArrayList<FloatingCoinItemGroup> by lazy {
        arrayListOf<FloatingCoinItemGroup>()
    }
    private var itemClickListener: ItemClickListener? = null
    /**
     * Count of coins addCoin has placed against the left edge in the current batch, with
     * rightCount for the right edge; addCoin reads them to choose the side of the second and
     * fourth coins.
     */
    private var leftCount: Int = 0
    private var rightCount: Int = 0
    /**
     * Distance of an edge coin from its side, in pixels, set from 25dp in init.
     */
    private var startMargin: Int = 0

    companion object {
        val maxCoins: Int = 11
    }

    /**
     * Used as the inward step that places the third and fourth coins one coin width past the edge
     * coins.
     */
    private val coinWidth: Int by lazy { DimenUtils.dp2px(context, 49f) }

    private val coinHeight: Int by lazy { DimenUtils.dp2px(context, 49f) }

    init {
        // Inflating with this as root attaches the layout's views, including root_view, which
        // every coin is added to.
        inflate(context, R.layout.coin__account_account_floating_coin_layout, this)

        startMargin = DimenUtils.dp2px(context, 25f)

    }

    fun setCountDownTimes(countDownTimes: List<Long>) {
        // Removing the old coins first makes each call replace the shown set instead of stacking
        // on it.
        if (findViewById<RelativeLayout>(R.id.root_view) != null && findViewById<RelativeLayout>(R.id.root_view).childCount > 0) {
            findViewById<RelativeLayout>(R.id.root_view).removeAllViews()
        }
        if (floatingCoinViewList != null) {
            floatingCoinViewList.clear()
        }
        // Reset so addCoin's side choice starts from an empty batch.
        leftCount = 0
        rightCount = 0
        var i = 0
        val size = countDownTimes.size
        while (i < size) {
            addCoin()
            // addCoin adds nothing once four coins exist, so the loop ends here; given six times,
            // only the first four get coins and the rest are ignored.
            if (i >= floatingCoinViewList.size) break
            // Each coin gets one more than its given time, while showCoinsAt passes its value
            // unchanged.
            floatingCoinViewList[i].setTimeGap(countDownTimes[i] + 1)
            // Copied to a val because a listener capturing the var i would read its final value,
            // so every coin would report the same index.
            val position = i
            floatingCoinViewList[i].setFloatingCoinClickedListener(object : FloatingCoinItemGroup.FloatingCoinClickedListener {
                override fun onClicked() {
                    itemClickListener?.onCoinClick(position)
                }

            })
            i++
        }
    }

    /**
     * Shows a single coin, vertically centered, aligned by the given layout rule.
     */
    fun showCoinsAt(countDownTimes: List<Long>, displayPosition: Int?) {
        if (findViewById<RelativeLayout>(R.id.root_view) != null && findViewById<RelativeLayout>(R.id.root_view).childCount > 0) {
            findViewById<RelativeLayout>(R.id.root_view).removeAllViews()
        }
        if (floatingCoinViewList != null) {
            floatingCoinViewList.clear()
        }
        // The list was just cleared, so the new coin is at index 0; countDownTimes must hold at
        // least one entry. leftCount and rightCount are left as they were.
        addCoinAt(displayPosition)
        floatingCoinViewList[0].setTimeGap(countDownTimes[0])
        floatingCoinViewList[0].setFloatingCoinClickedListener(object : FloatingCoinItemGroup.FloatingCoinClickedListener {
            override fun onClicked() {
                itemClickListener?.onCoinClick(0)
            }

        })
    }

    /**
     * displayPosition is passed to addRule as a RelativeLayout rule; null falls back to
     * AppConfig2.defaultAlignRule(). CENTER_VERTICAL is always added as well.
     */
    fun addCoinAt(displayPosition: Int?) {
        val item = FloatingCoinItemGroup(context, null)
        val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (displayPosition != null) {
            params.addRule(displayPosition)
        } else {

            params.addRule(AppConfig2.defaultAlignRule())
        }
        params.addRule(CENTER_VERTICAL)

        // Right margin is random from 40dp up to just under 70dp; a random value of 0.5 gives
        // 55dp. The top margin stays 0 because the coin is centered vertically.
        params.setMargins(
                0,
                0,
                DimenUtils.dp2px(context, 40 + 30 * Math.random().toFloat()),
                0
        )

        item.layoutParams = params

        findViewById<RelativeLayout>(R.id.root_view).addView(item)

        floatingCoinViewList.add(item)
    }

    /**
     * Adds the next coin; up to four coins are split between the left and right side.
     */
    fun addCoin() {
        // First coin: either side with equal chance, startMargin from that edge and a random top
        // margin from 30dp up to just under 60dp, as for every coin below.
        if (floatingCoinViewList.size == 0) {
            if (Math.random() > 0.5) {
                val item = FloatingCoinItemGroup(context, null)
                val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.addRule(ALIGN_PARENT_LEFT)
                leftCount++
                params.setMargins(startMargin, DimenUtils.dp2px(context, (30f + Math.random() * 30f).toFloat()), 0, 0)
                item.layoutParams = params

                findViewById<RelativeLayout>(R.id.root_view).addView(item)

                floatingCoinViewList.add(item)
            } else {
                val item = FloatingCoinItemGroup(context, null)
                val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.addRule(ALIGN_PARENT_RIGHT)

                rightCount++
                params.setMargins(0, DimenUtils.dp2px(context, (30f + Math.random() * 30f).toFloat()), startMargin, 0)
                item.layoutParams = params

                findViewById<RelativeLayout>(R.id.root_view).addView(item)

                floatingCoinViewList.add(item)
            }
        } else if (floatingCoinViewList.size == 1) {
            // Second coin goes opposite the first, since leftCount is still 0 only when the first
            // went right.
            if (leftCount == 0) {
                val item = FloatingCoinItemGroup(context, null)
                val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.addRule(ALIGN_PARENT_LEFT)

                leftCount++
                params.setMargins(startMargin, DimenUtils.dp2px(context, (30f + Math.random() * 30f).toFloat()), 0, 0)
                item.layoutParams = params

                findViewById<RelativeLayout>(R.id.root_view).addView(item)

                floatingCoinViewList.add(item)
            } else {
                val item = FloatingCoinItemGroup(context, null)
                val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.addRule(ALIGN_PARENT_RIGHT)

                rightCount++
                params.setMargins(0, DimenUtils.dp2px(context, (30f + Math.random() * 30f).toFloat()), startMargin, 0)
                item.layoutParams = params

                findViewById<RelativeLayout>(R.id.root_view).addView(item)

                floatingCoinViewList.add(item)
            }
        } else if (floatingCoinViewList.size == 2) {

            // Third coin takes a random side. After two coins leftCount is 1, so either branch
            // uses the inset 2 * startMargin + coinWidth: 25dp + 25dp + 49dp, each converted to
            // pixels, which places it beside the edge coin on that side.
            if (Math.random() > 0.5) {
                val item = FloatingCoinItemGroup(context, null)
                val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.addRule(ALIGN_PARENT_LEFT)
                leftCount++
                val leftMarginStart = if (leftCount > 0) {
                    startMargin + startMargin + coinWidth
                } else {
                    startMargin
                }
                params.setMargins(leftMarginStart, DimenUtils.dp2px(context, (30f + Math.random() * 30f).toFloat()), 0, 0)
                item.layoutParams = params

                findViewById<RelativeLayout>(R.id.root_view).addView(item)
                floatingCoinViewList.add(item)
            } else {

                val item = FloatingCoinItemGroup(context, null)
                val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.addRule(ALIGN_PARENT_RIGHT)
                rightCount++
                val rightMarginStart = if (leftCount > 0) {
                    startMargin + startMargin + coinWidth
                } else {
                    startMargin
                }
                params.setMargins(0, DimenUtils.dp2px(context, (30f + Math.random() * 30f).toFloat()), rightMarginStart, 0)
                item.layoutParams = params

                findViewById<RelativeLayout>(R.id.root_view).addView(item)
                floatingCoinViewList.add(item)
            }
        } else if (floatingCoinViewList.size == 3) {
            // Fourth coin goes to the side that still has one coin: leftCount 1 means the third
            // went right, so the left gets its inner coin; otherwise the third went left and the
            // right gets it. Four coins end up two per side.
            if (leftCount == 1) {
                val item = FloatingCoinItemGroup(context, null)
                val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.addRule(ALIGN_PARENT_LEFT)

                // leftCount is incremented before the test, so the count is updated and the inner
                // inset is chosen.
                val leftMarginStart = if (++leftCount > 0) {
                    startMargin + startMargin + coinWidth
                } else {
                    startMargin
                }
                params.setMargins(leftMarginStart, DimenUtils.dp2px(context, (30f + Math.random() * 30f).toFloat()), 0, 0)
                item.layoutParams = params

                findViewById<RelativeLayout>(R.id.root_view).addView(item)

                floatingCoinViewList.add(item)
            } else {
                val item = FloatingCoinItemGroup(context, null)
                val params = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                params.addRule(ALIGN_PARENT_RIGHT)

                rightCount++
                val rightMarginStart = if (leftCount > 0) {
                    startMargin + startMargin + coinWidth
                } else {
                    startMargin
                }
                params.setMargins(0, DimenUtils.dp2px(context, (30f + Math.random() * 30f).toFloat()), rightMarginStart, 0)
                item.layoutParams = params

                findViewById<RelativeLayout>(R.id.root_view).addView(item)

                floatingCoinViewList.add(item)
            }
        } else {
            // A fifth or later call only logs a message and adds no view, which is what ends the
            // loop in setCountDownTimes.
            Logger.log("maple", "只能放四个哦")
        }

    }


    /**
     * Each coin's listener reads this field when tapped, so setting it before or after the coins
     * are built both work.
     */
    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Gets the index of the tapped coin in the order the coins were added.
     */
    interface ItemClickListener {
        fun onCoinClick(position: Int)
    }
}
