/*
 * Converts a response body into a single Character and rejects any body whose text is not exactly
 * one char long.
 */
package converters.scalar;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class CharacterConverter implements Converter<ResponseBody, Character> {
    public static final CharacterConverter INSTANCE = new CharacterConverter();

    @Override
    public Character convert(ResponseBody value) throws IOException {
        String body = value.string();
        // An empty body or "ab" throws an IOException that reports length 0 or 2.
        if (body.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
        } else {
            return Character.valueOf(body.charAt(0));
        }
    }
}
