/*
 * Turns any value into a text/plain UTF-8 request body through String.valueOf, with one shared
 * instance serving every type.
 */
package converters.scalar;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ToStringRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final ToStringRequestBodyConverter<Object> INSTANCE = new ToStringRequestBodyConverter<>();
    public static final MediaType TEXT_PLAIN_MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        // A null value becomes the four-character text "null".
        return RequestBody.create(TEXT_PLAIN_MEDIA_TYPE, String.valueOf(value));
    }
}
