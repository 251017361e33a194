/*
 * Shows an account-cancellation screen that lists three clauses, each with a checkbox, and asks
 * CancelPresenter to cancel the account only when every clause is ticked. The adapter's convert
 * writes each checkbox state straight into its ClauseItem, so the cancel button can read the ticks
 * back from the adapter's data list. The presenter answers through onCancelSuc, which toasts and
 * closes the screen, or onCancelFail, which only toasts. The presenter is registered in onCreate
 * before any click handler reaches it through getPresenter.
 */
package com.lanrenor.lib_coin.account.cancel

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.coin.sdk.account.cancel.CancelPresenter
import app.coin.sdk.account.cancel.CancelView
import app.coin.sdk.account.cancel.ClauseItem
import app.coin.utils.DensityUtil
import app.coin.utils.ToastUtil
import ad.util.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity

class CancelActivity : AbsMvpActivity(R.layout.coin__account_cancel_activity_layout), CancelView {

    /**
     * Builds a new list on every read, with each clause unchecked. onCreate reads it once and
     * gives that list to the adapter, so a later read would not see any ticks.
     */
    private val clauseData: MutableList<ClauseItem>
        get() {
            val list = ArrayList<ClauseItem>()
            list.add(ClauseItem("绑定的微信号在7天内无法再次注册和绑定", false))
            list.add(ClauseItem("账号所获得的所有红包余额将被清零", false))
            list.add(ClauseItem("对应的会员等级、金币或积分将被清零", false))
            return list
        }

    /**
     * Keeps the screen open so the user can press the cancel button again.
     */
    override fun onCancelFail() {
        ToastUtil.show("很抱歉，注销失败，请稍后重试")
    }

    override fun onCancelSuc() {
        ToastUtil.show("注销成功")
        finish()
    }

    // BRVAH keeps the setter of `data` internal
    @Suppress("INVISIBLE_SETTER", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        expandActivity(1)
        registerPresenters(arrayOf(CancelPresenter()))
        findViewById<ImageView>(R.id.pic_view)
                .setOnClickListener { it: View -> finish() }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val clauseAdapter = ClauseAdapter()
        clauseAdapter.data = clauseData
        findViewById<RecyclerView>(R.id.recycler_view).adapter = clauseAdapter
        findViewById<RecyclerView>(R.id.recycler_view)
                .addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Adds 10dp below every clause row. The other sides keep whatever the
                        // superclass call set.
                        outRect.bottom = DensityUtil.dp2px(this@CancelActivity, 10f)
                    }
                })
        findViewById<TextView>(R.id.btn_continue_use)
                .setOnClickListener { it: View -> finish() }
        findViewById<TextView>(R.id.btn_cancel_use)
                .setOnClickListener {
                    // Ticks live only in the adapter's ClauseItem objects, so they are collected
                    // from there rather than from the views.
                    val data = clauseAdapter.data
                    val checkData = ArrayList<ClauseItem>()
                    for (item in data) {
                        if (item.isChecked) {
                            checkData.add(item)
                        }
                    }
                    // All clauses must be ticked. For example, two of three ticked gives 2 against
                    // 3, so a toast asks the user to tick all of them. An empty list would give 0
                    // against 0 and go ahead.
                    if (checkData.size == clauseAdapter.data.size) {
                        Logger.log("maple", "cancel >>>>>>>")
                        getPresenter(CancelPresenter::class.java).cancelAccount()
                    } else {
                        ToastUtil.show("您需勾选同意所有条款，才可以继续注销")
                    }
                }
    }

    class ClauseAdapter : BaseQuickAdapter<ClauseItem, BaseViewHolder>(R.layout.coin__account_cancel_clause_item_layout) {
        /**
         * This listener is the only place isChecked changes. Each bind sets the row's text and
         * points its checkbox at the current item.
         */
        override fun convert(holder: BaseViewHolder, item: ClauseItem) {
            holder.setText(R.id.tv_clause, item.text)
            (holder.getView(R.id.cb_ok) as CheckBox).setOnCheckedChangeListener { _, isChecked -> item.isChecked = isChecked }
        }
    }
}
