/*
 * Reads the whole response body as text and parses it as a Byte. Non-numeric text or a value
 * outside -128 to 127 throws NumberFormatException.
 */
package converters.scalar;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class ByteConverter implements Converter<ResponseBody, Byte> {
    public static final ByteConverter INSTANCE = new ByteConverter();

    @Override
    public Byte convert(ResponseBody value) throws IOException {
        return Byte.valueOf(value.string());
    }
}
