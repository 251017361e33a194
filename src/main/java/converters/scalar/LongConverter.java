/*
 * Parses the response body's decimal text as a Long. Non-numeric text or values out of range throw
 * NumberFormatException.
 */
package converters.scalar;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class LongConverter implements Converter<ResponseBody, Long> {
    public static final LongConverter INSTANCE = new LongConverter();

    @Override
    public Long convert(ResponseBody value) throws IOException {
        return Long.valueOf(value.string());
    }
}
