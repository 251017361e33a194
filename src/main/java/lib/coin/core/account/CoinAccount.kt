package lib.coin.core.account

import ad.scene.RewardResult
import app.coin.config.ConfigManager
import com.privitro.sdk.IDoRewardAd
import com.tz.sdk.coral.ad.CoralAD
import java.io.Serializable

/**
 * The earn page's data as the coin server sends it (`/account/home`, `/account/info`, the sign-in
 * and task answers), and the two screens' callbacks that [AccountPresenter] answers through.
 */
class CoinAccount {

    /** One line of the coin banner: the coin balance (type "coin"), a red package, video time. */
    data class CoinItem(
        val type: String = "",
        val title: String = "",
        val amount: Long = 0,
        val des: String = "",
        val tip: String = "",
    ) : Serializable {
        /** The amount as the banner prints it. */
        val value: String get() = amount.toString()
    }

    /** One day of the sign-in calendar: [day] counts from 0; today's [type] is 1 unsigned, 2 doubleable, else done. */
    data class SignItem(
        val day: Int = 0,
        val coins: Long = 0,
        val type: Int = 0,
        val isSigned: Boolean = false,
    ) : Serializable

    /**
     * The sign-in card: [status] 1 = today's sign-in is open, 2 = signed and the doubling is open,
     * 0 = both done; [currentDay] is today's day in the calendar (from 0), [days] the days signed.
     */
    data class SignRemindParams(
        val status: Int = 0,
        val days: Int = 0,
        val currentDay: Int = 0,
        val todayCoins: Long = 0,
        val remind: Boolean = false,
        val items: List<SignItem> = emptyList(),
    ) : Serializable

    /** A sign-in's answer: the coins paid and the days signed so far. */
    data class SignResult(val coin: Long = 0, val days: Int = 0, val doubled: Boolean = false) : Serializable

    /** The older page's sign card. */
    data class SignInfo(val status: Int = 0, val days: Int = 0, val items: List<SignItem> = emptyList()) : Serializable

    /**
     * One task: [type] 1 opens [link], 2 runs it in the app by [kind] ("video", "shanhu", "moku",
     * "web"); [status] 1/2 open, 3/4 done.
     */
    data class TaskItem(
        val id: String = "",
        val type: Int = 0,
        val kind: String = "",
        val title: String = "",
        val summary: String = "",
        val reward: Long = 0,
        val status: Int = 0,
        val buttonText: String = "",
        val link: String = "",
        val url: String = "",
        val placement: String = "",
    ) : Serializable {
        fun isAvailable(): Boolean = status != 0
    }

    /** A group of tasks under one title, with an end label that opens [link]. */
    data class TaskLink(
        val title: String = "",
        val description: String = "",
        val endText: String = "",
        val actionText: String = "",
        val link: String = "",
        val items: List<TaskItem> = emptyList(),
    ) : Serializable {
        fun title(): String = title
        fun description(): String = description
        fun endText(): String = endText
        fun actionText(): String = actionText
        fun items(): List<TaskItem> = items
    }

    /** The older page's task group. */
    data class TaskGroupData(
        val title: String = "",
        val url: String = "",
        val items: List<TaskItem> = emptyList(),
    ) : Serializable

    /** A finished task's reward and the doubling it offers ([times] = the video's index). */
    open class TaskFinishRet(
        val taskId: String = "",
        val reward: Long = 0,
        val times: Int = 0,
    ) : Serializable

    class TaskResult(taskId: String = "", reward: Long = 0, times: Int = 0) :
        TaskFinishRet(taskId, reward, times)

    class TaskSuccessRes(taskId: String = "", reward: Long = 0, times: Int = 0) :
        TaskFinishRet(taskId, reward, times)

    /** The ShanHu download task: cards to show and the coins one pays. */
    data class ShanhuInfo(
        val id: String = "",
        val count: Int = 0,
        val maxCount: Int = 0,
        val status: Int = 0,
        val amount: Long = 0,
        val coin: Long = 0,
    ) : Serializable {
        /** The coins one card's task pays, as the cards show it. */
        fun getConfig(): Int = amount.toInt()
    }

    data class AdInfo(val enabled: Int = 0, val count: Int = 0) : Serializable

    data class TreasureInfo(val count: Int = 0, val timeGap: Long = 0, val amount: Long = 0) : Serializable

    data class FloatingCoinInfo(
        val count: Int = 0,
        val status: Int = 0,
        val coins: List<Long> = emptyList(),
    ) : Serializable

    data class BlessingBagInfo(val status: Int = 0, val timeGap: Int = 0) : Serializable

    /** A recent withdraw for the marquee: [amount] in hundredths of a yuan. */
    data class WithdrawContent(val name: String = "", val avatar: String = "", val amount: Long = 0) : Serializable

    data class BannerContent(val name: String = "", val avatar: String = "", val amount: Long = 0,
                             val image: String = "", val url: String = "") : Serializable

    data class AdBanner(val image: String = "", val url: String = "") : Serializable

    data class WithdrawBanner(val name: String = "", val avatar: String = "", val amount: Long = 0) : Serializable

    data class WithdrawState(val isWithdraw: Boolean = false) : Serializable

    data class BarrelInfo(val barrel: Int = 0) : Serializable

    /** The earn page's home: coins, sign card, tasks, the ShanHu block and the ad switch. */
    data class HomeData(
        val coinItems: List<CoinItem> = emptyList(),
        val signRemind: SignRemindParams = SignRemindParams(),
        val taskLinks: List<TaskLink> = emptyList(),
        val shanhu: ShanhuInfo? = ShanhuInfo(),
        val adInfo: AdInfo? = AdInfo(),
        val showSignRemind: Boolean = false,
    ) : Serializable

    /** The older page's account answer. */
    data class AccountInfo(
        val coin: List<CoinItem> = emptyList(),
        val sign: SignInfo = SignInfo(),
        val taskGroups: List<TaskGroupData> = emptyList(),
        val advertisements: List<BannerContent> = emptyList(),
        val shanhu: ShanhuInfo? = ShanhuInfo(),
        val withdraw: WithdrawState = WithdrawState(),
        val barrelInfo: BarrelInfo = BarrelInfo(),
    ) : Serializable

    /** What the earn page hears from [AccountPresenter]. */
    interface AccountView {
        fun signByStatus(status: Int)
        fun onLoadSucc(ret: HomeData)
        fun onLoadSucc(ret: TreasureInfo)
        fun onLoadSucc(ret: FloatingCoinInfo)
        fun onLoadEnd()
        fun onSignSucc(ret: SignResult)
        fun onSignDoubleSucc(amount: Long, adItem: IDoRewardAd?)
        fun onSignRemindDialogEvent(show: Boolean, ret: HomeData)
        fun onShowTaskSuccDialog(res: TaskResult, title: String)
        fun onWithdrawBannerLoadSuc(withdrawContentList: List<WithdrawContent>)
        fun onNewUserShowWithdraw()
        fun onReportSucc(ret: RewardResult)
        fun onReportFailed()
        fun onShanhuReward(info: ShanhuInfo)
        fun onShanhuPullSuc(coralADs: List<CoralAD>, shanhuInfo: ShanhuInfo)
        fun onShanhuPullFail()
        fun onShanhuClicked()
        fun onScrollTop()
        fun clickCheckBox(isChecked: Boolean)
        fun onConfigGet(groups: List<ConfigManager.TipGroup>)
    }

    /** What the older earn page hears. */
    interface AccountCallback {
        fun signByStatus(status: Int)
        fun onLoadSucc(ret: AccountInfo)
        fun onLoadSucc(ret: BlessingBagInfo)
        fun onLoadSucc(ret: FloatingCoinInfo)
        fun onLoadEnd()
        fun onSignSucc(ret: SignInfo)
        fun onSignDoubleSucc(doubleCoin: Long, snLoadedAd: IDoRewardAd?)
        fun onSignRemindDialogEvent(doCreate: Boolean, ret: AccountInfo)
        fun onShowTaskSuccDialog(res: TaskSuccessRes, title: String)
        fun onWithdrawBannerLoadSuc(withdrawContentList: List<BannerContent>)
        fun onNewUserShowWithdraw()
        fun onShanhuReward(shanhu: ShanhuInfo)
        fun onShanhuPullSuc(coralADs: List<CoralAD>, shanhu: ShanhuInfo)
        fun onShanhuPullFail()
        fun onShanhuClicked()
        fun onScrollTop()
        fun clickCheckBox(doRemind: Boolean)
        fun onConfigGet(group: List<ConfigManager.TipGroup>)
    }
}
