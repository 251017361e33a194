package com.lanrenor.lib_coin.account.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.ads.CoinHolder
import app.ads.LoginManager
import lib.coin.core.account.CoinAccount

import com.bumptech.glide.Glide
import com.lanrenor.lib_coin.R
import com.youth.banner.adapter.BannerAdapter

class AdBannerAdapter(list: List<CoinAccount.AdBanner>) : BannerAdapter<CoinAccount.AdBanner, AdBannerAdapter.BannerViewHolder>(list) {
    class BannerViewHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView)

    override fun onBindView(holder: BannerViewHolder?, banner: CoinAccount.AdBanner?, position: Int, size: Int) {
        /**
         * Holder is never null in practice; a null one makes this cast throw.
         */
        val imageView = holder?.itemView as ImageView
        Glide.with(imageView.context)
            .load(banner?.getImageUrl())
            .placeholder(R.drawable.coin_account_roll_banner_cus_bitmap)
            .error(R.drawable.coin_account_roll_banner_cus_bitmap)
            .into(imageView)
        imageView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Clicks only open the link for a logged-in user; otherwise the tap does nothing.
                if (LoginManager.isLoggedIn()) {
                    banner?.getLink()?.let {
                        CoinHolder.instance.openLink(it)
                    }
                }
            }
        })
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // Items are built in code and fill the whole banner; FIT_XY stretches images without
        // keeping aspect ratio.
        return BannerViewHolder(ImageView(parent?.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_XY
        })
    }
}
