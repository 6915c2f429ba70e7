/*
 * Encoder registered for one message class that refuses every value: encode throws whatever
 * EncodingSupport.cannotEncode builds for that value.
 */
package unnamed;

public final class MessageClassRegistrar implements ErrorHandler2 {
    public static final MessageClassRegistrar INSTANCE = new MessageClassRegistrar();

    static {
        // Builds a nested chain that alternately attaches FieldAnnotation and assigns a tag. It
        // starts from FieldAnnotationImpl(1) and adds tags 2 through 11 outward, then passes the
        // outermost result to EncodingSupport.finish and discards what finish returns. This runs
        // once, during class initialisation, after INSTANCE is created.
        EncodingSupport.finish(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                EncodingSupport.withFieldTag(EncodingSupport.withFieldAnnotation(FieldAnnotation.class,
                new FieldAnnotationImpl(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void encode(Object value, Object output) {
        throw EncodingSupport.cannotEncode(value);
    }
}
