/*
 * Keeps one process-wide CacheManager, created lazily on first access, that caches one CacheEntry
 * per id in a concurrent map and reuses it on later lookups.
 */
package app.coin.cache

import app.coin.sdk.NewsManager
import java.util.concurrent.ConcurrentHashMap

class CacheManager {

    companion object {
        private val instanceLazy: Lazy<CacheManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CacheManager() }
        val instance: CacheManager get() = instanceLazy.value
    }

    private val entries = ConcurrentHashMap<Long, CacheEntry>()

    /**
     * A non-null entry is returned unchanged, and null resolves to the entry for
     * NewsManager.memberId, which is created on first use.
     */
    fun orDefault(entry: CacheEntry?) = entry ?: getOrCreate(NewsManager.memberId)

    fun getOrCreate(id: Long): CacheEntry {
        var entry = entries[id]
        if (entry == null) {
            entry = CacheEntry(id)
            entries[id] = entry
        }
        return entry
    }

}
