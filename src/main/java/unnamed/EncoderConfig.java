package unnamed;

import java.util.Map;

/**
 * How upload bodies are encoded: encoders per class for objects and for plain values, the
 * encoder for any other class, and whether null values are left out.
 */
public final class EncoderConfig {
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ErrorHandler2 fallbackEncoder;
    public final boolean ignoreNullValues;

    public EncoderConfig(Map objectEncoders, Map valueEncoders, ErrorHandler2 fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
