/*
 * Encoder whose encode throws the error from EncodingSupport.cannotEncode; its class initialiser
 * passes a TagAnnotation chain with tags 1 and 2 to EncodingSupport.finish.
 */
package unnamed;

public final class ThrowingInvoker implements ErrorHandler2 {
    public static final ThrowingInvoker INSTANCE = new ThrowingInvoker();

    static {
        EncodingSupport.finish(EncodingSupport.withAnnotation(TagAnnotation.class,
                EncodingSupport.withTag(EncodingSupport.withAnnotation(TagAnnotation.class, new TagAnnotationImpl(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object output) {
        throw EncodingSupport.cannotEncode(value);
    }
}
