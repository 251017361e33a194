package app.ads.util;

import java.util.List;
import java.util.Map;

/**
 * Typed reads from the nested maps of a parsed config file; the keys name a path of maps.
 */
public final class MapValues {
    private MapValues() {
    }

    static Object find(Map<String, ?> map, String... keys) {
        Object value = map;
        for (String key : keys) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public static String getString(Map<String, ?> map, String def, String... keys) {
        Object value = find(map, keys);
        return value == null ? def : String.valueOf(value);
    }

    public static boolean getBoolean(Map<String, ?> map, boolean def, String... keys) {
        Object value = find(map, keys);
        if (value instanceof Boolean) return (Boolean) value;
        return value == null ? def : Boolean.parseBoolean(String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Map<String, ?> map, String... keys) {
        Object value = find(map, keys);
        return value instanceof List ? (List<T>) value : null;
    }
}
