/*
 * Shows a four-column grid of navigation entries loaded by NavigationPresenter, each with a
 * circle-cropped icon and a title whose click passes its id to CoinHolder. onViewCreated registers
 * the presenter, starts a load and binds the adapter to the fragment's own data list. The
 * NavigationView callbacks loadNavigateSuc and loadNavigateFail then either refill that list or
 * swap the grid for an error image, and tapping the error image loads again.
 */
package com.lanrenor.lib_coin.browser

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.CoinHolder
import app.coin.utils.DensityUtil
import app.coin.base.navigation.NavigationItem
import app.coin.base.navigation.NavigationPresenter
import app.coin.base.navigation.NavigationResult
import app.coin.base.navigation.NavigationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.tab.TabChildFragment

class TabBrowserNavigateFragment : TabChildFragment(R.layout.coin__tab_browser_navigation_fragment_layout), NavigationView {

    /**
     * Null until onViewCreated, so the callbacks use safe calls, and a result that arrives before
     * the adapter exists only fills data.
     */
    var adapter: NavigationAdapter? = null
    /**
     * One list shared with the adapter; it is refilled in place and never replaced.
     */
    val data = ArrayList<NavigationItem>()

    inner class NavigationAdapter : BaseQuickAdapter<NavigationItem, BaseViewHolder>(R.layout.coin__tab_browser_navigation_item_layout) {
        override fun convert(holder: BaseViewHolder, item: NavigationItem) {
            holder.setText(R.id.tv_nav, item.title);
            activity?.let {
                Glide.with(it).load(item.imageUrl).apply(RequestOptions.bitmapTransform(CircleCrop())).into(holder.getView<ImageView>(R.id.iv_nav))
            }
            // Set on every bind, so a recycled row reports the id of the item it shows now.
            holder.itemView.setOnClickListener {
                CoinHolder.instance.onItemClick(item.id)
            }
        }
    }

    override fun loadNavigateFail() {
        // A failure after a successful load keeps the old entries on screen instead of showing the
        // error image.
        if (data.size > 0) return
        //展示报错
        val rv: RecyclerView = requireView().findViewById(R.id.recycler_view)
        rv.visibility = View.GONE
        val error: ImageView = requireView().findViewById(R.id.iv_error)
        error.visibility = View.VISIBLE
    }

    override fun loadNavigateSuc(ret: NavigationResult) {
        val rv: RecyclerView = requireView().findViewById(R.id.recycler_view)
        rv.visibility = View.VISIBLE
        val error: ImageView = requireView().findViewById(R.id.iv_error)
        error.visibility = View.GONE

        // Refilling in place keeps the adapter's reference valid; for example, 10 items lay out as
        // rows of 4, 4 and 2.
        data.clear()
        data.addAll(ret.items)
        adapter?.notifyDataSetChanged()
    }

    @Suppress("INVISIBLE_SETTER", "INVISIBLE_MEMBER")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerPresenters(arrayOf(
                NavigationPresenter(),
        ))

        getPresenter(NavigationPresenter::class.java).load()

        adapter = NavigationAdapter()
        // Hands over the same list object, so later clear and addAll calls appear after
        // notifyDataSetChanged.
        adapter?.data = data

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(requireActivity(), 4)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds 40dp below every cell, including the last row.
                outRect.bottom = DensityUtil.dip2px(requireActivity(), 40f)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter


        // Retry path that reruns the same load, whose result comes back through the two callbacks
        // above.
        requireView().findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            getPresenter(NavigationPresenter::class.java).load()
        }
    }
}
