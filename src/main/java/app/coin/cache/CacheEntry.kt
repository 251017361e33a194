package app.coin.cache

import app.base.lib.util.store.KeyValueStore
import app.base.lib.util.store.KeyValueStoreProvider

class CacheEntry(id: Long) {

    /**
     * The store is fetched once, when the entry is built.
     */
    val handle: KeyValueStore = KeyValueStoreProvider.get(id)

}
