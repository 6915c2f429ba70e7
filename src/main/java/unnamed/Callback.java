package unnamed;

public interface Callback {
    /**
     * The implementers name these callbacks differently; each name forwards to the next one, and
     * an implementer overrides the one it knows. The last of each chain does nothing.
     */
    default void onFinish() {
        logCompressed();
    }

    default void logCompressed() {
        onDiagnostic();
    }

    default void onDiagnostic() {
        onStart();
    }

    default void onStart() {
    }

    /**
     * Delivers one result as a numeric code plus an untyped value.
     */
    default void onResult(int code, Object value) {
        onInstallResult(code, value);
    }

    default void onInstallResult(int code, Object value) {
        onEvent(code, value);
    }

    default void onEvent(int code, Object value) {
    }
}
