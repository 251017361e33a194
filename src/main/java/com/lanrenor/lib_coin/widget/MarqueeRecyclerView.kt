/*
 * Shows a list of withdrawal messages as a horizontal strip that scrolls by itself. setData
 * installs a horizontal layout manager and a new adapter, keeps a separate copy of the items in
 * tempData, and starts the loop only for a non-empty list. startLoop waits one second in a
 * coroutine run by Executors.exec, then switches to the main thread and starts an endlessly
 * repeating animator. Each animator tick scrolls a few pixels, and refills the adapter from
 * tempData once the end is reached. Detaching from the window cancels the pending start and ends
 * the animator.
 */
package com.lanrenor.lib_coin.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.coin.core.account.CoinAccount
import app.coin.exec.Executors
import app.coin.core.util.text.TextUtil
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrenor.lib_coin.R
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MarqueeRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet) {

    private var marqueeAdapter: MarqueeAdapter? = null
    private var loopAnim: ValueAnimator? = null
    /**
     * Holds the items from the last setData call and is the source used to refill the adapter's
     * data when scrolling reaches the end.
     */
    private val tempData = mutableListOf<CoinAccount.WithdrawContent>()

    private var job: Job? = null

    private fun startLoop() {
        // Cancelling the pending start and ending any running animator first means repeated
        // setData calls never leave two scroll loops running.
        job?.cancel()
        loopAnim?.end()
        loopAnim = null
        job = Executors.exec {
            delay(1000)
            withContext(Dispatchers.Main) {
                startScrollAnim()
            }
        }
    }

    private fun startScrollAnim() {
        // The animated values are never read; the animator is used only to call the update
        // listener on every frame.
        loopAnim = ValueAnimator.ofInt(0, 1)
        loopAnim?.addUpdateListener {
            // RecyclerView treats a direction of 0 like a positive one, so this checks whether any
            // content is left to the right.
            if (!canScrollHorizontally(0)) {
                // Reached the end: refill the list from the original items so scrolling can go on
                marqueeAdapter?.data?.also {
                    // On the first pass the data is as long as the original, so a second copy is
                    // appended; for example, 5 items become 10. Any other length is reset to the
                    // original 5.
                    if (it.size == tempData.size) {
                        it.addAll(tempData)
                    } else {
                        it.clear()
                        it.addAll(tempData)
                    }
                    marqueeAdapter?.notifyDataSetChanged()
                }
            } else {
                // Moves 3 pixels on each animation frame, so the scrolling speed depends on the
                // frame rate.
                scrollBy(3, 0)
            }
        }
        loopAnim?.repeatCount = ValueAnimator.INFINITE
        // This sets the length of one repeat only; with infinite repeats the ticks go on until
        // end() is called.
        loopAnim?.duration = 10_000
        loopAnim?.start()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        loopAnim?.end()
        loopAnim = null
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    fun setData(withdrawContentList: List<CoinAccount.WithdrawContent>) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        marqueeAdapter = MarqueeAdapter()
        tempData.clear()
        tempData.addAll(withdrawContentList)
        // tempData was filled just above as a separate list, so changes made to the adapter's data
        // do not alter the refill source.
        marqueeAdapter?.setNewInstance(withdrawContentList as MutableList<CoinAccount.WithdrawContent>)
        adapter = marqueeAdapter
        if (withdrawContentList.isNotEmpty()) {
            startLoop()
        }
    }


    class MarqueeAdapter :
        BaseQuickAdapter<CoinAccount.WithdrawContent, BaseViewHolder>(R.layout.coin__account_withdraw_banner_item_layout) {
        override fun convert(holder: BaseViewHolder, data: CoinAccount.WithdrawContent) {
            // Amounts are stored in hundredths; for example, an amount of 1234 is shown as
            // "12.34".
            val money = DecimalFormat("#0.00").format(data.amount.toFloat() / 100)
            holder.setText(R.id.tv_withdraw_msg, "恭喜 ${TextUtil.simpleName(data.name)} 成功提现${money}元")
            // Any exception from loading the avatar is caught and printed, so the message text is
            // still bound.
            try {
                Glide.with(holder.itemView?.context!!).load(data.avatar).circleCrop()
                    .placeholder(R.mipmap.coin__default_avatar)
                    .error(R.mipmap.coin__default_avatar)
                    .into(holder.getView<ImageView>(R.id.avatar))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
