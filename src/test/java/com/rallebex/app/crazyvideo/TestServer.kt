package com.rallebex.app.crazyvideo

import ad.policy.AdPolicy
import app.coin.config.ActivityRecorder
import app.ads.LoginManager
import app.signin.ApiRequest2
import app.signin.UserInfo
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper
import server.CoinServer

/**
 * The stand-in coin server for the tests: started once, before the app, which reaches it through
 * the "coin.host" setting.
 */
object TestServer {
    val server: CoinServer by lazy {
        // video timer rounds of 1 s, so the timer's tests need not wait out 30 s rounds
        CoinServer.start().also {
            System.setProperty("coin.host", it.url())
            // the install attribution's tracer is answered by the same server
            System.setProperty("tracer.host", it.url())
            it.timerSecond = 1
        }
    }

    /** Runs the main looper until [done] holds; background work (requests) gets up to 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(10)
        }
    }

    /**
     * Lets the work a test set off (requests, ad loads and the page updates they post) land within
     * it: a post arriving after the test would run while Robolectric makes the next test's app,
     * before it has an ActivityThread, and fail that test. Done once the main looper has had
     * nothing to run for 300 ms (at most 5 s).
     */
    fun settle() {
        val end = System.currentTimeMillis() + 5_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            if (!ShadowLooper.shadowMainLooper().isIdle) {
                ShadowLooper.idleMainLooper()
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(10)
        }
    }

    /** Runs [block] off the main thread, as the app runs its requests, and waits for it. */
    fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        val thread = Thread { result = runCatching(block) }
        thread.start()
        waitFor { !thread.isAlive }
        return result!!.getOrThrow()
    }

    /** Finishes the screens earlier tests left open (ActivityRecorder keeps the current one). */
    fun finishOpenScreens() {
        while (true) ActivityRecorder.currentActivity()?.finish() ?: break
    }

    /** Ad show pacing is kept per process while each test restarts the clock: forget earlier shows. */
    fun forgetAdShows() {
        (AdPolicy::class.java.getDeclaredField("lastImpression").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Logs in a new visitor account of the stand-in server, as the app's visitor login does, or with [weChat] as its WeChat login does. */
    @JvmOverloads
    fun newAccount(weChat: Boolean = false): CoinServer.Account {
        val ret = background {
            ApiRequest2.create().path("/account/loginWechat").param(if (weChat) "code" else "is_visitor", if (weChat) "wx-code" else 1)
                .parse(Map::class.java).execute(true, false)
        }
        val token = ret["token"] as String
        val memberId = (ret["member_id"] as Number).toLong()
        background { LoginManager.login(token, UserInfo(memberId, "n", "", 0), false, weChat, true) }
        return server.accounts().single { it.token == token }
    }
}
