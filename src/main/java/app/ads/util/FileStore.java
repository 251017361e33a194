package app.ads.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's config files (ssq*.dat, protect.dat, user.dat, p.dat): a copy updated into the files
 * dir wins over the one shipped in the assets.
 */
public final class FileStore {
    private FileStore() {
    }

    /**
     * The text of the file, or null when neither copy can be read.
     */
    @Nullable
    public static String readFile(Context context, String name) {
        File updated = new File(context.getFilesDir(), name);
        try (InputStream in = updated.isFile() ? new FileInputStream(updated) : context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The JSON object of the text as nested maps and lists (whole numbers as Long), or null for
     * missing or malformed text.
     */
    @Nullable
    public static Map<String, ?> parseMap(@Nullable String json) {
        if (json == null) return null;
        try {
            return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                    .fromJson(json, new TypeToken<Map<String, Object>>() {
                    }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
