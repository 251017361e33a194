/*
 * A Retrofit response converter that reads the whole body as a string and parses it with
 * Boolean.valueOf, so any text other than "true", in any letter case, gives false.
 */
package converters.scalar;

import java.io.IOException;

import retrofit2.Converter;
import okhttp3.ResponseBody;

public final class BooleanConverter implements Converter<ResponseBody, Boolean> {
    public static final BooleanConverter INSTANCE = new BooleanConverter();

    @Override
    public Boolean convert(ResponseBody value) throws IOException {
        return Boolean.valueOf(value.string());
    }
}
