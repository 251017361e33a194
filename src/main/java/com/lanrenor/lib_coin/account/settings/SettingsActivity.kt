/*
 * Settings screen that wires each settings row to its action and shows the current user's avatar,
 * name and logout option. On creation it registers a SettingsPresenter for logout and subscribes
 * to LoginManager, and it unsubscribes in onDestroy. WeChat bind and unbind events rerun
 * updateLogout, so the header and logout row follow the login state. Going offline closes the
 * screen.
 */
package com.lanrenor.lib_coin.account.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.lanrenor.lib_coin.R
import com.lanrenor.lib_coin.account.cancel.CancelActivity
import com.lanrenor.lib_coin.account.report.ReportDialog
import com.lanrenor.lib_coin.core.components.TipsDialog
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import com.lanrenor.lib_coin.core.mvp.AbsMvpDialogFragment
import com.lanrenor.lib_coin.widget.SettingsItem
import lib.coin.base.CoinConfig
import app.ads.LoginManager
import lib.coin.base.account.settings.SettingsPresenter
import lib.coin.base.account.settings.SettingsView
import ad.util.DeviceInfo

class SettingsActivity : AbsMvpActivity(R.layout.coin__account_activity_settings),LoginManager.LoginListener,
    SettingsView {
    override fun onOffLine() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<SettingsItem>(R.id.service).setOnClickListener(ServiceClickListener)
        findViewById<SettingsItem>(R.id.privacy).setOnClickListener(PrivacyClickListener)
        // The version row shows the version name prefixed with "v", e.g. "v1.2.3".
        findViewById<SettingsItem>(R.id.version).setDes("v" + DeviceInfo.getVersionName())
        findViewById<SettingsItem>(R.id.version).setOnClickListener(VersionClickListener)
        findViewById<SettingsItem>(R.id.logout).setOnClickListener {
            // The presenter is looked up only when tapped, which is after registerPresenters near
            // the end of onCreate has run.
            getPresenter(SettingsPresenter::class.java).logout()
        }
        findViewById<SettingsItem>(R.id.cancel).setOnClickListener {
            val context: Context = this
            val intent = Intent(context, CancelActivity::class.java)
            // Starting from a non-activity context requires a new task
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        // The download row appears only when downloadSwitch equals 1. Any other value hides it,
        // though its listener is still attached.
        findViewById<SettingsItem>(R.id.get_download).isVisible = (CoinConfig.instance.downloadSwitch == 1)
        findViewById<SettingsItem>(R.id.get_download).setOnClickListener(ClipboardCopyListener)
        findViewById<SettingsItem>(R.id.qa).setOnClickListener {
            // Shows a fixed multi-line tips dialog whose content lines are joined with newlines
            // into one string.
            val builder = TipsDialog.BUILDER()
            builder.setTitle("哪些情况会导致提现或者看视频异常")
            builder.setContent("1、通过作弊软件进行操作\n2、被微信风控拦截\n3、在root过的手机上使用\n" +
                    " 4、在模拟器上使用 \n" +
                    " 5、刷机或通过软件窜改手机信息 \n" +
                    " 6、反复卸载安装恶意刷量 \n" +
                    " 7、其他恶意行为")
            builder.build(this).show()
        }

        findViewById<SettingsItem>(R.id.feed_back).setOnClickListener {
           val dialog: AbsMvpDialogFragment =  ReportDialog()
            dialog.show(supportFragmentManager)
        }
        registerPresenters(arrayOf(SettingsPresenter()))
        // The listener is removed in onDestroy. Without that, LoginManager would keep a reference
        // to this finished activity.
        LoginManager.addListener(this)
        updateLogout()
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.removeListener(this)
    }

    override fun onBindWeChat(memberId: Long) {
        updateLogout()
    }

    override fun onUnBindWeChat(memberId: Long) {
        updateLogout()
    }

    override fun onLogin(memberId: Long, isNewLogin: Boolean, isRestored: Boolean) {
    }

    override fun onLogout(memberId: Long) {

    }

    /**
     * Refreshes the header and logout row from LoginManager. Only a WeChat login loads the user's
     * avatar URL. Otherwise Glide gets null and shows the default avatar set as both placeholder
     * and error. The name label shows the nickname with memberId in parentheses when
     * WeChat-logged-in, e.g. "nick(42)", or a guest label otherwise. If getUserInfo returns null,
     * the label is left unchanged.
     */
    private fun updateLogout(){
        val loggedIn = LoginManager.isWeChatLoggedIn()

        var headUrl : String? = null
        if (loggedIn){
            val userInfo = LoginManager.getUserInfo()
            headUrl = userInfo?.avatar
        }
        Glide.with(this)
            .load(headUrl)
            .placeholder(R.mipmap.coin__default_avatar)
            .error(R.mipmap.coin__default_avatar)
            .into(findViewById<ImageView>(R.id.pic_view))
        val userInfo1 = LoginManager.getUserInfo()
        if (userInfo1 != null) {
            findViewById<TextView>(R.id.user_name).text = if(LoginManager.isWeChatLoggedIn()) userInfo1.nickname + "("+userInfo1.memberId + ")" else "游客"
        }
        // The logout row is visible only while the user is logged in with WeChat.
        if (LoginManager.isWeChatLoggedIn()){
            findViewById<SettingsItem>(R.id.logout).isVisible = true
        }else{
            findViewById<SettingsItem>(R.id.logout).isVisible = false
        }
    }

    override fun light(): Boolean {
        return true
    }
}
