package com.rewards.coin.util.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.rallebex.lib.app_proxy.app.AppProxy

/** The permissions the Moku task wall needs before it starts (phone state, for its device id). */
object PermissionChecker {
    private val needed = arrayOf(Manifest.permission.READ_PHONE_STATE)

    @JvmStatic
    fun lacksPermissions(): Boolean = needed.any {
        ContextCompat.checkSelfPermission(AppProxy.getApp(), it) != PackageManager.PERMISSION_GRANTED
    }
}
