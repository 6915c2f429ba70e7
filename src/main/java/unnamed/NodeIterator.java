/*
 * Walks the Link chain of a Head and keeps going when the node it stands on is removed. While
 * first is set, no node has been returned, so next() starts at owner.start; after that it follows
 * current.next. hasNext checks the same two cases, and next() returns null past the end instead of
 * throwing.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends Node implements Iterator {
    public Link current = null;
    public final Head owner;
    public boolean first = true;

    public NodeIterator(Head list) {
        this.owner = list;
    }

    @Override // unnamed.Node
    public final void onNodeRemoved(Link node) {
        // Stepping back to the removed node's previous link lets the following next() continue
        // from there. When there is no previous link, first is set again and iteration restarts at
        // owner.start.
        if (node == this.current) {
            Link link = node.previous;
            this.current = link;
            this.first = link == null;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.first) {
            if (this.owner.start != null) {
                return true;
            }
        } else {
            Link link = this.current;
            if (link != null && link.next != null) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.first) {
            this.first = false;
            this.current = this.owner.start;
        } else {
            Link link = this.current;
            this.current = link != null ? link.next : null;
        }
        return this.current;
    }
}
