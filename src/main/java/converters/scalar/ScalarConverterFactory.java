/*
 * A Retrofit converter factory for plain-text scalars. For responses it returns the singleton
 * converter that matches String or the boxed or primitive boolean, byte, char, double, float, int,
 * long or short. For request bodies it sends any of those same types as text/plain through
 * ToStringRequestBodyConverter. Returning null for other types lets Retrofit try the next
 * registered factory.
 */
package converters.scalar;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class ScalarConverterFactory extends Converter.Factory {
    /**
     * Each call makes a new factory that holds no state; every converter it returns is a shared
     * singleton.
     */
    public static ScalarConverterFactory create() {
        return new ScalarConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Each check accepts both the boxed class and the primitive TYPE, so both forms get the
        // same converter.
        if (type == String.class) {
            return StringConverter.INSTANCE;
        } else if (type != Boolean.class && type != Boolean.TYPE) {
            if (type != Byte.class && type != Byte.TYPE) {
                if (type != Character.class && type != Character.TYPE) {
                    if (type != Double.class && type != Double.TYPE) {
                        if (type != Float.class && type != Float.TYPE) {
                            if (type != Integer.class && type != Integer.TYPE) {
                                if (type != Long.class && type != Long.TYPE) {
                                    // Short is the last type checked, and any type left over gets
                                    // null.
                                    return type != Short.class && type != Short.TYPE ? null : ShortConverter.INSTANCE;
                                } else {
                                    return LongConverter.INSTANCE;
                                }
                            } else {
                                return IntegerConverter.INSTANCE;
                            }
                        } else {
                            return FloatConverter.INSTANCE;
                        }
                    } else {
                        return DoubleConverter.INSTANCE;
                    }
                } else {
                    return CharacterConverter.INSTANCE;
                }
            } else {
                return ByteConverter.INSTANCE;
            }
        } else {
            return BooleanConverter.INSTANCE;
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Types are compared by identity, so a subclass or a parameterized type does not match and
        // gets null.
        return type != String.class && type != Boolean.TYPE && type != Boolean.class && type != Byte.TYPE && type != Byte.class && type != Character.TYPE && type != Character.class && type != Double.TYPE && type != Double.class && type != Float.TYPE && type != Float.class && type != Integer.TYPE && type != Integer.class && type != Long.TYPE && type != Long.class && type != Short.TYPE && type != Short.class ? null : ToStringRequestBodyConverter.INSTANCE;
    }
}
