package core.remote.config.store;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.ads.util.FileStore;

/**
 * The remote config files of the app (ssq*.dat, user.dat, p.dat, ...) as read through FileStore.
 * refresh() looks for files updated in the files dir since the last look and posts an UpdateEvent
 * for each.
 */
public class AppConfig {
    public static AppConfig instance;

    public final Context context;
    public final Map<String, Long> seen = new HashMap<>();

    public AppConfig(Context context) {
        this.context = context;
    }

    public static synchronized AppConfig getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppConfig(app);
        }
        return instance;
    }

    /**
     * The file parsed as the given type, or null when it is missing or malformed.
     */
    @Nullable
    public Object load(String name, Type type) {
        String text = FileStore.readFile(context, name);
        if (text == null) return null;
        try {
            return new Gson().fromJson(text, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void refresh() {
        File[] files = context.getFilesDir().listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!file.getName().endsWith(".dat")) continue;
            Long last = seen.put(file.getName(), file.lastModified());
            if (last == null || last != file.lastModified()) {
                EventBus.getDefault().post(new UpdateEvent(file.getName()));
            }
        }
    }

    public static class UpdateEvent {
        public final String key;

        public UpdateEvent(String key) {
            this.key = key;
        }
    }
}
