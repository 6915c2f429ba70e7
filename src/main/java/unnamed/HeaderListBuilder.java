package unnamed;

import java.util.ArrayList;

/**
 * Collects names and values, alternating, for a new header list.
 */
public final class HeaderListBuilder {
    public final ArrayList entries = new ArrayList(20);

}
