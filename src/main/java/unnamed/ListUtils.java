package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ListUtils {
    /** Read-only list of the given items, in order. */
    public static List of(Object[] items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }

    /** Read-only list holding just this item. */
    public static List single(Object item) {
        return Collections.singletonList(item);
    }
}
