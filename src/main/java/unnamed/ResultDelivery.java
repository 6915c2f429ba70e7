package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.io.File;
import java.util.List;

/**
 * Hands the outcome of decoding and splitting a Studio Lab audio file to the UI thread. Chunks
 * start transcription; a failure ends the run with the audio-failed message. chunkDir holds the
 * folder of the chunk files, which is removed when the run is no longer the active one.
 */
public final class ResultDelivery implements Runnable {
    public final MainActivity activity;
    public final int sessionId;
    public final Object outcome;
    public final ValueHolder chunkDir;
    public final int kind;

    public ResultDelivery(MainActivity activity, int sessionId, Object outcome, ValueHolder chunkDir, int kind) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.outcome = outcome;
        this.chunkDir = chunkDir;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        boolean succeeded = outcome instanceof SuccessResult;
        if (activity.destroyed || sessionId != activity.activeSessionId) {
            // The chunks of a cancelled run are not needed any more. A failed run has already been
            // cleaned up by the worker.
            if (succeeded) {
                deleteChunkDir();
            }
            return;
        }
        if (succeeded) {
            List<AudioChunk> chunks = ((SuccessResult) outcome).chunks;
            activity.pendingEntries = chunks;
            activity.studioChunkIndex = 0;
            activity.lastFileName = "";
            activity.activeSession = StopListeningState.INSTANCE;
            activity.transcribeStudioSegment(sessionId);
            return;
        }
        // Closes the run: timeout, decode job and session.
        MainActivity.applyDefaultStatus(activity, false, 3);
        String message = activity.formatString(R.string.toast_studio_audio_failed);
        StudioViewBuilder.setStatus$default(activity.studioLabDialog, message, true, 4);
        activity.showToast(message);
    }

    private void deleteChunkDir() {
        File dir = (File) chunkDir.value;
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }
}
