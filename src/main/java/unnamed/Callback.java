package unnamed;

public interface Callback {
    void onFinish();

    /**
     * Delivers one result as a numeric code plus an untyped value.
     */
    void onResult(int code, Object value);
}
