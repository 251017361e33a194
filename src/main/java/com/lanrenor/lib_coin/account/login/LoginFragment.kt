/*
 * Runs the login flow inside a dialog fragment that dismisses itself when the bind succeeds.
 * onViewCreated registers the presenter, loads its data and subscribes to LoginManager and the
 * event bus; onDestroyView removes both subscriptions, so they last only as long as the view. Bus
 * login events go to the presenter, which answers through the LoginView callbacks with a toast and
 * dismissal or a failure dialog. Every analytics step recorded here uses fromi 2, including the
 * step recorded by the cancel listener attached to the dialog.
 */
package com.lanrenor.lib_coin.account.login

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ads.LoginManager
import app.coin.core.account.login.LoginPresenter
import app.coin.core.account.login.LoginView
import ad.coin.core.dialog.callback.AdResult as OnTipsClickListener
import app.coin.core.common.event.LoginEvent
import app.eventbus.support.util.EventBusHelper
import app.analytics.impl.Analytics
import ad.util.Logger
import app.coin.utils.ToastUtil as ToastHelper
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.TipsDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginFragment : AbsMvpDialogFragment(R.layout.coin__account_fragment_login), LoginView, LoginManager.LoginListener {

    override val cancelOutside: Boolean get() {
        return true
    }

    override fun onLogin(userId: Long, isNew: Boolean, isFirst: Boolean) {
    }

    override fun onLogout(userId: Long) {
    }


    /**
     * Does the same check as the activity but tags it fromi 2: steps 1 plus a hint dialog when
     * WeChat is missing, and steps 0 otherwise.
     */
    private fun permisAfter() {
        if (!this.getPresenter(LoginPresenter::class.java).isWxInstalled()) {
            Analytics.getInstance().recordEvent("analytics_login_step", Pair("fromi", 2), Pair("steps", 1))
            TipsDialog.BUILDER().apply {
                setTitle("未检测到微信")
                setContent("请安装微信之后，再次登录")
            }.build(context).show()
        } else {
            Analytics.getInstance().recordEvent("analytics_login_step", Pair("fromi", 2), Pair("steps", 0))
        }
    }

    override fun onMoneyGet(money: String) {
    }

    /**
     * dismissAllowingStateLoss closes the dialog even after the host has saved its state, where
     * plain dismiss would throw.
     */
    override fun onBindWeChat(userId: Long) {
        ToastHelper.show("登录成功")

        dismissAllowingStateLoss()
    }

    override fun onUnBindWeChat(userId: Long) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // registerPresenters must come before loadData and every later getPresenter call. Because
        // this runs on each view creation, a recreated view registers a fresh presenter.
        registerPresenters(arrayOf(LoginPresenter()))
        getPresenter(LoginPresenter::class.java).loadData()
        LoginManager.addListener(this)


        EventBusHelper.register(this)

        // getView() is non-null here because the view already exists. Unlike the activity's login
        // button, this one records no LoginClick event.
        getView()!!.findViewById<TextView>(R.id.login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                permisAfter()
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Attaches the shared cancel listener, which records fromi 2, steps 2 when this dialog is
        // cancelled.
        dialog.setOnCancelListener(CancelAnalyticsListener)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LoginManager.removeListener(this)
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: LoginEvent) {
        getPresenter(LoginPresenter::class.java).handleLogin(event.value)
    }

    override fun onUserHasCancelled() {
        // The null check skips the dialog when the fragment is no longer attached to an activity.
        // The OK button uses the no-op listener.
        val activity = this.activity
        if (activity != null) {
            TipsDialog.BUILDER().apply {
                setTitle("登录失败")
                setContentRes(R.string.coin__user_has_cancelled)
                setOkText("我已知晓")
                setOkListener(NoopDialogClickListener)
            }.build(activity).show()
        }

    }

    override fun onUserNeedReRegister() {
        val activity = activity

        if (activity != null) {
            TipsDialog.BUILDER().apply {
                setTitle("登录失败")
                setContentRes(R.string.coin__user_need_reregister)
                setOkText("继续使用")
                setOkListener(object : OnTipsClickListener<TipsDialog> {
                    override fun onClick(dialog: TipsDialog, view: View?): Boolean {
                        // Unlike the activity, records no analytics before calling handleLogin
                        // with value 1.
                        Logger.log("devlog", "重新注册")
                        getPresenter(LoginPresenter::class.java).handleLogin(1)
                        getPresenter(LoginPresenter::class.java).isWxInstalled()
                        return false
                    }
                })
            }.build(activity).show()
        }

    }


}
