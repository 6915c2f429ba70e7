package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Copies and slices of collections (Kotlin's Iterable and List operations). The results are new
 * lists and sets; the arguments are not changed.
 */
public final class ListOps {
    private ListOps() {
    }

    public static List toList(Iterable items) {
        ArrayList list = items instanceof Collection ? new ArrayList(((Collection) items).size()) : new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    /** The distinct items in their first-seen order. */
    public static Set toSet(Iterable items) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    /** The first count items, or all of them when there are fewer. */
    public static List take(int count, Iterable items) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        ArrayList list = new ArrayList(Math.min(count, 10));
        if (count == 0) {
            return list;
        }
        for (Object item : items) {
            list.add(item);
            if (list.size() == count) {
                break;
            }
        }
        return list;
    }

    /** The last count items, or all of them when there are fewer. */
    public static List takeLast(List items, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        int size = items.size();
        return new ArrayList(items.subList(Math.max(size - count, 0), size));
    }

    public static Object last(List items) {
        if (items.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return items.get(items.size() - 1);
    }

    /**
     * The items' strings joined with separator. prefix is put in front unless bit 2 of defaults
     * says it was left out; the other optional parts (postfix, limit, transform) are left out.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, int defaults) {
        StringBuilder builder = new StringBuilder();
        if ((defaults & 2) == 0 && prefix != null) {
            builder.append(prefix);
        }
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            builder.append(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }
}
