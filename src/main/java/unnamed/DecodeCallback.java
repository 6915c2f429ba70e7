package unnamed;

/**
 * Receives a single DecodeEvent describing the outcome of a decode.
 */
public interface DecodeCallback {
   void onResult(DecodeEvent event);
}
