/*
 * Describes the scratch-card list screen: Gson-mapped models for the list response, a view and
 * presenter contract, and LuckApi, which fetches the list. The presenter calls
 * LuckApi.loadScratchList, copies LuckResult.enable onto each LuckItem, wraps cards and ad slots
 * in ListItem rows and hands them to LuckView2.
 */
package app.coin.luck

import android.app.Activity
import android.view.ViewGroup
import app.ads.LoginManager
import app.coin.exec.BasePresenter
import app.coin.exec.ExecListener
import app.signin.ApiRequest2
import com.google.gson.annotations.SerializedName

interface LuckContract {

    companion object {
        val api = LuckApi
    }

    /**
     * Parsed response of /scratch/list; marquee and list are nullable, and maxAmount is the value
     * that LuckIdCache and luckId take from it.
     */
    data class LuckResult(
        @SerializedName("coin") val coin: Long,
        @SerializedName("marquee") val marquee: MutableList<MarqueeItem>?,
        @SerializedName("enable") val enable: Int,
        @SerializedName("incentive") val incentive: Int,
        @SerializedName("count_down") val countTime: Long,
        @SerializedName("list") val list: MutableList<LuckItem>?,
        @SerializedName("max_amount") val maxAmount: Long
    ) {
        override fun toString(): String =
            "Ret(coin=$coin, marquee=$marquee, enable=$enable, incentive=$incentive, countTime=$countTime, list=$list, max_amount=$maxAmount)"
    }

    data class MarqueeItem(
        @SerializedName("avatar") val avatar: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("desc") val desc: String?
    )

    /**
     * enable has no SerializedName, so Gson fills it from the key matching the property name; it
     * is a var because the presenter overwrites it with the response-level enable.
     */
    data class LuckItem(
        @SerializedName("id") val id: Long,
        @SerializedName("name") val name: String?,
        @SerializedName("desc") val desc: String?,
        var enable: Int,
        @SerializedName("cover_img") val coverImg: String?,
        @SerializedName("lock_cover_img") val lockCoverImg: String?
    ) {
        override fun toString(): String =
            "LuckItem(id=$id, name=$name, desc=$desc, enable=$enable, cover_img=$coverImg, lock_cover_img=$lockCoverImg)"
    }

    /**
     * One row of the list: the presenter fills either luckItem for a card or id for an ad slot,
     * never both.
     */
    data class ListItem(val luckItem: LuckItem?, val id: RewardAdShower?) {
        override fun toString(): String = "Item(luckitem=$luckItem, id=$id)"
    }

    interface RewardAdShower {
        fun showRewardAd(activity: Activity, viewGroup: ViewGroup, callback: () -> Unit)
    }

    interface LuckView2: ExecListener {
        fun onLoadStart()
        fun onLoadEnd()
        fun onLoadSucc(result: LuckResult)
        fun onUpdateList(list: List<ListItem>)
    }

    abstract class LuckPresenter : BasePresenter<LuckView2>()

    object LuckApi {

        /**
         * Runs the request with execute and returns its parsed result unchanged, after passing
         * maxAmount to LuckIdCache.setCachedId.
         */
        fun loadScratchList(): LuckResult {
            val request = ApiRequest2.getInstance()
            request.path("/scratch/list")
            LoginManager.bindWeChat()
            return request.parse<LuckResult>(LuckResult::class.java).execute(false, false)
                .apply {
                    LuckIdCache.setCachedId(this.maxAmount)
                }
        }

        /** The day's max_amount, fetched again on each call and not stored. */
        val luckId: Long
            get() {
                val request = ApiRequest2.getInstance()
                request.path("/scratch/list")
                LoginManager.bindWeChat()
                return request.parse<LuckResult>(LuckResult::class.java).execute(false, false).maxAmount
            }

    }

}
