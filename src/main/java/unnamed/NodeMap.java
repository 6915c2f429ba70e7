/*
 * Entries are stored as MapNodes in a LinkedHashMap keyed by the key, which keeps insertion order.
 * findNode is the shared path for lookup and insertion, and put creates the node there before
 * setting its value. Every change to nodes must be followed by refreshing size, because size()
 * returns that field without asking nodes. entrySet and keySet wrap this map in a MapViewSet of
 * kind 0 or 1, which iterates through nodeIterator.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * A map of comparable keys that keeps insertion order; null keys are not allowed. Its entry and
 * key sets are MapViewSets.
 */
public final class NodeMap extends AbstractMap {
    public final LinkedHashMap<Object, MapNode> nodes = new LinkedHashMap<>();
    /**
     * A mirror of nodes.size(), set after each insert, removal and clear.
     */
    public int size;

    /**
     * The node of key, created when create is true and there is none; null otherwise.
     */
    public final MapNode findNode(Object key, boolean create) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        // Keys must be Comparable even though the lookup itself relies only on equals and
        // hashCode.
        if (!(key instanceof Comparable)) {
            throw new ClassCastException(key.getClass().getName() + " is not Comparable");
        }
        MapNode node = this.nodes.get(key);
        // With create false a missing key yields null; with create true the new node has a null
        // value until put sets it.
        if (node == null && create) {
            node = new MapNode(key);
            this.nodes.put(key, node);
            this.size = this.nodes.size();
        }
        return node;
    }

    public final void removeNode(MapNode node, boolean unlink) {
        // With unlink false nothing is removed.
        if (unlink) {
            this.nodes.remove(node.key);
            this.size = this.nodes.size();
        }
    }

    /**
     * Iterates the entries (kind 0) or the keys (kind 1).
     */
    public final Iterator nodeIterator(int kind) {
        Iterator<MapNode> nodes = this.nodes.values().iterator();
        return new Iterator() {
            // This is the node handed out by the last next call.
            MapNode last;

            @Override
            public boolean hasNext() {
                return nodes.hasNext();
            }

            @Override
            public Object next() {
                this.last = nodes.next();
                // Kind 0 yields the MapNode itself; any other kind yields its key.
                return kind == 0 ? this.last : this.last.key;
            }

            @Override
            public void remove() {
                // This removes through the LinkedHashMap iterator, which throws
                // IllegalStateException if next has not been called since the last remove.
                nodes.remove();
                NodeMap.this.size = NodeMap.this.nodes.size();
            }
        };
    }

    @Override
    public final Object get(Object key) {
        // A null key returns null here, while put throws on it. A non-Comparable key still throws
        // ClassCastException from findNode.
        MapNode node = key == null ? null : findNode(key, false);
        return node != null ? node.value : null;
    }

    @Override
    public final Object put(Object key, Object value) {
        // Returns the old value, or null for a new key; a null or non-Comparable key throws before
        // anything is stored.
        return findNode(key, true).setValue(value);
    }

    @Override
    public final boolean containsKey(Object key) {
        try {
            return key != null && findNode(key, false) != null;
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public final void clear() {
        this.nodes.clear();
        this.size = 0;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Set entrySet() {
        return new MapViewSet(this, 0);
    }

    @Override
    public final Set keySet() {
        return new MapViewSet(this, 1);
    }
}
