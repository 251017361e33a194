package com.rallebex.app.crazyvideo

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
        CoinServer.start().also { System.setProperty("coin.host", it.url()); it.timerSecond = 1 }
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

    /** Runs [block] off the main thread, as the app runs its requests, and waits for it. */
    fun <T> background(block: () -> T): T {
        var result: Result<T>? = null
        val thread = Thread { result = runCatching(block) }
        thread.start()
        waitFor { !thread.isAlive }
        return result!!.getOrThrow()
    }
}
