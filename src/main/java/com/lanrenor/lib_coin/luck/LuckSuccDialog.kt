/*
 * Builds a reward-result dialog from an AppConfig and a RewardResult, filling the reward and
 * total-coin texts and wiring the main button and close icon to the caller's lambdas. It records
 * an analytics event when shown and another when the button is tapped. It also registers a
 * SceneAdPresenter and loads a native ad into ad_container, with this dialog as that presenter's
 * listener. Of the listener callbacks, only onCount acts: it swaps a countdown number with the
 * close icon.
 */
package com.lanrenor.lib_coin.luck

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import app.ads.AppInitializer
import app.analytics.impl.Analytics
import app.coin.config.ConfigManager
import app.coin.luck.RewardResult as AdResult
import app.coin.luck.AppConfig
import app.coin.ui.RotatingDrawable
import app.coin.utils.TimeFormatter
import ad.scene.SceneAdListener as AdDialogListener
import ad.scene.SceneAdPresenter as CoinAdPresenter
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment

/**
 * getRewardAdSuc selects the button text and is handed back unchanged to onBtn. ondis runs only
 * from the close icon, not from other dismiss paths such as the missing-data check in
 * onViewCreated.
 */
class LuckSuccDialog(
    val res: AppConfig?,
    val ret: AdResult?,
    val getRewardAdSuc: Boolean,
    val ondis: () -> Unit,
    val onBtn: (getRewardAdSuc:Boolean) -> Unit,
    ) : AbsMvpDialogFragment(R.layout.coin__luck_dialog_succ_layout,), AdDialogListener{

    /**
     * A count above zero shows the number and hides close with INVISIBLE, which keeps its layout
     * space; zero or less hides the number and reveals close. For example, 3 shows "3" with close
     * hidden, while 0 shows close.
     */
    override fun onCount(count: Int) {
        if (count>0){
            requireView().findViewById<TextView>(R.id.count_view)?.text=""+count
            requireView().findViewById<TextView>(R.id.count_view)?.visibility=View.VISIBLE
            requireView().findViewById<ImageView>(R.id.close)?.visibility=View.INVISIBLE
        }else{
            requireView().findViewById<TextView>(R.id.count_view)?.visibility=View.INVISIBLE
            requireView().findViewById<ImageView>(R.id.close)?.visibility=View.VISIBLE

        }

    }
    override fun onAdShow() {
    }

    override fun onAdCreateSucc() {
    }

    override fun onAdCreateFail() {
    }

    override fun onAdClose() {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    /**
     * Window attributes are set in onStart, when the dialog window exists; dim 0.9 darkens what is
     * behind, and the window wraps its content and sits centered.
     */
    override fun onStart() {
        super.onStart()
        val window=dialog?.window
        if (window!=null){
            val attributes=window.attributes
            attributes.dimAmount=0.9f
            attributes.width=WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height=WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity= Gravity.CENTER
            window.attributes=attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without both inputs there is nothing to show, so the dialog closes at once without
        // calling onBtn or ondis.
        if (res==null || ret==null){
            dismiss()
            return
        }

        requireView().findViewById<TextView>(R.id.btn).setOnClickListener {
            Analytics.getInstance().recordEvent("Retain_Pop_Click", "Name" to "ScratchyCard")

            onBtn.invoke(getRewardAdSuc)
            dismiss()
        }
        // When expand or its rewardTimesSection is null, the text falls back to the range "2-6".
        requireView().findViewById<TextView>(R.id.btn).text = if (getRewardAdSuc){
            "试试手气视频，奖励可以翻${ConfigManager.getConfig().expand?.rewardTimesSection?:"2-6"}倍哦"
        }else{
            "收入囊中"
        }

        Analytics.getInstance().recordEvent("Retain_Pop_Show", "Name" to "ScratchyCard")

        // The formatted string resources are passed through Html.fromHtml so any markup in them is
        // rendered rather than shown as text.
        requireView().findViewById<TextView>(R.id.text).text= Html.fromHtml(getString(
            R.string.luck_succ_dialog_tip_text, ret.rewardCoin
        ))
        // The total appears twice in the text: as the raw number and as the formatWan form of the
        // same value converted to Long.
        requireView().findViewById<TextView>(R.id.my_coin).text=Html.fromHtml(getString(R.string.luck_succ_dialog_tip_my_text, res.totalCoin,
            TimeFormatter.formatWan(res.totalCoin.toLong())))

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            ondis.invoke()
            dismiss()
        }
        val drawable= context?.let { ContextCompat.getDrawable(it,
            R.drawable.coin__ic_light
        ) }
        // With no context the drawable is null and the bg image is cleared instead of being
        // wrapped in a RotatingDrawable.
        requireView().findViewById<ImageView>(R.id.bg).setImageDrawable(if (drawable!=null) RotatingDrawable(drawable) else null)
        // 获取需要传递的Activity对象
        val activity = activity

        // The ad is requested only while attached to an activity; the presenter is registered
        // first so the getPresenter calls below can find it.
        if (activity != null) {
            registerPresenters(CoinAdPresenter())

            // 设置Presenter
            getPresenter(CoinAdPresenter::class.java).loadAd(
                activity,
                requireView().findViewById<FrameLayout>(R.id.ad_container),
                320,
                AppInitializer.getConfig().adSlots.native,
                "luck_succ_dialog", // 广告来源标识
                6000
            )

            // 加载广告
            getPresenter(CoinAdPresenter::class.java).load()
        }
    }
}
