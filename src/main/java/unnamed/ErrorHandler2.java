package unnamed;

/**
 * Encoder for one message type. Each encoder overrides one of the entry points below; the others
 * pass the call on in the order encode, handle, accept, invoke, reject, throwError, and a value that
 * reaches throwError unhandled cannot be encoded.
 */
public interface ErrorHandler2 extends ValueWriter {
    @Override
    default void encode(Object value, Object context) {
        handle(value, context);
    }

    default void handle(Object value, Object context) {
        accept(value, context);
    }

    default void accept(Object value, Object context) {
        invoke(value, context);
    }

    default void invoke(Object value, Object context) {
        reject(value, context);
    }

    default void reject(Object value, Object context) {
        throwError(value, context);
    }

    default void throwError(Object value, Object context) {
        throw EncodingSupport.cannotEncode(value);
    }
}
