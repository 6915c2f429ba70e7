package unnamed;

/** A TagAnnotation instance for one field number; it also starts a descriptor chain. */
public final class TagAnnotationImpl extends TagAnnotationBase implements TagAnnotation {
    public TagAnnotationImpl(int tag) {
        super(TagAnnotation.class, tag);
    }
}
