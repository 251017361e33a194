package app.common.device

import android.content.Context
import android.provider.Settings

/** The device id the analytics reports: the Android id. */
object DeviceIdHelper {
    @JvmStatic
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
