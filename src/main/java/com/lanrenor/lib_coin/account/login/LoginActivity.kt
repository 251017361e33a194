/*
 * Runs a full-screen login flow through a login presenter and reports each step to analytics.
 * onCreate registers the presenter, wires the login, terms, privacy and close controls, and
 * subscribes to LoginManager and the event bus; onDestroy undoes both subscriptions. Login events
 * from the bus go to the presenter's handleLogin, and the presenter answers through the LoginView
 * callbacks: bind, cancellation or re-registration. Close and back never leave directly; they open
 * a confirm dialog first.
 */
package com.lanrenor.lib_coin.account.login

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.LoginManager
import app.coin.core.account.login.LoginPresenter
import app.coin.core.account.login.LoginView
import app.coin.config.ConfigManager
import ad.coin.core.dialog.callback.AdResult as OnTipsClickListener
import app.coin.core.common.event.LoginEvent
import app.eventbus.support.util.EventBusHelper
import app.analytics.impl.Analytics
import core.platform.base.util.storage.KeyValueStoreProvider
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.TipsDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : AbsMvpActivity(R.layout.coin__account_activity_login), LoginView, LoginManager.LoginListener {
    override fun finish() {
        super.finish()
    }

    override fun onLogin(userId: Long, isNew: Boolean, isFirst: Boolean) {
    }

    override fun onLogout(userId: Long) {
    }


    /**
     * Asks the user to confirm leaving. The OK button reruns the WeChat check through permisAfter,
     * while the cancel button records fromi 1, steps 2 and then finishes the activity.
     */
    private fun checkExit() {
        TipsDialog.BUILDER().apply {
            setTitle("未开通提现")
            setContent("登录即可提现，看视频还能持续赚钱，当天可提现！确定放弃吗？")
            setOkText("微信提现")
            setCancelText("放弃开通")
            setOkListener(object : OnTipsClickListener<TipsDialog> {
                override fun onClick(dialog: TipsDialog, view: View?): Boolean {
                    permisAfter()
                    return false
                }
            })
            setCancelBtnListener(object : OnTipsClickListener<TipsDialog> {
                override fun onClick(dialog: TipsDialog, view: View?): Boolean {
                    Analytics.getInstance().recordEvent("analytics_login_step", Pair("fromi", 1), Pair("steps", 2))
                    this@LoginActivity.finish()
                    return false
                }
            })
        }.build(findViewById<ImageView>(R.id.close).context).show()
    }


    /**
     * Records the login-step event with fromi 1: steps 1 plus a hint dialog when the presenter
     * reports WeChat missing, and steps 0 otherwise. The fragment records the same steps with
     * fromi 2.
     */
    private fun permisAfter() {
        if (!this.getPresenter(LoginPresenter::class.java).isWxInstalled()) {
            Analytics.getInstance().recordEvent("analytics_login_step", Pair("fromi", 1), Pair("steps", 1))
            TipsDialog.BUILDER().apply {
                setTitle("未检测到微信")
                setContent("请安装微信之后，再次登录")
            }.build(this@LoginActivity).show()
        } else {
            Analytics.getInstance().recordEvent("analytics_login_step", Pair("fromi", 1), Pair("steps", 0))
        }
    }

    override fun onMoneyGet(money: String) {
    }

    /**
     * Saves the login_ed flag, then calls setResult before finish so that the launching activity
     * receives RESULT_OK.
     */
    override fun onBindWeChat(userId: Long) {

        KeyValueStoreProvider
            .getStore()
            .putBoolean("login_ed", true)

        setResult(Activity.RESULT_OK)

        finish()
    }

    override fun onUnBindWeChat(userId: Long) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register presenters before any getPresenter call, including the ones in the click
        // handlers and callbacks below.
        registerPresenters(arrayOf(LoginPresenter()))
        expandActivity(1)
        findViewById<LinearLayout>(R.id.login).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                permisAfter()
                Analytics.getInstance().recordEvent(
                    "LoginClick",
                    Pair("from", 2)
                )
            }

        })
        findViewById<TextView>(R.id.service).setOnClickListener(ServiceClickListener)
        findViewById<TextView>(R.id.privacy).setOnClickListener(PrivacyClickListener)

        findViewById<TextView>(R.id.service).apply {
            // Assigning flags replaces every existing paint flag with the underline flag alone.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        findViewById<TextView>(R.id.privacy).apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
        }
        // Both subscriptions are removed in onDestroy, so a destroyed activity gets no login
        // callbacks or bus events.
        LoginManager.addListener(this)

        EventBusHelper.register(this)


        findViewById<ImageView>(R.id.close).setOnClickListener {
            checkExit()
        }

        findViewById<TextView>(R.id.title_view).apply {
            text = ConfigManager.appLabel
        }

        findViewById<ImageView>(R.id.icon_view).apply {
            setImageDrawable(ConfigManager.appIcon)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.removeListener(this)
        EventBusHelper.unregister(this)
    }

    /**
     * Delivered on the main thread, so UI work started from here runs on the UI thread;
     * event.value goes to handleLogin unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: LoginEvent) {
        getPresenter(LoginPresenter::class.java).handleLogin(event.value)
    }


    /**
     * The OK button calls moveTaskToBack(true). This sends the whole task to the background
     * instead of finishing, so this activity stays on the back stack.
     */
    override fun onUserHasCancelled() {

        TipsDialog.BUILDER().apply {
            setTitle("登录失败")
            setContentRes(R.string.coin__user_has_cancelled)
            setOkText("我已知晓")
            setOkListener(object : OnTipsClickListener<TipsDialog> {
                override fun onClick(dialog: TipsDialog, view: View?): Boolean {
                    this@LoginActivity.moveTaskToBack(true)
                    return false
                }
            })
        }.build(this).show()
    }


    /**
     * On OK, records analytics_user_cancellation with attr_int_count 3, then calls handleLogin
     * with value 1.
     */
    override fun onUserNeedReRegister() {


        TipsDialog.BUILDER().apply {
            setTitle("登录失败")
            setContentRes(R.string.coin__user_need_reregister)
            setOkText("继续使用")
            setOkListener(object : OnTipsClickListener<TipsDialog> {
                override fun onClick(dialog: TipsDialog, view: View?): Boolean {
                    Analytics.getInstance()
                        .recordEvent(
                            "analytics_user_cancellation",
                            Pair(
                                "attr_int_count",
                                3
                            )
                        )
                    this@LoginActivity.getPresenter(LoginPresenter::class.java).handleLogin(1)
                    this@LoginActivity.getPresenter(LoginPresenter::class.java).isWxInstalled()
                    return false
                }
            })
        }.build(this).show()


    }


    /**
     * Skips super.onBackPressed, so back only opens the exit confirmation. In this class the
     * activity finishes only from that cancel button or from onBindWeChat.
     */
    override fun onBackPressed() {
        checkExit()
    }


}
