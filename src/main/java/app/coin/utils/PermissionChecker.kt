package app.coin.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.rallebex.lib.app_proxy.app.AppProxy

/**
 * The permission checks of the notification switcher: notifications, and on vivo phones the
 * permission to open screens from the background.
 */
object PermissionChecker {
    val instance: PermissionChecker get() = this

    /** vivo's permission manager lists each app's background-start state here (0 allowed, 1 denied). */
    private val VIVO_BG_START = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")

    fun notificationsEnabled(): Boolean =
        NotificationManagerCompat.from(AppProxy.getContext()).areNotificationsEnabled()

    fun isOreoOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun isVivoDevice(): Boolean =
        Build.MANUFACTURER.equals("vivo", true) || Build.BRAND.equals("vivo", true)

    /**
     * Whether the app may open screens from the background. Only vivo phones have this permission;
     * other phones always may. When vivo's permission manager cannot be read, nothing can be asked
     * for: [onUnknown] runs (go on without it) and the answer is true.
     */
    fun checkBackgroundStartPermission(context: Context, onUnknown: () -> Unit): Boolean {
        if (!isVivoDevice()) {
            return true
        }
        val state = try {
            context.contentResolver.query(
                VIVO_BG_START, null, "pkgname = ?", arrayOf(context.packageName), null
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(cursor.getColumnIndexOrThrow("currentstate")) else null
            }
        } catch (e: Exception) {
            null
        }
        if (state == null) {
            onUnknown()
            return true
        }
        return state == 0
    }
}
