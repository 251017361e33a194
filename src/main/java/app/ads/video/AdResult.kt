package app.ads.video

import app.coin.config.UiDispatcher
import app.coin.exec.BasePresenter
import app.coin.exec.LoadCallback
import app.coin.request.RequestError
import app.signin.ApiRequest2
import com.google.gson.annotations.SerializedName
import com.lanrenor.lib_coin.video.tt.v.TTContentFragment
import lib.coin.app.ad.KsDrawAdWrapper as SubAdHelper

/**
 * Loads the video tab's tabs from the coin server's content config (/news/t_config): each a
 * content page of the content SDK for its content id. A tab the server sends without an id shows
 * the content id of the ad config's VideoContent placement; with none there either, it is left
 * out.
 */
class AdResult : BasePresenter<AppConfig>() {

    data class TabConfig(
        @SerializedName("tabs") val tabs: List<Tab>?
    )

    data class Tab(
        @SerializedName("title") val title: String?,
        @SerializedName("code") val code: String?
    )

    override fun load() {
        val callback = object : LoadCallback() {
            override fun onError(error: RequestError) {
                super.onError(error)
                getListener()?.onGetFail()
            }
        }
        // A forced run, so the tab shows its progress layer while the list loads.
        execute(true, callback) {
            val config = ApiRequest2.get().path("/news/t_config")
                .type(TabConfig::class.java).request(false, false)
            val tabs = config.tabs.orEmpty().mapNotNull { tab ->
                val code = tab.code?.takeIf { it.isNotEmpty() }
                    ?: SubAdHelper.getVideoContentAdId()?.toString()
                    ?: return@mapNotNull null
                (tab.title ?: "") to code
            }
            // The pages are made and handed over on the main thread.
            UiDispatcher.post {
                getListener()?.onGet(tabs.map { VideoTab(it.first, TTContentFragment(it.second)) })
            }
        }
    }
}
