package ad.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's key-value store (one SharedPreferences file); a missing string reads "", a missing int 0. */
public final class PrefStore {
    private static final String FILE = "mdsdk_prefs";
    private static PrefStore instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private PrefStore(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The store of the given app; a new app (process start) gets its own. */
    public static synchronized PrefStore getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PrefStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
