package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the field descriptors that the telemetry encoders declare in their static blocks. A chain
 * starts at a tag holder (Counter, ArgumentHolder, ...) that carries field number 1; each
 * annotation step declares the pending field under its annotation type, each tag step names the
 * number of the next field, and finish returns the declared fields in order.
 */
public final class EncodingSupport {

    /** A field number carried by the tag holders that start a descriptor chain. */
    public interface FieldTag {
        int tag();
    }

    /** One declared field: its number and the annotation type that marks it. */
    public static final class Field {
        public final int tag;
        public final Class<?> annotationType;

        Field(int tag, Class<?> annotationType) {
            this.tag = tag;
            this.annotationType = annotationType;
        }

        @Override
        public String toString() {
            return "@" + this.annotationType.getSimpleName() + "(tag=" + this.tag + ")";
        }
    }

    /** The fields declared so far, oldest first, and the number of the field still to declare. */
    public static final class Fields {
        public final List<Field> declared;
        public final int pendingTag;

        Fields(List<Field> declared, int pendingTag) {
            this.declared = declared;
            this.pendingTag = pendingTag;
        }
    }

    private EncodingSupport() {
    }

    /** Declares the pending field (the holder's tag or the last tag step) under the annotation type. */
    public static Object withAnnotation(Class<?> annotationType, Object chain) {
        List<Field> declared = new ArrayList<>();
        int tag;
        if (chain instanceof Fields) {
            Fields fields = (Fields) chain;
            declared.addAll(fields.declared);
            tag = fields.pendingTag;
        } else {
            tag = ((FieldTag) chain).tag();
        }
        declared.add(new Field(tag, annotationType));
        return new Fields(Collections.unmodifiableList(declared), 0);
    }

    /** Names the number of the next field to declare. */
    public static Object withTag(Object chain, int tag) {
        return new Fields(((Fields) chain).declared, tag);
    }

    public static Object withFieldAnnotation(Class<?> annotationType, Object chain) {
        return withAnnotation(annotationType, chain);
    }

    public static Object withFieldTag(Object chain, int tag) {
        return withTag(chain, tag);
    }

    /** Returns the declared fields, oldest first. */
    public static Object finish(Object chain) {
        return ((Fields) chain).declared;
    }

    /** The error an encoder throws for a value it cannot write. */
    public static RuntimeException cannotEncode(Object value) {
        return new IllegalArgumentException("No encoder can write "
                + (value == null ? "null" : value.getClass().getName()));
    }
}
