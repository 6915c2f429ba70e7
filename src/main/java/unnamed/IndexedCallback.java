/*
 * Immutable holder that pairs two ints with a callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IndexedCallback {
    public final int firstValue;
    public final int secondValue;
    public final Function1 callback;

    public IndexedCallback(int firstValue, int secondValue, Function1 callback) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.callback = callback;
    }
}
