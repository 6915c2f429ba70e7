package unnamed;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

/**
 * The audio effects attached to one capture's recorder session (echo canceller and noise
 * suppressor; either may be null). Released with the capture; every call is safe to repeat.
 */
public final class CaptureEffects {
    public AcousticEchoCanceler echoCanceler;
    public NoiseSuppressor noiseSuppressor;

    public CaptureEffects(AcousticEchoCanceler echoCanceler, NoiseSuppressor noiseSuppressor) {
        this.echoCanceler = echoCanceler;
        this.noiseSuppressor = noiseSuppressor;
    }

    public final void release() {
        AcousticEchoCanceler canceler = echoCanceler;
        NoiseSuppressor suppressor = noiseSuppressor;
        echoCanceler = null;
        noiseSuppressor = null;
        if (canceler != null) {
            try {
                canceler.release();
            } catch (Throwable ignored) {
            }
        }
        if (suppressor != null) {
            try {
                suppressor.release();
            } catch (Throwable ignored) {
            }
        }
    }

    public final void close() {
        release();
    }
}
