/*
 * Runnable that performs one of several deferred jobs chosen by kind. Kind 0 delivers a stored
 * activity result, 1 reports an intent-sender failure, 2 retries listening for the bubble service,
 * 3 forwards an event, and 4 runs a task only if its generation is still current. Any other kind,
 * including the Uri constructor's 5, decodes a picked audio file into speech chunks off the UI
 * thread. target and data are cast according to kind, so each kind needs matching argument types.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.MainActivity;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public final class TaskRunnable implements Runnable {
    public final Object data;
    public final int index;
    public final int kind;
    public final Object target;

    public TaskRunnable(MainActivity mainActivity, Uri uri, int index) {
        // Fixes kind 5, so run takes the default branch for this audio import.
        this.kind = 5;
        this.target = mainActivity;
        this.data = uri;
        this.index = index;
    }

    public TaskRunnable(Object target, int index, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.data = data;
    }

    public final void run() {
        Object value = this.data;
        Object owner = this.target;
        switch (this.kind) {
            case 0:
                ResultRegistry resultRegistry = (ResultRegistry) owner;
                ContentHub contentHub = (ContentHub) value;
                Serializable serializable = (Serializable) contentHub.payload;
                // index is the request code; an unknown code means no registered key, and nothing
                // happens.
                String key = (String) resultRegistry.keys.get(this.index);
                if (key != null) {
                    CallbackEntry callbackEntry = (CallbackEntry) resultRegistry.entries.get(key);
                    Object callback = null;
                    if (callbackEntry != null) {
                        callback = callbackEntry.callback;
                    }
                    // With no live callback, the result is kept in storedResults under its key, so
                    // it can be handed over later, and any pending entry is dropped.
                    if (callback == null) {
                        resultRegistry.pendingResults.remove(key);
                        resultRegistry.storedResults.put(key, serializable);
                        return;
                    }
                    ActivityResultHandler activityResultHandler = callbackEntry.callback;
                    // Delivered only if this key was launched; removing it means one launch yields
                    // at most one delivery.
                    if (resultRegistry.launchedKeys.remove(key)) {
                        activityResultHandler.onResult(serializable);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ResultRegistry registry = (ResultRegistry) owner;
                // Reports the failed send as result code 0, which is RESULT_CANCELED, with the
                // exception carried as an extra in the intent.
                registry.dispatch(this.index, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) value));
                return;
            case 2:
                ConversationBubbleService conversationBubbleService = (ConversationBubbleService) owner;
                // Restarts listening only if the session is still active, nothing is already
                // listening, and the session id has not changed since this retry was scheduled; a
                // stale retry is skipped.
                if (conversationBubbleService.sessionActive && !conversationBubbleService.listening && conversationBubbleService.sessionId == this.index) {
                    conversationBubbleService.startListening((Speaker) value, this.index);
                }
                // The pending retry is cleared whether or not listening restarted.
                conversationBubbleService.pendingRetry = null;
                return;
            case 3:
                ((AssetStreamLoader) owner).listener.onEvent(this.index, value);
                return;
            case 4:
                LiveBargeInController liveBargeInController = (LiveBargeInController) owner;
                Message2 task = (Message2) value;
                // A generation that has moved on means the task belongs to an earlier round and is
                // dropped.
                if (this.index == liveBargeInController.generation.get()) {
                    task.get();
                    return;
                }
                return;
            default:
                // Decode the picked audio, split it into speech chunks and hand the outcome to the UI thread;
                // temporary files are removed again when the work failed.
                MainActivity mainActivity = (MainActivity) owner;
                Uri uri = (Uri) value;
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                ValueHolder valueHolder = new ValueHolder();
                File decodedFile = null;
                Throwable failure = null;
                AudioChunk decoded = null;
                List chunks = null;
                try {
                    // Time plus a random UUID keeps each import's pcm file and chunk folder names
                    // unique.
                    String stamp = System.currentTimeMillis() + "_" + UUID.randomUUID();
                    File file = new File(mainActivity.getCacheDir(), "studio_audio/studio_" + stamp + ".pcm");
                    decoded = ((AudioDecoder) mainActivity.audioDecoderProvider.get()).decode(uri, file);
                    File pcmFile = decoded.file;
                    try {
                        File chunkDir = new File(mainActivity.getCacheDir(), "studio_audio/chunks_".concat(stamp));
                        valueHolder.value = chunkDir;
                        // getClass fails with NullPointerException if the buffer pool is null,
                        // before any chunking starts.
                        mainActivity.audioBufferPool.getClass();
                        chunks = ComponentFactory.splitAudioIntoChunks(decoded, chunkDir);
                        if (chunks.isEmpty()) {
                            throw new IllegalArgumentException("No speech chunks created");
                        }
                    } catch (Throwable th) {
                        failure = th;
                        // After a chunking failure the decoded pcm file is remembered so the
                        // cleanup below can delete it.
                        decodedFile = pcmFile;
                    }
                    if (failure == null) {
                        try {
                            // On success the chunks are produced, so the intermediate pcm file is
                            // no longer needed; delete errors are ignored.
                            pcmFile.delete();
                        } catch (Throwable ignored) {
                        }
                    }
                } catch (Throwable th) {
                    failure = th;
                }
                boolean succeeded = false;
                Object outcome;
                if (failure == null) {
                    succeeded = true;
                    try {
                        outcome = new SuccessResult(chunks, decoded.durationMs);
                    } catch (Throwable th) {
                        outcome = new ResultFailure(th);
                    }
                } else {
                    outcome = new ResultFailure(failure);
                }
                // The outcome reaches the UI thread before cleanup, through ResultDelivery.
                // valueHolder is shared with that delivery and still gives the chunk folder
                // afterwards.
                mainActivity.runOnUiThread(new ResultDelivery(mainActivity, this.index, outcome, valueHolder, 1));
                if (!succeeded) {
                    // decodedFile is null when decoding itself threw, so then only the chunk
                    // folder, if it was set, is cleaned up.
                    if (decodedFile != null) {
                        try {
                            decodedFile.delete();
                        } catch (Throwable ignored) {
                        }
                    }
                    File chunkFolder = (File) valueHolder.value;
                    if (chunkFolder != null) {
                        // listFiles returns null when the folder does not exist or cannot be read;
                        // the folder is then just removed.
                        File[] files = chunkFolder.listFiles();
                        if (files != null) {
                            for (File chunkFile : files) {
                                try {
                                    chunkFile.delete();
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        try {
                            chunkFolder.delete();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return;
        }
    }
}
