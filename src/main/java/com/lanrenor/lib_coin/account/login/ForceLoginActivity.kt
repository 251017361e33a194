/*
 * Runs a login screen that steers the user toward a WeChat login before leaving. Both login entry
 * points start a storage and phone permission request, then check that WeChat is installed and
 * show a tip dialog if it is not. A QqExpressAd event from the event bus, delivered on the main
 * thread, carries a member id that LoginPresenter binds. When onBindWeChat is called, the screen
 * stores "login_ed" and closes after a short delay. Back press opens a retry-or-give-up dialog
 * instead of closing. onCreate registers the activity with LoginManager and the event bus, and
 * onDestroy unregisters both, so callbacks stop when the screen goes away.
 */
package com.lanrenor.lib_coin.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ads.CoinHolder
import app.ads.LoginManager
import app.coin.core.account.login.LoginPresenter
import app.coin.core.account.login.LoginView
import app.coin.config.ConfigManager
import app.coin.config.UiDispatcher
import app.coin.sdk.common.event.QqExpressAd
import app.coin.sdk.store.AgreementStore
import app.coin.sdk.store.permission.PermissionChecker
import app.eventbus.support.util.EventBusHelper as EventBusUtil
import app.analytics.impl.Analytics
import ad.util.Logger
import core.platform.base.util.storage.KeyValueStoreProvider
import app.coin.utils.ToastUtil as ToastHelper
import com.blankj.utilcode.util.PermissionUtils
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.core.components.TipsDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.dialog.WelComeDialog
import com.lanrenor.lib_coin.widget.LoginBoomView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ForceLoginActivity : AbsMvpActivity(R.layout.coin__account_activity_login_force), LoginView, LoginManager.LoginListener {

    /**
     * The OK button re-runs the permission flow. The cancel button logs analytics step 2 and
     * closes the screen at once.
     */
    private fun checkExit() {
        val builder = TipsDialog.BUILDER()
        builder.setTitle("未开通提现")
        builder.setContent("登录即可提现，看视频还能持续赚钱，当天可提现！确定放弃吗？")
        builder.setOkText("微信提现")
        builder.setCancelText("放弃开通")
        builder.setOkListener { _, _ ->
            permisAfter()
            false
        }
        builder.setCancelBtnListener { _, _ ->
            Analytics.get().recordEvent("analytics_login_step",
                    "fromi" to 1,
                    "steps" to 2)
            exit(false)
            false
        }
        val config = builder.build(this)
        config.show()
    }

    /**
     * With delayed true, finish runs 200 ms later through UiDispatcher; this is used after a
     * successful bind. With false, the screen closes immediately.
     */
    private fun exit(delayed: Boolean) {
        Logger.log("birch", delayed.toString())
        if (delayed) {
            UiDispatcher.postDelayed(200L) { finish() }
        } else {
            finish()
        }
    }

    /**
     * Asks for the storage and phone permission groups. The callback is attached before request()
     * starts the prompt, and the outcome is stored in PermissionChecker as 1 when granted or -1
     * when denied.
     */
    private fun permisAfter() {
        Analytics.get().recordEvent("temp_permis")
        val request = PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.PHONE")
        request.callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: List<String>) {
                PermissionChecker.setPermissionResult(1)
                val isSuc = getPresenter(LoginPresenter::class.java).isWeChatInstalled
                if (!isSuc) {
                    val builder = TipsDialog.BUILDER()
                    builder.setTitle("未检测到微信")
                    builder.setContent("请安装微信之后，再次登录")
                    val config = builder.build(this@ForceLoginActivity)
                    config.show()
                }
                Analytics.get().recordEvent("temp_permis_succ", "res" to isSuc)
            }

            // If the permissions may still be asked for again, the same WeChat check runs as after
            // a grant. Otherwise a toast says these permissions are required before withdrawal.
            override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                Analytics.get().recordEvent("temp_permis_fail")
                PermissionChecker.setPermissionResult(-1)
                if (PermissionChecker.canRequestAgain()) {
                    val isSuc = getPresenter(LoginPresenter::class.java).isWeChatInstalled
                    if (!isSuc) {
                        val builder = TipsDialog.BUILDER()
                        builder.setTitle("未检测到微信")
                        builder.setContent("请安装微信之后，再次登录")
                        val config = builder.build(this@ForceLoginActivity)
                        config.show()
                    }
                } else {
                    ToastHelper.show("为保证运营安全，获取手机信息和存储权限属于提现功能的必要权限，请授予后再试")
                }
            }
        })
        request.request()
    }

    /**
     * Back never finishes the screen directly. It closes only through the dialog's give-up button
     * or after a bind.
     */
    override fun onBackPressed() {
        checkExit()
    }

    /**
     * Stores the logged-in flag before exit(true), so the flag is saved before the 200 ms delayed
     * finish.
     */
    override fun onBindWeChat(memberId: Long) {
        KeyValueStoreProvider.get().putBoolean("login_ed", true)
        exit(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerPresenters(arrayOf(LoginPresenter()))
        expandActivity(1)
        Logger.log("maple", "ForceLoginActivity red_package_random >>> ${KeyValueStoreProvider.get().getInt("red_package_random", 0)}")
        // Only the value 1 shows the three bottom views. Any other value, including the default 0
        // for a missing key, hides them.
        if (KeyValueStoreProvider.get().getInt("red_package_random", 0) == 1) {
            findViewById<LoginBoomView>(R.id.login_boom_view).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.bottom_iv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.bottom_tv).visibility = View.VISIBLE
        } else {
            findViewById<LoginBoomView>(R.id.login_boom_view).visibility = View.GONE
            findViewById<ImageView>(R.id.bottom_iv).visibility = View.GONE
            findViewById<TextView>(R.id.bottom_tv).visibility = View.GONE
        }
        // Both entry points run the same permission flow. They differ only in the "from" value, 0
        // here and 1 below.
        findViewById<TextView>(R.id.login).setOnClickListener {
            permisAfter()
            Analytics.get().recordEvent("LoginClick",
                    "from" to 0)
        }
        findViewById<FrameLayout>(R.id.click_view).setOnClickListener {
            Analytics.get().recordEvent("LoginClick",
                    "from" to 1)
            permisAfter()
        }
        // 用户协议和条款
        findViewById<TextView>(R.id.service).setOnClickListener { CoinHolder.getInstance().openServiceAgreement() }
        findViewById<TextView>(R.id.privacy).setOnClickListener { CoinHolder.getInstance().openPrivacyPolicy() }

        // The agreement is loaded only if the user has already agreed. Otherwise the welcome
        // dialog further down is shown instead.
        if (AgreementStore.isAgreed()) {
            getPresenter(LoginPresenter::class.java).loadAgreement()
        }

        findViewById<TextView>(R.id.service).paint
                .setFlags(Paint.UNDERLINE_TEXT_FLAG)
        findViewById<TextView>(R.id.privacy).paint
                .setFlags(Paint.UNDERLINE_TEXT_FLAG)
        // These registrations are paired with the unregistrations in onDestroy.
        LoginManager.addListener(this)
        EventBusUtil.register(this)

        if (!AgreementStore.isAgreed()) {
            val welComeDialog = WelComeDialog(this)
            welComeDialog.setOnDismissListener { }
            welComeDialog.show()
        }

        findViewById<TextView>(R.id.title_view).text = ConfigManager.appLabel
        findViewById<ImageView>(R.id.icon_view).setImageDrawable(ConfigManager.appIcon)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.removeListener(this)
        EventBusUtil.unregister(this)
    }

    override fun onLogin(memberId: Long, fromLoginActivity: Boolean, warmLogin: Boolean) {

    }

    override fun onLogout(memberId: Long) {

    }

    /**
     * Reveals the money layout and grows the amount from zero scale to full size using the
     * animator's default duration.
     */
    override fun onMoneyGet(money: String) {
        findViewById<TextView>(R.id.money).text = money
        findViewById<ConstraintLayout>(R.id.money_layout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.money).scaleX = 0f
        findViewById<TextView>(R.id.money).scaleY = 0f
        findViewById<TextView>(R.id.money).animate()
                .scaleY(1f)
                .scaleX(1f)
                .start()
    }

    /**
     * Delivered on the main thread, so the presenter call starts from the UI thread. The result
     * comes back through onBindWeChat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: QqExpressAd) {
        Logger.log("birch", event.toString())
        getPresenter(LoginPresenter::class.java).bindWeChat(event.memberId)
    }

    override fun onUnBindWeChat(memberId: Long) {

    }

    /**
     * The OK button sends the whole task to the background instead of finishing only this screen.
     */
    override fun onUserHasCancelled() {
        val builder = TipsDialog.BUILDER()
        builder.setTitle("登录失败")
        builder.setContentRes(R.string.coin__user_has_cancelled)
        builder.setOkText("我已知晓")
        builder.setOkListener { _, _ ->
            moveTaskToBack(true)
            false
        }
        val config = builder.build(this)
        config.show()
    }

    /**
     * The OK button logs a count of 3 and resets the presenter's loginStep to 1 before the
     * dialog's listener returns.
     */
    override fun onUserNeedReRegister() {
        val builder = TipsDialog.BUILDER()
        builder.setTitle("登录失败")
        builder.setContentRes(R.string.coin__user_need_reregister)
        builder.setOkText("继续使用")
        builder.setOkListener { _, _ ->
            Analytics.get().recordEvent("analytics_user_cancellation",
                    "attr_int_count" to 3)
            getPresenter(LoginPresenter::class.java).loginStep = 1
            getPresenter(LoginPresenter::class.java).isWeChatInstalled
            false
        }
        val config = builder.build(this)
        config.show()
    }
}
