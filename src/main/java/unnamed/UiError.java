package unnamed;

import java.util.LinkedHashMap;

/**
 * A library holder of entries kept in their insertion order; LinkedMapCopy copies one. kind tells
 * the holders that share this class apart (0 is the plain map).
 */
public class UiError {
    public final int kind;
    public final Object entries = new LinkedHashMap();

    public UiError(int kind) {
        this.kind = kind;
    }
}
