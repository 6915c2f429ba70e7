/*
 * Exposes a map as a Set without copying it, so each call reads or changes source directly. The
 * fixed kind picks the branch and the type that source is cast to. Kinds 0 and 1 use NodeMap's
 * lookup, removal, iterator and size field. Any other kind reads KeyMap's size and iterator, and
 * leaves contains, remove and clear to AbstractSet's iterator-based defaults. The source must
 * match kind, because a mismatch only shows up as a ClassCastException inside a call.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * 맵의 엔트리 또는 키를 Set으로 노출하는 뷰.
 * kind 0은 {@link NodeMap}의 엔트리, 1은 {@link NodeMap}의 키, 그 밖의 값은 {@link KeyMap}의 원소를 나타낸다.
 */
public final class MapViewSet extends AbstractSet {
    /**
     * Set once. Kinds 0 and 1 have their own branches, and every other value takes the default
     * branch.
     */
    public final int kind;

    public final Map source;
    public MapViewSet(Map source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    /**
     * 맵의 내용을 비운다.
     */
    @Override
    public void clear() {
        switch (this.kind) {
            case 0:
                NodeMap entrySet = (NodeMap) this.source;
                entrySet.clear();
                break;
            case 1:
                ((NodeMap) this.source).clear();
                break;
            default:
                super.clear();
                break;
        }
    }

    /**
     * 주어진 객체의 존재 여부를 반환한다.
     *
     * @param obj the object to check
     * @return 존재하면 true, 아니면 false
     */
    @Override
    public boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                // Only Map.Entry objects can match. A null key, or a key that findNode rejects
                // with ClassCastException, counts as absent.
                if (!(obj instanceof Map.Entry)) return false;
                NodeMap entrySet = (NodeMap) this.source;
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                MapNode node;
                if (key == null) {
                    node = null;
                } else {
                    try {
                        node = entrySet.findNode(key, false);
                    } catch (ClassCastException e) {
                        node = null;
                    }
                }
                // An entry matches when its key is present and the values agree under
                // Objects.equals: with {a=1}, (a,1) is true, while (a,2) and (b,1) are false.
                boolean contains = false;
                if (node != null) {
                    if (Objects.equals(node.value, entry.getValue())) {
                        contains = true;
                    }
                }
                return contains;
            case 1:
                return ((NodeMap) this.source).containsKey(obj);
            default:
                // AbstractCollection.contains walks iterator(), so this is a linear scan over
                // KeyIterator.
                return super.contains(obj);
        }
    }

    /**
     * @return 이 뷰의 원소에 대한 반복자
     */
    @Override
    public final Iterator iterator() {
        return switch (this.kind) {
            case 0 -> ((NodeMap) this.source).nodeIterator(0);
            case 1 -> ((NodeMap) this.source).nodeIterator(1);
            default -> new KeyIterator((KeyMap) this.source);
        };
    }

    /**
     * 주어진 객체를 제거한다.
     *
     * @param obj 제거할 객체
     * @return 제거에 성공하면 true, 아니면 false
     */
    @Override
    public boolean remove(Object obj) {
        MapNode node;
        switch (this.kind) {
            case 0:
                NodeMap entrySet = (NodeMap) this.source;
                if (!(obj instanceof Map.Entry)) return false;
                Map.Entry entry = (Map.Entry) obj;
                Object key = entry.getKey();
                if (key == null) {
                    node = null;
                } else {
                    try {
                        node = entrySet.findNode(key, false);
                    } catch (ClassCastException e) {
                        node = null;
                    }
                }
                // The node is removed only when the value also matches, so removing (a,2) leaves
                // a=1 in place.
                if (node != null) {
                    if (!Objects.equals(node.value, entry.getValue())) {
                        node = null;
                    }
                    if (node != null) {
                        entrySet.removeNode(node, true);
                        return true;
                    }
                }
                return false;
            case 1:
                // Removing a key ignores the value. Null or incomparable keys find nothing and
                // return false.
                NodeMap values = (NodeMap) this.source;
                node = null;
                if (obj != null) {
                    try {
                        node = values.findNode(obj, false);
                    } catch (ClassCastException e) {
                        // 비교할 수 없는 키는 없는 것으로 본다
                    }
                }
                if (node != null) {
                    values.removeNode(node, true);
                }
                return node != null;
            default:
                return super.remove(obj);
        }
    }

    /**
     * 원소 개수를 반환한다.
     *
     * @return 맵에 저장된 엔트리 수
     */
    @Override
    public final int size() {
        // For every kind, the size is read from a field, not counted.
        return switch (this.kind) {
            case 0 -> ((NodeMap) this.source).size;
            case 1 -> ((NodeMap) this.source).size;
            default -> ((KeyMap) this.source).size;
        };
    }
}
