package unnamed;

import java.util.WeakHashMap;

/**
 * A linked map that may be changed while it is iterated: iterators are told about removals.
 */
public class Head {
    public Link start;
    public Link end;
    public int size;
    public final WeakHashMap<Node, Boolean> iterators = new WeakHashMap<>();

    /**
     * The entry of key, or null.
     */
    public Link entryFor(Object key) {
        Link link = this.start;
        while (link != null && !link.key.equals(key)) {
            link = link.next;
        }
        return link;
    }

    /**
     * Adds the entry unless the key is already there; returns the value it already had, or null.
     */
    public Object putIfAbsent(Object key, Object value) {
        Link existing = entryFor(key);
        if (existing != null) {
            return existing.value;
        }
        Link link = new Link(key, value);
        this.size++;
        if (this.end == null) {
            this.start = link;
        } else {
            this.end.next = link;
            link.previous = this.end;
        }
        this.end = link;
        return null;
    }

    /**
     * Removes the entry of key and tells the iterators; returns its value, or null.
     */
    public Object remove(Object key) {
        Link link = entryFor(key);
        if (link == null) {
            return null;
        }
        this.size--;
        for (Node iterator : this.iterators.keySet()) {
            iterator.onNodeRemoved(link);
        }
        if (link.previous != null) {
            link.previous.next = link.next;
        } else {
            this.start = link.next;
        }
        if (link.next != null) {
            link.next.previous = link.previous;
        } else {
            this.end = link.previous;
        }
        link.next = null;
        link.previous = null;
        return link.value;
    }

    /**
     * An iterator over the entries that stays valid while entries are removed.
     */
    public final NodeIterator iteratorWithAdditions() {
        NodeIterator iterator = new NodeIterator(this);
        this.iterators.put(iterator, Boolean.FALSE);
        return iterator;
    }
}
