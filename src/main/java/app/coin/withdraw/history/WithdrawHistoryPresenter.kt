/*
 * Builds the withdrawal history screen from three requests made in sequence: withdraw orders, coin
 * list and withdraw goods. Their results are merged into one CoinSummary, which is posted to the
 * view through UiDispatcher. If loading fails, LoadCallback.onError runs and the view's
 * onLoadFailed is called. The two mapping methods turn both order lists into CoinListItem rows.
 * The nested data classes mirror the JSON fields through Gson's SerializedName.
 */
package app.coin.withdraw.history

import app.ads.LoginManager
import app.coin.config.UiDispatcher
import app.coin.exec.BasePresenter
import app.coin.exec.LoadCallback
import app.coin.exec.safeAsync
import app.coin.request.RequestError
import app.coin.withdraw.WithdrawGoodsResponse
import ad.util.Logger
import app.signin.ApiRequest2
import com.google.gson.annotations.SerializedName

class WithdrawHistoryPresenter : BasePresenter<WithdrawHistoryView>() {
    override fun load() {
        // The default error handling in super.onError runs first, then the view is told. The safe
        // call skips this when no view is attached.
        execute(true, callback = object : LoadCallback() {
            override fun onError(error: RequestError) {
                super.onError(error)
                view?.onLoadFailed()
            }
        }) {
            // Each request is awaited before the next one starts
            val services = safeAsync {
                val request = ApiRequest2.newRequest().apply {
                    path("/withdraw/orders")
                    // Only the first page of up to 20 orders is requested, and no later pages are
                    // fetched here.
                    param("page",0)
                    param("page_size",20)
                }
                // LoginManager.bindWeChat is called before each of the three sends, so it runs
                // three times per load.
                LoginManager.bindWeChat()
                request.responseType(ServerOrder::class.java).send(
                    onPending = false, autoRetry = false
                )
            }.await()
            val coins = safeAsync {
                val request = ApiRequest2.newRequest().apply {
                    path("/coin/list")
                }
                LoginManager.bindWeChat()
                request.responseType(CoinOrder::class.java).send(
                    onPending = false, autoRetry = false
                )
            }.await()
            val goods = safeAsync {
                val request = ApiRequest2.newRequest().apply {
                    path("/withdraw/goods")
                }
                LoginManager.bindWeChat()
                request.responseType(WithdrawGoodsResponse::class.java).send(
                    onPending = false, autoRetry = false
                )
            }.await()

            // The coin and cash_coin totals come from the withdraw orders response. CoinOrder
            // carries fields with the same names, but they are not read here.
            val result = CoinSummary(
                goods.getTodayCoins(),
                services.coin,
                services.cash_coin,
                mapCoinOrder(coins),
                mapServerOrder(services)
            )

            Logger.log("kitt",result.toString())

            // The view is updated inside UiDispatcher.post rather than directly from this block.
            UiDispatcher.post {
                view?.onLoadSucc(result)
            }
        }
    }

    fun mapServerOrder(order:ServerOrder):List<CoinListItem>{
        val list = mutableListOf<CoinListItem>()
        // A response without items, or an item without goods_info, throws NullPointerException
        // here.
        order.items!!.forEach {
            list.add(CoinListItem(
                title = (it.cash / 100f).toString() + "元",
                date = it.updated_at,
                desc = it.goods_info!!.name,
                status = when(it.status){
                    1 -> "待打款"
                    2 -> "打款中"
                    3 -> "审核中"
                    8 -> "打款失败"
                    9 -> "打款成功"
                    else -> null
                }
            ))
        }
        return list
    }

    fun mapCoinOrder(order: CoinOrder):List<CoinListItem>{
        val list = mutableListOf<CoinListItem>()
        // A response without list throws NullPointerException. An amount of 30 becomes the title
        // "30金币".
        order.list!!.forEach {
            list.add(CoinListItem(
               title = it.amount.toString() + "金币" ,
                date = it.updated_at,
                desc = it.remark
            ))
        }
        return list
    }

    /**
     * The response of /withdraw/orders is mapped into this class.
     */
    data class ServerOrder(
        @SerializedName("coin")
        var coin:Long,

        @SerializedName("cash_coin")
        var cash_coin:Long,

        @SerializedName("items")
        var items:List<ServerOrderItem>?

    )

    data class ServerOrderItem(
        @SerializedName("status")
        var status:Int,

        @SerializedName("coin")
        var coin:Long,

        @SerializedName("cash")
        var cash:Long,

        @SerializedName("updated_at")
        var updated_at:String?,

        @SerializedName("goods_info")
        var goods_info:GoodsInfo?

    )

    data class GoodsInfo(

        @SerializedName("name")
        var name:String?

    )
    /**
     * The response of /coin/list is mapped into this class. Only its list is read.
     */
    data class CoinOrder(
        @SerializedName("coin")
        var coin:Long,
        @SerializedName("cash_coin")
        var cash_coin:Long,
        @SerializedName("list")
        var list:List<CoinOrderItem>?
    )

    data class CoinOrderItem(

        @SerializedName("remark")
        var remark:String?,

        @SerializedName("amount")
        var amount:Long,

        @SerializedName("updated_at")
        var updated_at:String?

    )
}
