/*
 * Invisible helper activity that adds a calendar reminder once. It closes at once if it was
 * recreated or a reminder already exists; otherwise it asks for calendar permission and finishes
 * only inside the permission callbacks. When permission is granted it adds the reminder and, if
 * that works, reports it to "/sign/reminder" on a background executor; on failure or denial it
 * shows a toast.
 */
package com.lanrenor.lib_coin.core.components

import android.os.Bundle
import app.analytics.impl.Analytics
import app.coin.exec.Executors
import app.signin.ApiRequest2
import lib.coin.core.base.tools.CalendarReminder as CalendarHelper
import app.coin.utils.ToastUtil
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.lanrenor.lib_coin.core.mvp.AbsMvpActivity

class CalenderSwitcherActivity : AbsMvpActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being recreated, so it closes rather than asking
        // for permission a second time.
        if (savedInstanceState != null) {
            finish()
            return
        }
        if (CalendarHelper.isReminderSet()) {
            //闹钟已经设置了，
            finish()
            return
        }
        val requester = PermissionUtils.permission(PermissionConstants.CALENDAR);
        requester.callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: List<String>) {
                //所有权限被授予了
                if (CalendarHelper.addReminder()) {
                    //上报添加日历成功
                    Executors.exec {
                        val apiRequest = ApiRequest2.create().apply {
                            path("/sign/reminder")
                        }
                        apiRequest.send()
                    }
                } else {
                    //toast提醒
                    ToastUtil.show("添加提醒失败，请检查系统设置")
                }
                //退出当前窗口
                finish()
            }

            override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                ToastUtil.show("添加提醒失败，请开启日历权限")
                // Records the denial with "on" set to 2 before closing.
                Analytics.instance().recordEvent("analytics_calendar_reminder", "on" to 2);
                finish()
            }

        })
        requester.request()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
