package unnamed;

/**
 * The registry built on a resolver.
 */
public final class Registry {
    public final Resolver resolver;

    public Registry(Resolver resolver) {
        this.resolver = resolver;
    }

    // Descriptor-chain steps of the telemetry encoders (FailingConsumer), as in Checks4.
    public static Object bind(Class<?> annotationType, Object chain) {
        return EncodingSupport.withAnnotation(annotationType, chain);
    }

    public static Object repeat(Object chain, int tag) {
        return EncodingSupport.withTag(chain, tag);
    }

    public static Object register(Object chain) {
        return EncodingSupport.finish(chain);
    }

    public static RuntimeException toThrowable(Object value) {
        return Checks4.toThrowable(value);
    }
}
