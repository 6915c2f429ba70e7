package unnamed;

import android.content.Context;

/**
 * Companion holder kept by other classes, told apart by kind: VoiceStyle.REGISTRY (kind 0) looks
 * the Supertonic voice styles up by their stored id; AudioFocusManager.Companion (kind 6) hands out
 * the process-wide AudioFocusManager.
 */
public final class VoiceProfileRegistry {
    public final int kind;

    public VoiceProfileRegistry(int kind) {
        this.kind = kind;
    }

    /** Unknown or null ids fall back to M1, the default style. */
    public static VoiceStyle find(String id) {
        for (VoiceStyle style : VoiceStyle.values()) {
            if (style.id.equals(id)) {
                return style;
            }
        }
        return VoiceStyle.M1;
    }

    /** The one AudioFocusManager of the process, made on first use from the application context. */
    public final AudioFocusManager getInstance(Context context) {
        AudioFocusManager existing = AudioFocusManager.instance;
        if (existing != null) {
            return existing;
        }
        synchronized (AudioFocusManager.class) {
            existing = AudioFocusManager.instance;
            if (existing == null) {
                existing = new AudioFocusManager(context.getApplicationContext());
                AudioFocusManager.instance = existing;
            }
            return existing;
        }
    }
}
