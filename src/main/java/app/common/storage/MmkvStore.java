package app.common.storage;

import core.platform.base.util.storage.KeyValueStoreProvider;

/**
 * Static form of the app's default key-value store.
 */
public final class MmkvStore {
    private MmkvStore() {
    }

    public static boolean contains(String key) {
        return KeyValueStoreProvider.getInstance().contains(key);
    }

    public static long getLong(String key) {
        return KeyValueStoreProvider.getInstance().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        KeyValueStoreProvider.getInstance().putLong(key, value);
    }

    public static boolean getBoolean(String key) {
        return KeyValueStoreProvider.getInstance().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        KeyValueStoreProvider.getInstance().putBoolean(key, value);
    }
}
