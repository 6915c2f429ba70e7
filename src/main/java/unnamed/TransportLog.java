/*
 * Writes a debug log under the given tag prefixed with "TransportRuntime.", formatting the message
 * with one argument.
 */
package unnamed;

import android.util.Log;

public abstract class TransportLog {
    public static void logDebug(String tag, String message, Object object) {
        String logTag = "TransportRuntime.".concat(tag);
        String text = String.format(message, object);
        Log.d(logTag, text);
    }
}
