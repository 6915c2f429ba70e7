/*
 * Holds the one builder call that needs API 34, so callers can keep it behind a version check.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;

import androidx.annotation.RequiresApi;

/** AudioTrack.Builder.setContext, which exists from Android 14 (API 34). */
@RequiresApi(34)
public abstract class AudioTrackApi34 {
    /**
     * Returns the builder so the call can be chained.
     */
    public static AudioTrack.Builder setContext(AudioTrack.Builder builder, Context context) {
        return builder.setContext(context);
    }
}
