package unnamed;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Audio focus changes. kind 0 belongs to a LocalVoiceEngine: a loss stops its playback, a
 * duckable loss lowers the volume until focus comes back. kind 1 belongs to an AudioFocusManager
 * and keeps its hasFocus flag current.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final int kind;
    public final Object owner;

    public AudioFocusListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        if (this.kind == 0) {
            LocalVoiceEngine engine = (LocalVoiceEngine) this.owner;
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                engine.cancel();
                return;
            }
            AudioTrack track = engine.audioTrack;
            if (track != null) {
                try {
                    track.setVolume(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ? 0.3F : 1.0F);
                } catch (Throwable ignored) {
                }
            }
            return;
        }
        AudioFocusManager manager = (AudioFocusManager) this.owner;
        synchronized (manager.monitor) {
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                manager.hasFocus = true;
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                manager.hasFocus = false;
            }
        }
    }
}
