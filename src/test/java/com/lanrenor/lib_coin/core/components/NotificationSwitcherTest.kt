package com.lanrenor.lib_coin.core.components

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.widget.TextView
import com.lanrenor.lib_coin.R
import com.rallebex.app.crazyvideo.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The notification switcher opens the app's notification settings with ToastPermActivity's hint
 * over them; back from the settings it says when notifications are allowed, and closes either way.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSwitcherTest : AppTestBase() {

    private fun notificationsEnabled(enabled: Boolean) {
        val nm = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(nm).setNotificationsEnabled(enabled)
    }

    @Test
    fun asksForThePermissionWithTheHintAndSaysSoWhenAllowed() {
        notificationsEnabled(false)
        val switcher = Robolectric.buildActivity(NotificationSwitcherActivity::class.java).setup().get()
        val request = shadowOf(switcher).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, request.intent.action)
        assertEquals(switcher.packageName, request.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertEquals(1324, request.requestCode)

        // the hint follows 200 ms later, over the settings screen
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val hintIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ToastPermActivity::class.java.name, hintIntent.component!!.className)
        val hint = Robolectric.buildActivity(ToastPermActivity::class.java, hintIntent).setup().get()
        assertEquals("允许通知", hint.findViewById<TextView>(R.id.tv_perm_text).text.toString())
        assertEquals("请为「Crazy Video」开启权限", hint.findViewById<TextView>(R.id.tv_text).text.toString())
        hint.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertTrue(hint.isFinishing)

        // the user allowed notifications in the settings
        notificationsEnabled(true)
        shadowOf(switcher).receiveResult(request.intent, 0, null)
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowToast.showedToast("通知已开启"))
        assertTrue(switcher.isFinishing)
    }

    @Test
    fun stillNotAllowedItClosesWithoutSayingSo() {
        notificationsEnabled(false)
        val switcher = Robolectric.buildActivity(NotificationSwitcherActivity::class.java).setup().get()
        val request = shadowOf(switcher).nextStartedActivityForResult
        shadowOf(switcher).receiveResult(request.intent, 0, null)
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowToast.showedToast("通知已开启"))
        assertTrue(switcher.isFinishing)
    }
}
