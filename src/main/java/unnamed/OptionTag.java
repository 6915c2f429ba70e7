package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a message field with its field number; descriptor chains use it as an annotation type. */
@Retention(RetentionPolicy.RUNTIME)
public @interface OptionTag {
    int tag();
}
