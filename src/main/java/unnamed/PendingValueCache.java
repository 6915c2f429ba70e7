/*
 * Looks up links by key in its own HashMap instead of the superclass. remove first runs the
 * superclass removal, then drops the key from that map and returns what the superclass returned.
 */
package unnamed;

import java.util.HashMap;

public final class PendingValueCache extends Head {
    public final HashMap entries = new HashMap();

    @Override
    public final Link entryFor(Object obj) {
        return (Link) this.entries.get(obj);
    }

    @Override
    public final Object remove(Object obj) {
        Object removed = super.remove(obj);
        this.entries.remove(obj);
        return removed;
    }
}
