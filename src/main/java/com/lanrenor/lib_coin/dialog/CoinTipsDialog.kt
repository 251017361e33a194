/*
 * Dialog that shows a scrollable list of tip cards and sizes its scroll area to three quarters of
 * the screen. It registers a TipsPresenter, asks it to load, and takes the tip groups through the
 * ConfigListener callback. That callback grows the card container to at least the number of
 * groups, binds each card to the group at the same index, and hides the rest.
 */
package com.lanrenor.lib_coin.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.rallebex.lib.app_proxy.app.AppProxy
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import com.lanrenor.lib_coin.widget.TipsCardView
import app.coin.sdk.tips.ConfigListener
import app.coin.config.ConfigManager
import app.coin.sdk.tips.TipsPresenter
import app.coin.utils.DensityUtil
import app.coin.utils.DensityUtil as DimenUtil

class CoinTipsDialog : AbsMvpDialogFragment(R.layout.coin__account_dialog_tips_layout), ConfigListener {

    /**
     * Thirteen dp in pixels, used for the left, right and bottom card margins.
     */
    private val marTopAndH: Int = DimenUtil.dp(AppProxy.getApp(), 13f).toInt()
    private val cardCornerRadius: Float = DimenUtil.dpInt(AppProxy.getApp(), 10)
    private val cardElevation: Float = DimenUtil.dpInt(AppProxy.getApp(), 4)


    override fun onConfigGet(group: List<ConfigManager.TipGroup>) {
        // Returns without building anything if the fragment is detached.
        val context = context ?: return
        val configSize = group.size
        val realSize = requireView().findViewById<LinearLayout>(R.id.tips_group).childCount
        // Adds only the missing cards. With 5 groups and 3 cards, 2 are added; with 2 groups and 3
        // cards the range is empty and nothing is added.
        for (i in 0 until (configSize - realSize)) {
            // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            val params = LinearLayout.LayoutParams(-1, -2)

            val tips = TipsCardView(context, null)
            tips.radius = cardCornerRadius
            // View elevation exists only from API 21, so older devices get flat cards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tips.elevation = cardElevation
            }
            params.leftMargin = marTopAndH
            params.rightMargin = marTopAndH
            params.bottomMargin = marTopAndH
            requireView().findViewById<LinearLayout>(R.id.tips_group).addView(tips, params)
        }

        val childCount = requireView().findViewById<LinearLayout>(R.id.tips_group).childCount
        // Cards are reused across calls. In the 2-groups, 3-cards case, cards 0 and 1 are bound
        // and shown while card 2 is hidden. Any child that is not a TipsCardView is also hidden.
        for (i in 0 until childCount) {
            val bean = group.getOrNull(i)
            val child = requireView().findViewById<LinearLayout>(R.id.tips_group).getChildAt(i)
            if (bean != null && child is TipsCardView) {
                child.setData(bean)
                child.visibility = View.VISIBLE
            } else {
                child.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before the getPresenter call below, so that lookup can find the
        // presenter.
        registerPresenters(TipsPresenter())
        run {
            val scroll = requireView().findViewById<NestedScrollView>(R.id.scroll)
            val lp = scroll.layoutParams
            // On a 2000-pixel-tall screen this sets the scroll height to 1500 pixels.
            lp.height = (DensityUtil.getScreenHeight(context).toFloat() * 0.75).toInt()
            scroll.layoutParams = lp
        }
        getPresenter(TipsPresenter::class.java).load()
        requireView().findViewById<TextView>(R.id.btn_ok).setOnClickListener{
            dismiss()
        }
    }
}
