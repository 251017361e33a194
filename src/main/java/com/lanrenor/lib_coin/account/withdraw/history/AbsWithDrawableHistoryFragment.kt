/*
 * Base fragment for one withdrawal-history tab, listing CoinListItem rows in a vertical
 * RecyclerView. Subclasses only choose which list to take from the CoinSummary held in the data
 * field of the host WithdrawHistoryActivity. update() reads that field and hands the list to the
 * adapter. It runs once when the view is created, possibly before any data has loaded, and again
 * each time the activity calls it after a successful load.
 */
package com.lanrenor.lib_coin.account.withdraw.history

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coin.withdraw.history.CoinListItem
import app.coin.withdraw.history.CoinSummary
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpFragment
import ad.util.Logger
import app.coin.utils.DensityUtil

abstract class AbsWithDrawableHistoryFragment : AbsMvpFragment(R.layout.coin__account_fragment_withdraw_history) {
    val adapter = HistoryAdapter()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside onViewCreated the fragment's view is already set, so the non-null assertion holds
        // here.
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager

        // Converted once and captured by the decoration below.
        val gap = DensityUtil.dp2px(context, 7f)

        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Each item gets the gap on all four sides, so two neighbouring rows end up 7dp +
                // 7dp = 14dp apart.
                outRect.set(gap, gap, gap, gap)
            }
        })

        // The host may not have loaded yet, so the first call can pass a null summary.
        update()

        Logger.debug("kitt", this.toString())
    }

    fun update() {
        // If the host is not a WithdrawHistoryActivity, or its data is still null, getData
        // receives null.
        val activity = (activity as? WithdrawHistoryActivity)
        val data = getData(activity?.data)
        adapter.setNewInstance(data)
    }

    /**
     * Returns the list to show, or null when there is none.
     */
    abstract fun getData(summary: CoinSummary?) : MutableList<CoinListItem>?

    class HistoryAdapter : BaseQuickAdapter<CoinListItem, BaseViewHolder>(R.layout.coin__account_withdraw_history_item_layout) {
        override fun convert(holder: BaseViewHolder, item: CoinListItem) {
            holder.setText(R.id.title, item.title)
            holder.setText(R.id.time, item.time)
            holder.setText(R.id.content, item.content)

            holder.setText(R.id.reason, item.reason)
            // The reason text is still set, but its view is hidden when the reason is null or
            // empty.
            holder.setVisible(R.id.reason, !item.reason.isNullOrEmpty())
        }

    }
}
