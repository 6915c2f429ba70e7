package unnamed;

import android.speech.ModelDownloadListener;
import android.speech.SpeechRecognizer;

/**
 * Follows the on-device speech model download started for Studio Lab (API 34). The recognizer
 * that started the download is destroyed once the download has ended one way or the other.
 */
public final class RecognizerListener implements ModelDownloadListener {
    public final StudioModelDownloadCallback callback;
    public final SpeechRecognizer recognizer;
    public final SpeechRecognitionManager manager;

    public RecognizerListener(StudioModelDownloadCallback callback, SpeechRecognizer recognizer, SpeechRecognitionManager manager) {
        this.callback = callback;
        this.recognizer = recognizer;
        this.manager = manager;
    }

    @Override
    public final void onProgress(int completedPercent) {
    }

    @Override
    public final void onSuccess() {
        recognizer.destroy();
        callback.onDownloaded();
    }

    @Override
    public final void onScheduled() {
        recognizer.destroy();
        callback.onScheduled();
    }

    @Override
    public final void onError(int error) {
        recognizer.destroy();
        callback.onFailed(SpeechRecognitionManager.errorMessage(manager, error));
    }
}
