/*
 * Backs a RecyclerView list of scratch-card entries where each row is either a data card or an ad
 * slot, chosen by whether the item carries luckItem. setList replaces the whole contents and
 * redraws. getItemViewType picks 0 or 1, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder hands the item to that holder's bindItem. The single listener in
 * mClickListener receives the bound item for every row, ad rows included.
 */
package com.lanrenor.lib_coin.luck

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.coin.utils.DensityUtil
import app.coin.luck.LuckContract
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R

class LuckAdapter : RecyclerView.Adapter<LuckAdapter.BaseViewHolder>() {
    companion object {
        /**
         * Corner radius in pixels for the card images, computed once from 15 dp with
         * DensityUtil.dp2px and the application context, and shared by every DataViewHolder.
         */
        private val RoundCorners = DensityUtil.dp2px(AppProxy.getContext(), 15f)
    }

    private val list = mutableListOf<LuckContract.ListItem>()

    override fun getItemCount(): Int {
        return list.size
    }

    // Items carrying luck data use the data layout, all others show an ad
    override fun getItemViewType(position: Int): Int {
        return if (list[position].luckItem != null) {
            0
        } else {
            1
        }
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't show up here. The whole list is redrawn because no per-item diff is computed.
     */
    fun setList(list: List<LuckContract.ListItem>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    var mClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: LuckContract.ListItem)
    }

    /**
     * Only one listener is kept; setting another replaces the previous one.
     */
    fun setOnItemClickListener(click: OnItemClickListener) {
        mClickListener = click
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // getOrNull makes a position outside the list skip binding instead of throwing.
        val item = list.getOrNull(position) ?: return
        // The onClose callback redraws the whole list rather than removing the row; AdViewHolder
        // passes it on to showRewardAd, and DataViewHolder ignores it.
        holder.bindItem(item) {
            this.notifyDataSetChanged()
        }
        // The listener is read at click time, so one set after binding still gets clicks; with
        // none set, a click does nothing.
        holder.itemView.setOnClickListener {
            mClickListener?.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 0) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.coin__luck_fragment_item_layout, parent, false)
            return DataViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.coin__luck_fragment_item_ad_layout, parent, false)
            return AdViewHolder(view)
        }
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bindItem(item: LuckContract.ListItem, onClose: () -> Unit)
    }

    class DataViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.name)
        private val desView: TextView = itemView.findViewById(R.id.desc)
        private val imageView: ImageView = itemView.findViewById(R.id.pic_view)
        override fun bindItem(item: LuckContract.ListItem, onClose: () -> Unit) {
            // The !! holds only because view type 0, and so this holder, is chosen just for items
            // whose luckItem is non-null.
            val item = item.luckItem!!
            nameView.text = item.name
            desView.text = item.desc
            // Cards with enable other than 0 load coverImg, and a 0 loads lockCoverImg; both get
            // the rounded-corner transform.
            Glide.with(itemView.context).load(
                if (item.enable != 0) {
                    item.coverImg
                } else {
                    item.lockCoverImg
                }
            ).apply(RequestOptions.bitmapTransform(RoundedCorners(RoundCorners))).into(imageView)
        }
    }

    class AdViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val container: ViewGroup = itemView.findViewById(R.id.root_view)
        override fun bindItem(item: LuckContract.ListItem, onClose: () -> Unit) {
            val ctx = itemView.context
            // Ads are loaded only into an Activity that isn't finishing; any other context leaves
            // the container untouched, and a null id skips the call.
            if (ctx is Activity && !ctx.isFinishing) {
                item.id?.showRewardAd(ctx, container, onClose)
            }
        }
    }

    class AdViewHolderEmpty(itemView: View) : BaseViewHolder(itemView) {
        private val container: ViewGroup = itemView.findViewById(R.id.root_view)
        override fun bindItem(item: LuckContract.ListItem, onClose: () -> Unit) {

        }
    }
}
