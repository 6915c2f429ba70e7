package unnamed;

import android.util.Log;

import java.util.concurrent.CancellationException;

/**
 * Body of the local voice thread: synthesizes the request and plays it. The end callback runs
 * after the audio has played out or when synthesis or playback fails; a cancelled request ends
 * silently, since whatever cancelled it has taken over.
 */
public final class SynthesisRunnable implements Runnable {
    public final LocalVoiceEngine engine;
    public final SynthesisRequest request;
    public final int generation;
    public final PlaybackProgress onStart;
    public final PlaybackProgress onEnd;

    public SynthesisRunnable(LocalVoiceEngine engine, SynthesisRequest request, int generation, PlaybackProgress onStart, PlaybackProgress onEnd) {
        this.engine = engine;
        this.request = request;
        this.generation = generation;
        this.onStart = onStart;
        this.onEnd = onEnd;
    }

    @Override
    public final void run() {
        LocalVoiceEngine engine = this.engine;
        try {
            PcmResult result = engine.synthesize(this.request, this.generation);
            if (result != null) {
                engine.playPcm(result.pcm, result.sampleRate, this.generation, this.onStart);
            }
            if (engine.isCurrentGeneration(this.generation)) {
                this.onEnd.onPlaybackFinished();
            }
        } catch (CancellationException e) {
            // Superseded or closed: nothing to report.
        } catch (Throwable t) {
            Log.w("DownloadedPiperVoice", "Local voice playback failed", t);
            this.onEnd.onPlaybackFinished();
        } finally {
            synchronized (engine.stateLock) {
                if (engine.playbackThread == Thread.currentThread()) {
                    engine.playbackThread = null;
                }
            }
        }
    }
}
