package com.rallebex.app.crazyvideo

import org.junit.After

/**
 * Base of the app's Robolectric tests: after a test's own @After methods, it lets the work the test
 * set off land within it (see [TestServer.settle]).
 */
abstract class AppTestBase {
    @After
    fun settle() = TestServer.settle()
}
