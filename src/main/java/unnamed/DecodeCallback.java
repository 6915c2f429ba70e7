/*
 * Default onResult forwards only the event's status to onConnectionStatus.
 */
package unnamed;

public interface DecodeCallback {
   default void onResult(DecodeEvent event) {
      onConnectionStatus(event.status);
   }

   void onConnectionStatus(ConnectionStatus status);
}
