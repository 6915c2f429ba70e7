package unnamed;

/** A FieldAnnotation instance for one field number; it also starts a descriptor chain. */
public final class FieldAnnotationImpl extends TagAnnotationBase implements FieldAnnotation {
    public FieldAnnotationImpl(int tag) {
        super(FieldAnnotation.class, tag);
    }
}
