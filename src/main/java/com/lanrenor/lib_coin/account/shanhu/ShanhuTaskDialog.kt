/*
 * Dialog fragment that shows one Coral ad's icon, title, description and coin reward and binds the
 * ad to an ADContainer. Its close button does not close it straight away. Instead it opens a
 * TipsDialog warning that the coins will be lost. Giving up the reward dismisses this fragment,
 * and continuing the task leaves it open.
 */
package com.lanrenor.lib_coin.account.shanhu

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.core.module.shanhu.ShanhuTaskPresenter
import app.ads.core.module.shanhu.ShanhuTaskView
import com.bumptech.glide.Glide
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.TipsDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.core.ui.ADContainer

class ShanhuTaskDialog(private val coralAD: CoralAD? = null, private val coin: Int = 0) :
    AbsMvpDialogFragment(R.layout.coin__ad_shanhu_task_dialog_layout), ShanhuTaskView {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored by the system, the dialog has no ad (it can't be kept), so it closes.
        val coralAD = coralAD ?: return dismissAllowingStateLoss()
        // Registered only when an ad is present; the restored case has already returned.
        registerPresenters(ShanhuTaskPresenter())
        Glide.with(this)
            .load(coralAD.icon)
            .into(requireView().findViewById<ImageView>(R.id.icon))
        requireView().findViewById<TextView>(R.id.title).setText(coralAD.title)
        requireView().findViewById<TextView>(R.id.des).setText(coralAD.description)
        requireView().findViewById<TextView>(R.id.tv_coin).setText("${coin}")
        // Gives the ad model to the SDK container that shows the ad.
        view.findViewById<ADContainer>(R.id.ad_container).setAdModel(coralAD)
        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            TipsDialog.BUILDER().apply {
                setTitle("温馨提示")
                setContent("完成本次下载任务可获得${coin}金币,现在关闭无法领取哦~")
                setOkText("继续任务")
                setCancelText("放弃奖励")
                // Continue button: the listener only returns false and takes no action, so the
                // task dialog stays open.
                setOkListener(NoDismissListener.instance)
                // Give-up button: dismisses this task dialog, not the TipsDialog, and returns
                // false like the continue listener.
                setCancelBtnListener { dialog, v ->
                    this@ShanhuTaskDialog.dismiss()
                    false
                }
            }.build(context).show()
        }
    }
}
