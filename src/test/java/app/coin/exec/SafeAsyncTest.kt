package app.coin.exec

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class SafeAsyncTest {

    @Test
    fun failureIsRethrownAtAwaitWithoutCancellingSiblings() = runBlocking {
        val boom = IllegalStateException("boom")
        coroutineScope {
            val failed = safeAsync<Int> { throw boom }
            val fine = safeAsync { 42 }
            try {
                failed.await()
                fail("the stored failure must be rethrown")
            } catch (e: IllegalStateException) {
                assertSame(boom, e)
            }
            assertEquals(42, fine.await())
        }
    }

    @Test(expected = NullPointerException::class)
    fun nullResultWithoutFailureThrowsAtAwait() = runBlocking<Unit> {
        safeAsync<String?> { null }.await()
    }
}
