package app.coin.cache

import com.rallebex.app.crazyvideo.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest : AppTestBase() {

    @Test
    fun entriesArePerMemberAndNullMeansTheSignedInMember() {
        val manager = CacheManager.instance
        val first = manager.getOrCreate(1L)
        val second = manager.getOrCreate(2L)
        assertSame(first, manager.getOrCreate(1L))
        assertNotSame(first, second)
        assertSame(second, manager.orDefault(second))
        // Nobody is signed in: the member id is 0.
        assertSame(manager.getOrCreate(0L), manager.orDefault(null))

        first.handle.putString("k", "one")
        assertEquals("one", manager.getOrCreate(1L).handle.getString("k", null))
        assertEquals(null, second.handle.getString("k", null))
    }
}
