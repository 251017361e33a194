package core.platform.base.util.storage;

import android.content.Context;

import com.rallebex.lib.app_proxy.app.AppProxy;

import java.util.HashMap;
import java.util.Map;

/** Hands out the app's key-value stores: the default one, or one per name or member id. */
public final class KeyValueStoreProvider {
    private static final String DEFAULT_NAME = "default_store";
    private static final Map<String, KeyValueStore> STORES = new HashMap<>();

    private KeyValueStoreProvider() {
    }

    public static synchronized KeyValueStore getWithProcess(String name) {
        KeyValueStore store = STORES.get(name);
        if (store == null) {
            store = new KeyValueStore(AppProxy.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
            STORES.put(name, store);
        }
        return store;
    }

    public static KeyValueStore get(String name) {
        return getWithProcess(name);
    }

    public static KeyValueStore get(long id) {
        return getWithProcess("store_" + id);
    }

    public static KeyValueStore getDefault() {
        return getWithProcess(DEFAULT_NAME);
    }

    public static KeyValueStore get() {
        return getDefault();
    }

    public static KeyValueStore getInstance() {
        return getDefault();
    }

    public static KeyValueStore instance() {
        return getDefault();
    }

    public static KeyValueStore getStore() {
        return getDefault();
    }

    public static KeyValueStore store() {
        return getDefault();
    }
}
