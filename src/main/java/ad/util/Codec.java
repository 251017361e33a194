package ad.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The task host's encoding of request parameters and of keyed answers: encode is Base64 of the
 * UTF-8 text; decode(key, text) undoes Base64 and then the XOR with the key's bytes that the host
 * puts on keyed answers (an empty key leaves the bytes as they are).
 */
public final class Codec {
    private Codec() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(String.valueOf(text).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String key, String text) {
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        if (k.length > 0) {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ k[i % k.length]);
            }
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
