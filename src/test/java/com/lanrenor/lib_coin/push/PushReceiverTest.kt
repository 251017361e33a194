package com.lanrenor.lib_coin.push

import android.content.Intent
import com.rallebex.app.crazyvideo.AppTestBase
import com.rallebex.app.crazyvideo.TestServer
import com.vivo.push.PushClient
import core.platform.base.util.storage.KeyValueStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The vivo push receiver is declared for the push SDK's messages, and on login the push id of the
 * push SDK reaches the coin server (/app/subStart).
 */
@RunWith(RobolectricTestRunner::class)
class PushReceiverTest : AppTestBase() {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestServer.server
        }
    }

    @Test
    fun theReceiverIsDeclaredAndThePushIdReachesTheServerOnLogin() {
        val app = RuntimeEnvironment.getApplication()
        val receivers = app.packageManager.queryBroadcastReceivers(
            Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.packageName), 0
        )
        assertTrue(receivers.any { it.activityInfo.name == PushMessageReceiverImpl::class.java.name })

        // an id sent by an earlier start is not sent again: let earlier logins' reports end, then
        // forget the id they sent
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        KeyValueStoreProvider.getInstance().remove("vivo_push_id")
        val account = TestServer.newAccount()
        val regId = PushClient.getInstance(app).regId
        TestServer.waitFor { account.pushId != null }
        assertEquals(regId, account.pushId)
        TestServer.waitFor { KeyValueStoreProvider.getInstance().getString("vivo_push_id", "") == regId }
        assertEquals(regId, KeyValueStoreProvider.getInstance().getString("vivo_push_id", ""))
    }
}
