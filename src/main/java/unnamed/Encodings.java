package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Text encoding of the app's marker files (DEFAULT, UTF-8), and the steps the telemetry encoders
 * build their descriptor chains with (see EncodingSupport).
 */
public abstract class Encodings {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    public static Object bind(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object withPosition(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object register(Object chain) {
        return EncodingSupport.finish(chain);
    }

    public static RuntimeException newFailure(Object value) {
        return EncodingSupport.cannotEncode(value);
    }
}
