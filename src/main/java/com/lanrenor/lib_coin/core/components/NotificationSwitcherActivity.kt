/*
 * Runs a two-step permission flow. On first creation it registers a NotificationPresenter, opens
 * the system notification settings with request code 1324, and starts ToastPermActivity as an
 * on-screen hint 200 ms later. When the user comes back, onActivityResult checks whether
 * notifications are now on, records analytics, and either finishes or checks the background-start
 * permission. On devices where both isVivoDevice and isOreoOrLater hold and that check fails,
 * toBGForeGRoundLimit opens a permission-manager screen with request code 1888, and its result
 * returns to the same method. Granted paths hand off to NotificationPresenter.proceed(), and the
 * NotificationView callback onOpenFinish closes the activity.
 */
package com.lanrenor.lib_coin.core.components

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.core.os.postDelayed
import app.analytics.impl.Analytics
import ad.util.Logger
import app.coin.config.UiDispatcher
import app.coin.lib.core.notify.NotificationPresenter
import app.coin.lib.core.notify.NotificationView
import app.coin.utils.PermissionChecker
import app.coin.utils.ToastUtil
import com.kwai.video.player.KsMediaPlayerInitConfig
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity
import java.lang.reflect.Field

class NotificationSwitcherActivity : AbsMvpActivity(), NotificationView {

    /**
     * Picks the settings screen by API level. API 26+ uses the official app notification settings
     * action with EXTRA_APP_PACKAGE. API 21–25 uses the same action string with the "app_package"
     * and "app_uid" extras. Older versions fall back to the app details page. Returns false if the
     * launch throws.
     */
    private fun gotoSetting(context: Context, requestCode: Int): Boolean {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        // The cast requires context to be an Activity. A ClassCastException from any other
        // context, or a failed launch, is caught below and returns false.
        return try {
            // 启动设置界面并传入 requestCode
            (context as Activity).startActivityForResult(intent, requestCode)
            // The hint starts 200 ms after the settings launch is issued, so it is launched after
            // that screen rather than before it.
            UiDispatcher.handler.postDelayed(200) {
                ToastPermActivity.startActivity("允许通知")
            }
            true
        } catch (e: Exception) {
            Log.w("UTAG", "Unknown error", e)
            false
        }
    }

    /**
     * resultCode is only logged. Each decision rests on asking PermissionChecker again, and a
     * request code other than 1324 or 1888 just finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1324 -> {//通知权限
                if (PermissionChecker.instance.notificationsEnabled()) {
                    Analytics.get().recordEvent(
                        "analytics_notification_allowed", "allowed_notification" to 1
                    )
                    //判断后台权限
                    val isPresent =
                        PermissionChecker.instance.checkBackgroundStartPermission(this) {
                            getPresenter(NotificationPresenter::class.java).proceed()
                        }
                    // A false isPresent means background start is not granted. Only devices
                    // matching both isVivoDevice and isOreoOrLater send the user to grant it;
                    // elsewhere the flow goes on without it.
                    if (!isPresent) { //无后台弹窗权限
                        if (PermissionChecker.instance.isVivoDevice() && PermissionChecker.instance.isOreoOrLater()) {
                            Logger.i("cherry", "ViVo 手机 and 版本大于8 and 关闭状态")
                            Analytics.get().recordEvent(
                                "analytics_notification_allowed", "need_allow_backToFore" to 1
                            )
                            // The result comes back here under 1888. If the launch throws,
                            // toBGForeGRoundLimit calls proceed() itself.
                            toBGForeGRoundLimit(1888)
                        }else{
                            Analytics.get().recordEvent(
                                "analytics_notification_allowed", "need_allow_backToFore" to 0
                            )
                            getPresenter(NotificationPresenter::class.java).proceed()
                        }
                    } else {
                        Analytics.get().recordEvent(
                            "analytics_notification_allowed", "need_allow_backToFore" to 0
                        )
                        getPresenter(NotificationPresenter::class.java).proceed()
                    }
                } else {
                    Analytics.get().recordEvent(
                        "analytics_notification_allowed", "allowed_notification" to 0
                    )
                    // Notifications are still off, so the flow stops without calling the
                    // presenter.
                    finish()
                }
            }
            1888 -> {//后台弹窗权限
                // Checks again after the user returns from the permission screen. On other devices
                // proceed() is called straight away.
                if (PermissionChecker.instance.isVivoDevice() && PermissionChecker.instance.isOreoOrLater()) {
                    val ret = PermissionChecker.instance.checkBackgroundStartPermission(this) {
                        //再判断一次 通过
                        getPresenter(NotificationPresenter::class.java).proceed()
                    }
                    if (ret) {
                        Logger.i("cherry", "<<< 获取后台弹窗权限 返回 获取成功>>>")
                        Analytics.get().recordEvent(
                            "analytics_notification_allowed", "allowed_backToFore" to 1
                        )
                        getPresenter(NotificationPresenter::class.java).proceed()
                    } else  {
                        Logger.i("cherry", "<<< 获取后台弹窗权限 返回 获取失败 >>>")
                        Analytics.get().recordEvent(
                            "analytics_notification_allowed", "allowed_backToFore" to 0
                        )
                        finish()
                    }
                } else {//非ViVo直接跳
                    getPresenter(NotificationPresenter::class.java).proceed()
                }
            }
            else -> finish()
        }
        Logger.i("kitt", "${requestCode} ${resultCode}")
    }

    /**
     * A non-null saved state means the activity is being recreated. It finishes instead of opening
     * settings again, so no presenter is registered in that case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //如果保存了状态, 直接关闭
        if (savedInstanceState != null) {
            finish()
            return
        }
        // This must come before the settings launch, because every result path looks the presenter
        // up with getPresenter.
        registerPresenters(NotificationPresenter())
        gotoSetting(this, 1324)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOpenFinish() {
        this.finish()
    }

    /**
     * Acts only on API 23+; below that it does nothing and the activity stays open. It starts an
     * explicit component in the device's permission manager, passing the package name under
     * "packagename", then shows a toast asking the user to turn on the background pop-up
     * permission. Any exception, such as the component not existing, is logged and the flow goes
     * on with proceed().
     */
    fun toBGForeGRoundLimit(code: Int): Unit {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                var clazz = Settings::class.java
                var field: Field = clazz.getDeclaredField("ACTION_MANAGE_WRITE_SETTINGS")
                var intent = Intent(KsMediaPlayerInitConfig.packageName);
                var comp =
                    ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
                    )
                intent.setComponent(comp)

                intent.putExtra(
                    "packagename",
                    KsMediaPlayerInitConfig.packageName
                );
                startActivityForResult(intent, code)
                ToastUtil.show(
                    "请打开后台弹出界面权限～"
                )
            }
        } catch (e: Exception) {
            Logger.w("cherry", "<<< 获取后台弹窗权限 跳转失败了 ${e.message}>>>")
            getPresenter(NotificationPresenter::class.java).proceed()
        }
    }

}
