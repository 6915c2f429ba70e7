package unnamed;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

/**
 * Synthesizes text with the on-device voice into a WAV file on the speech controller's executor.
 * The result reaches onResult on the main thread, and only while requestId is still the
 * controller's current request; a request that was superseded or cancelled delivers nothing.
 */
public final class LocalExportTask implements Runnable {
    public final SpeechController controller;
    public final int requestId;
    public final String text;
    public final Locale locale;
    public final File outputFile;
    public final Function1 onResult;
    public final int kind;

    public LocalExportTask(SpeechController controller, int requestId, String text, Locale locale, File outputFile, Function1 onResult, int kind) {
        this.controller = controller;
        this.requestId = requestId;
        this.text = text;
        this.locale = locale;
        this.outputFile = outputFile;
        this.onResult = onResult;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AudioExportResult result;
        try {
            // False means the engine is closed or has no installed voice for the locale.
            boolean written = controller.localEngine.synthesizeToFile(text, locale, outputFile);
            if (!written) {
                result = AudioPlaybackNotReady.INSTANCE;
            } else if (outputFile.isFile() && outputFile.length() > 0L) {
                result = new AudioExportReady(outputFile);
            } else {
                result = new AudioExportFailure(null);
            }
        } catch (CancellationException e) {
            // A newer request or a stop cancelled this one; it no longer owns the controller.
            return;
        } catch (Throwable e) {
            result = new AudioExportFailure(e);
        }
        if (Thread.currentThread().isInterrupted() || !controller.tryClaimGeneration(requestId)) {
            return;
        }
        final AudioExportResult delivered = result;
        controller.mainHandler.post(() -> onResult.invoke(delivered));
    }
}
