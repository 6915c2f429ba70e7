package unnamed;

import java.util.ArrayList;

/** A list of strings filled in place, then handed on as a list. */
public final class StringListBuilder extends ArrayList<String> {
    public StringListBuilder(int initialCapacity) {
        super(initialCapacity);
    }
}
