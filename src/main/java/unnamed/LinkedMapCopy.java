/*
 * Builds a new UiError whose entries map starts as a copy of another UiError's entries, in the
 * same insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapCopy extends UiError {
    public LinkedMapCopy(UiError uiError) {
        super(0);
        uiError.getClass();
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.entries;
        LinkedHashMap linkedHashMap2 = (LinkedHashMap) uiError.entries;
        linkedHashMap.putAll(linkedHashMap2);
    }
}
