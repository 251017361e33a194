/*
 * Holds the key-value store that KeyValueStoreProvider returns for an id, looked up once when the
 * entry is built.
 */
package app.coin.cache

import core.platform.base.util.storage.KeyValueStore
import core.platform.base.util.storage.KeyValueStoreProvider

class CacheEntry(id: Long) {

    val handle: KeyValueStore = KeyValueStoreProvider.get(id)

}
