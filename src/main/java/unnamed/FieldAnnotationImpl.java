package unnamed;

import java.lang.annotation.Annotation;

/** A FieldAnnotation instance for one field number; it also starts a descriptor chain. */
public final class FieldAnnotationImpl implements FieldAnnotation, EncodingSupport.FieldTag {
    private final int tag;

    public FieldAnnotationImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldAnnotation.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldAnnotation && (((FieldAnnotation) other).tag() == this.tag);
    }

    @Override
    public int hashCode() {
        // As Annotation.hashCode specifies: 127 * name hash XOR value hash.
        return (127 * "tag".hashCode()) ^ this.tag;
    }

    @Override
    public String toString() {
        return "@" + FieldAnnotation.class.getName() + "(tag=" + this.tag + ")";
    }
}
