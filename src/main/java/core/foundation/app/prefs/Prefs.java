package core.foundation.app.prefs;

import core.platform.base.util.storage.KeyValueStoreProvider;

/**
 * Static string form of the app's default key-value store.
 */
public final class Prefs {
    private Prefs() {
    }

    public static String getString(String key) {
        return KeyValueStoreProvider.getInstance().getString(key, "");
    }

    public static void putString(String key, String value) {
        KeyValueStoreProvider.getInstance().putString(key, value);
    }
}
