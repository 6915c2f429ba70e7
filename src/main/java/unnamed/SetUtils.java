package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetUtils {
    /** Read-only set of the given items in their order; duplicates are kept once. */
    public static Set of(Object... items) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(items)));
    }
}
