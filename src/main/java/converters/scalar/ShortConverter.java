/*
 * Parses the response body's decimal text as a Short. Values outside -32768 to 32767 throw
 * NumberFormatException.
 */
package converters.scalar;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class ShortConverter implements Converter<ResponseBody, Short> {
    public static final ShortConverter INSTANCE = new ShortConverter();

    @Override
    public Short convert(ResponseBody value) throws IOException {
        return Short.valueOf(value.string());
    }
}
