package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Array helpers.
 */
public abstract class Arrays2 {
    /**
     * The non-null elements, in order, in a new list.
     */
    public static ArrayList asList(Object[] elements) {
        ArrayList list = new ArrayList();
        for (Object element : elements) {
            if (element != null) {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * Copies source[startIndex, endIndex) into destination at destinationOffset.
     */
    public static void copyRange(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    /**
     * Copies source[startIndex, endIndex) into destination at destinationOffset.
     */
    public static void copyRange(int destinationOffset, int startIndex, int endIndex, Object[] source, Object[] destination) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
