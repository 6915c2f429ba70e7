/*
 * Keeps one Context reference, fixed at construction.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context.
 */
public final class ContextHolder {
    public final Context value;

    public ContextHolder(Context value) {
        this.value = value;
    }
}
