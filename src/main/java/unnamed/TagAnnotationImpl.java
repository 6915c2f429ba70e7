package unnamed;

import java.lang.annotation.Annotation;

/** A TagAnnotation instance for one field number; it also starts a descriptor chain. */
public final class TagAnnotationImpl implements TagAnnotation, EncodingSupport.FieldTag {
    private final int tag;

    public TagAnnotationImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return TagAnnotation.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TagAnnotation && (((TagAnnotation) other).tag() == this.tag);
    }

    @Override
    public int hashCode() {
        // As Annotation.hashCode specifies: 127 * name hash XOR value hash.
        return (127 * "tag".hashCode()) ^ this.tag;
    }

    @Override
    public String toString() {
        return "@" + TagAnnotation.class.getName() + "(tag=" + this.tag + ")";
    }
}
