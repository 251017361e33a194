/*
 * Shows a tab with the user's coin balance, a list of luck items and a banner ad, driven by a
 * LuckTabPresenter registered in onViewCreated. The presenter is asked to load on every lifecycle
 * onResume and answers through the LuckView2 callbacks. onLoadSucc fills the money, coin,
 * countdown and marquee views, and onUpdateList feeds the adapter. The banner is requested in
 * onStart and again when the tab's onResume(String?) gets a non-null value, and BannerAdCallback
 * places it in this fragment's view.
 */
package com.lanrenor.lib_coin.luck

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privitro.sdk.PriviTroSdk
import com.privitro.utils.DimenUtils
import app.ads.AppInitializer
import ad.util.Logger
import app.coin.luck.LuckContract
import app.coin.luck.LuckTabPresenter
import app.coin.core.common.router.Router
import app.coin.utils.TimeFormatter
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.withdraw.NewWithdrawActivity
import com.lanrenor.lib_coin.tab.TabChildFragment
import com.lanrenor.lib_coin.widget.CountLayout
import com.lanrenor.lib_coin.widget.LuckUsersView

class TabLuckFragment : TabChildFragment(R.layout.coin__luck_fragment_layout), LuckContract.LuckView2 {
    /**
     * Created with the fragment, so it exists before any onUpdateList call; the RecyclerView is
     * bound to it in onViewCreated.
     */
    val adapter=LuckAdapter()

    override fun onLoadEnd() {
        Logger.debug("kitt","")
    }

    override fun onLoadStart() {
        // 开始加载
        Logger.debug("kitt","")
    }

    override fun onLoadSucc(ret: LuckContract.LuckResult) {
        val money= TimeFormatter.truncateToTwoDecimals(ret.coin)
        // Any truncated value not above zero, including a negative one, is shown as "0"; otherwise
        // the truncated text is shown as is.
        if (money.toDouble()>0){
            requireView().findViewById<TextView>(R.id.money).text=""+money
        }else{
            requireView().findViewById<TextView>(R.id.money).text="0"
        }

        requireView().findViewById<TextView>(R.id.coin).text="总金币（枚）"+ret.coin

        // A nonzero enable hides the countdown. Zero shows it, counting ret.countTime, and when it
        // finishes the presenter reloads with true.
        if (ret.enable!=0){
            requireView().findViewById<CountLayout>(R.id.count_layout).visibility=View.GONE
        }else{
            requireView().findViewById<CountLayout>(R.id.count_layout).visibility=View.VISIBLE
            requireView().findViewById<CountLayout>(R.id.count_layout).startCount(ret.countTime){
                getPresenter(LuckTabPresenter::class.java).load(true)
            }
        }
        requireView().findViewById<LuckUsersView>(R.id.users_view).setData(ret.marquee)
        Logger.debug("kitt","")

    }

    override fun onUpdateList(list: List<LuckContract.ListItem>) {
        adapter.setList(list)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume with false, unlike the countdown-driven reload, which passes
        // true.
        getPresenter(LuckTabPresenter::class.java).load(false)


    }

    /**
     * Does nothing when detached from an activity. Width comes from DimenUtils.getAdWidthDp(0)
     * with height 64, and the result goes to a BannerAdCallback holding this fragment.
     */
    private fun bannerAd(){
        activity?.let {
            PriviTroSdk.loadNative(it,
                AppInitializer.getConfig().adSlots.native,"luck",
                DimenUtils.getAdWidthDp(0), 64, 0, 0,
                BannerAdCallback(it,this)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // 发起广告请求
        bannerAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration happens here because onViewCreated runs before onResume, whose getPresenter
        // call needs this presenter.
        registerPresenters(LuckTabPresenter())

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter=adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager= LinearLayoutManager(context,RecyclerView.VERTICAL,false)

        requireView().findViewById<TextView>(R.id.withdraw).setOnClickListener {
            Router.startActivity(this,Intent(context, NewWithdrawActivity::class.java))
        }

        adapter.setOnItemClickListener(object : LuckAdapter.OnItemClickListener{
            override fun onItemClick(item: LuckContract.ListItem) {
                // Clicks are ignored when detached, when the item has no luckItem, or when its
                // enable is 0, so only enabled items reach openItem.
                context ?: return
                val luckItem = item.luckItem

                if (luckItem==null || luckItem.enable == 0){
                    return
                }

                getPresenter(LuckTabPresenter::class.java).openItem(activity,luckItem)
            }

        })

    }

    /**
     * This overload is separate from the lifecycle onResume(); it requests the banner again only
     * when a non-null value is passed.
     */
    override fun onResume(isSelect: String?) {
        super.onResume(isSelect)
        if (isSelect!=null){
            bannerAd()
        }
    }
}
