package lib.coin.core.module.util

import android.content.Context
import app.coin.utils.DensityUtil
import lib.coin.core.account.CoinAccount

/** Texts and sizes of the sign reminder dialog. */
object CovertConstants {
    /** A day's coins as its cell shows them (as today's cell does). */
    @JvmStatic
    fun getSignRemindDialogCoinText(item: CoinAccount.SignItem): String = item.coins.toString()

    @JvmStatic
    fun statusBarHeight(context: Context?): Int = if (context == null) 0 else DensityUtil.statusBarHeight(context)

    /** The notification prompt when the config has none. */
    @JvmStatic
    fun defaultTips(): String = "开启通知，每天提醒你签到领金币"
}
