package com.lanrenor.lib_coin.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import lib.coin.core.account.CoinAccount

import com.bumptech.glide.Glide
import com.lanrenor.lib_coin.R
import com.youth.banner.adapter.BannerAdapter

import java.text.DecimalFormat

class WithdrawBannerAdapter(list: List<CoinAccount.WithdrawBanner>) : BannerAdapter<CoinAccount.WithdrawBanner, WithdrawBannerAdapter.WithdrawBannerViewHolder>(list) {
    class WithdrawBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tvWithdrawMsg: TextView? = itemView.findViewById(R.id.tv_withdraw_msg)
        var avatar: ImageView? = itemView.findViewById(R.id.avatar)
    }

    override fun onBindView(holder: WithdrawBannerViewHolder?, data: CoinAccount.WithdrawBanner?, position: Int, size: Int) {
        val dFormat = DecimalFormat("#0.00")
        // Amount is in hundredths and is printed with two decimals, e.g. 1234 becomes "12.34"; a
        // null amount makes the format call throw.
        val withdrawAmount = dFormat.format(data?.getAmount()?.toFloat()?.div(100))
        holder?.tvWithdrawMsg?.text = "恭喜 ${data?.getNickname()?.let { maskName(it) }} 成功提现${withdrawAmount}元"
        Glide.with(holder?.itemView?.context!!)
            .load(data?.getAvatarUrl())
            .circleCrop()
            .placeholder(R.mipmap.coin__default_avatar)
            .error(R.mipmap.coin__default_avatar).into(holder?.avatar!!)

    }
    private fun maskName(name: String): String {
        if (name.length <= 0) {
            return ""
        }
        var strName :String
        try {
            // A name counts as surrogate-aware only when its first or second-to-last char starts a
            // surrogate pair, so paired characters at either end are kept whole.
            if (name.length >= 2 && (Character.isHighSurrogate(name[name.length - 2]) ||
                Character.isHighSurrogate(name[0]))) {
                if (Character.isHighSurrogate(name[0]) && !Character.isHighSurrogate(name[name.length - 2])) {
                    // Two or three chars here is one paired character plus at most one more, so
                    // nothing is masked.
                    if (name.length == 2 || name.length == 3) return name
                    // 内容 ,保留前后,中间次数等于文字数-2
                    var iFristDataIndex = name.length-4
                    val astrForm = StringBuilder()
                    for (i in 0..iFristDataIndex) {
                        astrForm.append("*") // 字符串连接,生成要替换的 *
                    }
                    // 获取名字的首文字,再连接后面替换的 *
                    strName = name.substring(0, 2) + astrForm.toString()
                    // 获取文字最后一个数据
                    val strLast = name.substring(name.length - 1, name.length)
                    strName += strLast
                    return strName
                } else if (!Character.isHighSurrogate(name[0])
                    && Character.isHighSurrogate(name[name.length - 2])) {
                    if (name.length == 2 || name.length == 3) return name

                    // 内容 ,保留前后,中间次数等于文字 -1
                    var iFristDataIndex = name.length-3
                    val astrForm = StringBuilder() // 用于保存 *
                    var i = 0
                    while (i <= iFristDataIndex-1) {
                        astrForm.append("*")
                        i++
                    }
                    strName = name.substring(0, 1) + astrForm.toString()
                    // 获取文字前面的和后面的数据
                    val strFrist = name.substring(name.length - 2, name.length)
                    strName += strFrist
                    return strName
                } else if (name.length >= 4 && Character.isHighSurrogate(name[0])
                    && Character.isHighSurrogate(name[name.length - 2])) {
                    // Length 4 is exactly two paired characters, returned unmasked.
                    if (name.length == 4) return name
                    // 内容 ,保留前后,中间次数等于文字 -1
                    var iFristDataIndex = name.length-5
                    val astrForm = StringBuilder() // 用于保存 *
                    var i = 0
                    while (i <= iFristDataIndex) {
                        astrForm.append("*")
                        i++
                    }
                    strName = name.substring(0, 2) + astrForm.toString()
                    // 获取文字前面的和后面的数据
                    val strFrist = name.substring(name.length - 2, name.length)
                    strName += strFrist
                    return strName
                }
            }
            // Plain names: length 2 and 3 keep only the first char, longer names keep first and
            // last with length-2 stars, e.g. "abcde" becomes "a***e".
            when (name.length) {
                1 -> strName = name
                2 -> strName = name.substring(0, 1) + "*"
                3 -> strName = name.substring(0, 1) + "**"
                else -> {
                    var i = 0
                    var iFristDataIndex = name.length-2

                    // 内容 ,保留前后,中间次数等于文字-2
                    val astrForm = StringBuilder()
                    while (i <= iFristDataIndex - 1) {
                        astrForm.append("*")
                        i++
                    }
                    strName = name.substring(0, 1) + astrForm.toString() + name.substring(name.length - 1, name.length)
                }
            }
        } catch (e: Exception) {
            // Any index failure in the branches above falls back to this fixed mask instead of
            // crashing the bind.
            strName = "哈****!"
        }
        return strName
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): WithdrawBannerViewHolder {
        // Inflated with a null parent, so the root's own layout params are dropped and replaced
        // below.
        val itemView = LayoutInflater.from(parent?.context).inflate(
                R.layout.coin__account_withdraw_banner_item_layout,null
        )
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return WithdrawBannerViewHolder(itemView)
    }
}
