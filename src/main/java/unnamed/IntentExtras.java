package unnamed;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Reads the EXTRA_STREAM of a share intent with the typed getters of API 33 and later.
 */
public final class IntentExtras {
    private IntentExtras() {
    }

    /** The single stream URI of ACTION_SEND, or null. */
    public static Object getStreamUri(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }

    /** The stream URIs of ACTION_SEND_MULTIPLE, or null. */
    public static ArrayList getStreamUris(Intent intent) {
        return intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
    }
}
