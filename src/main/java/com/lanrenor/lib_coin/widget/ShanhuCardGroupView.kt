/*
 * A card listing one ShanhuItemView per CoralAD, where tapping an item opens a ShanhuTaskDialog.
 * setData fills the list and reports whether anything was bound; dismissDialog closes the last
 * opened dialog.
 */
package com.lanrenor.lib_coin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import lib.coin.core.account.CoinAccount
import app.coin.ui.ShanhuItemView
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.shanhu.ShanhuTaskDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.tz.sdk.coral.ad.CoralAD

class ShanhuCardGroupView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val inflater = LayoutInflater.from(context)
    private var dialog: ShanhuTaskDialog? = null
    init {
        inflater.inflate(R.layout.coin__account_shanhu_group_layout, this)
        background = resources.getDrawable(R.drawable.coin_account_card_view_bg, null)
    }



    /**
     * Only a visible dialog is dismissed and cleared; otherwise the reference is kept.
     */
    fun dismissDialog() {
        if (dialog?.isVisible == true) {
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * Appends one new child per ad on every call without removing old ones, then binds children by
     * index and hides the ones past the list. A first call with 2 ads leaves 2 children; a second
     * call with 1 ad leaves 3, binds the first and hides the other two. Returns true only when no
     * child was bound, such as an empty list.
     */
    fun setData(coralADs: List<CoralAD>, shanHu: CoinAccount.ShanhuInfo): Boolean {
        val size = coralADs.size
        var release = true
        repeat(size) {
            findViewById<LinearLayout>(R.id.group_view).addView(
                ShanhuItemView(context, null),
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            )
        }

        repeat(findViewById<LinearLayout>(R.id.group_view).childCount) {
            val item = coralADs.getOrNull(it)
            val view = findViewById<LinearLayout>(R.id.group_view).getChildAt(it)
            if (item != null && view is ShanhuItemView) {
                release = false
                view.bind(item, shanHu.getConfig()) {
                    // Each tap builds a new dialog and replaces the stored one. It is shown only
                    // when the context is an AbsMvpActivity, since that supplies the fragment
                    // manager.
                    this.dialog = ShanhuTaskDialog(item, shanHu.getConfig())
                    if (context is AbsMvpActivity) {
                        dialog?.show((context as AbsMvpActivity).supportFragmentManager)
                    }
                }
                view.visibility = VISIBLE
            } else {
                view.visibility = GONE
            }
        }
        return release
    }
}
