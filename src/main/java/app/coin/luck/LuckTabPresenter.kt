/*
 * Loads the scratch-card list for a tab, turns it into rows with ad slots mixed in, and opens a
 * card's detail screen, behind a reward ad when the response asks for one. load stores the
 * response in result and replaces items inside a post to the main dispatcher. onEvent later
 * removes rows, and openItem reads result.incentive. attach registers with the event bus and
 * destroy unregisters, so RemoveIdEvent only reaches the presenter between those two calls.
 */
package app.coin.luck

import android.app.Activity
import app.ads.AppInitializer
import app.analytics.impl.Analytics.getInstance as analytics
import ad.util.Logger
import androidx.core.os.postDelayed
import app.coin.config.UiDispatcher
import app.coin.event.RefreshEvent
import app.coin.utils.ToastUtil
import app.eventbus.support.util.EventBusHelper as EventBusUtil
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper
import com.lanrenor.lib_coin.luck.LuckDetailActivity
import org.greenrobot.eventbus.EventBus
import com.rallebex.lib.app_proxy.app.AppProxy
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LuckTabPresenter: LuckContract.LuckPresenter() {

    companion object{}

    /**
     * Delivered on the main thread; an id that is not in items leaves both the list and the view
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoveIdEvent) {
        items.firstOrNull { it.luckItem?.id == event.id }?.let {
            items.remove(it)
            view?.onUpdateList(items)
        }
    }

    val items = ArrayList<LuckContract.ListItem>()

    var result: LuckContract.LuckResult? = null

    fun load(refresh: Boolean) {
        launch(forceExec = false) {
            UiDispatcher.main.post { view?.onLoadStart() }
            try {
                val data = LuckContract.api.loadScratchList()
                result = data
                val list = ArrayList<LuckContract.ListItem>()
                // An ad row goes before each card at index 1, 5, 9 and so on: six cards give
                // card0, ad, card1 to card4, ad, card5. A null list throws here before anything is
                // published, and finally still posts onLoadEnd.
                data.list!!.forEachIndexed { index, luckItem ->
                    luckItem.enable = data.enable
                    if (index >= 1 && (index - 1) % 4 == 0) {
                        list.add(LuckContract.ListItem(null, AdShowAction()))
                    }
                    list.add(LuckContract.ListItem(luckItem, null))
                }
                if (data.enable == 1) {
                    EventBus.getDefault().post(RefreshEvent(refresh))
                }
                Logger.log("kitt", "${data.countTime} ${data.incentive}")
                // items is only swapped inside this post, so it changes on the same thread that
                // onEvent runs on.
                UiDispatcher.main.post {
                    items.clear()
                    items.addAll(list)
                    view?.onLoadSucc(data)
                    view?.onUpdateList(list)
                }
            } finally {
                UiDispatcher.main.post {
                    view?.onLoadEnd()
                }
            }
        }
    }

    override fun attach(view: Any?) {
        super.attach(view)
        EventBusUtil.register(this)
    }

    override fun destroy() {
        super.destroy()
        EventBusUtil.unregister(this)
    }

    fun openItem(activity: Activity?, item: LuckContract.LuckItem) {
        Logger.log("kitt", "${result?.incentive}")
        // Until a load succeeds, result is null and the card opens directly; with incentive 1 and
        // no activity, nothing opens.
        if (result?.incentive == 1) {
            if (activity != null) {
                launch(forceExec = true) {
                    try {
                        val sceneId = AppInitializer.getConfig().adSlots.reward
                        SubAdHelper.loadRewardAdSync(sceneId, activity, "luck_day_reward", NoopAction) {
                            // The detail screen opens from the ad callback after 500 ms; if
                            // loading the ad throws, the catch opens it the same way without the
                            // ad.
                            UiDispatcher.main.postDelayed(500L) {
                                LuckDetailActivity.start(activity, item.id, item.name)
                            }
                        }
                        ToastUtil.show("看完广告，即可进入刮刮卡哦~")
                    } catch (e: Exception) {
                        UiDispatcher.main.postDelayed(500L) {
                            LuckDetailActivity.start(activity, item.id, item.name)
                        }
                    }
                }
            }
        } else {
            LuckDetailActivity.start(activity ?: AppProxy.getContext(), item.id, item.name)
        }
        // Logged on each call, whichever branch ran; incentive is reported as 2 when no result is
        // loaded yet.
        analytics().recordEvent("LuckDetailPage",
            "incentive" to (result?.incentive ?: 2))
    }

}
