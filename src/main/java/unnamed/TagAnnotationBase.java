package unnamed;

import java.lang.annotation.Annotation;

/**
 * An instance of a one-member annotation type (int tag()) for one field number, as
 * {@link FieldAnnotationImpl} and {@link TagAnnotationImpl} need it; it also starts a descriptor
 * chain.
 */
public abstract class TagAnnotationBase implements Annotation, EncodingSupport.FieldTag {
    private final Class<? extends Annotation> type;
    private final int tag;

    protected TagAnnotationBase(Class<? extends Annotation> type, int tag) {
        this.type = type;
        this.tag = tag;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        // Same type; for a type whose only member is tag, equal hash codes mean equal tags.
        return this.type.isInstance(other) && other.hashCode() == hashCode();
    }

    @Override
    public int hashCode() {
        // As Annotation.hashCode specifies: 127 * name hash XOR value hash.
        return (127 * "tag".hashCode()) ^ this.tag;
    }

    @Override
    public String toString() {
        return "@" + this.type.getName() + "(tag=" + this.tag + ")";
    }
}
