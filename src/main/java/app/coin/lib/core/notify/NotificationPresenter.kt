package app.coin.lib.core.notify

import app.coin.exec.BasePresenter
import app.coin.utils.PermissionChecker
import app.coin.utils.ToastUtil

/**
 * The end of the notification switcher's steps: says whether notifications are now allowed and
 * lets the switcher close. The steps may reach it twice (the background-start check and its
 * callback); only the first counts.
 */
class NotificationPresenter : BasePresenter<NotificationView>() {
    private var proceeded = false

    fun proceed() {
        if (proceeded) {
            return
        }
        proceeded = true
        if (PermissionChecker.instance.notificationsEnabled()) {
            ToastUtil.show("通知已开启")
        }
        listener?.onOpenFinish()
    }
}
