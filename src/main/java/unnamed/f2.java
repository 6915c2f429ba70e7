package unnamed;

import java.util.LinkedHashSet;

/**
 * Back-navigation input processor: the inputs added so far (d, a LinkedHashSet of oa) and the
 * callback (c, a jo) told about each newly added input.
 */
public final class f2 {
    public final Object c;
    public final Object d = new LinkedHashSet();

    public f2(jo onInputAdded) {
        this.c = onInputAdded;
    }
}
