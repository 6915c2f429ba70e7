package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * Receives a conversation turn recovered by decoding it again in the pair's languages, and hands
 * it to the activity as a retried final result (which bypasses the turn's one-shot flag), while
 * the dialog that asked is still the current one. The other recognition events do not occur for
 * a recovery.
 */
public final class RecoveryCallback implements SpeechListener {
    public final int dialogId;
    public final MainActivity activity;
    public final BooleanHolder awaitingResult;
    public final Speaker speaker;
    public final boolean autoDetect;
    public final int requestId;

    public RecoveryCallback(int dialogId, MainActivity activity, BooleanHolder awaitingResult, Speaker speaker, boolean autoDetect, int requestId) {
        this.dialogId = dialogId;
        this.activity = activity;
        this.awaitingResult = awaitingResult;
        this.speaker = speaker;
        this.autoDetect = autoDetect;
        this.requestId = requestId;
    }

    @Override
    public final void onFinalText(String text, String language) {
        if (dialogId == activity.activeDialogId) {
            MainActivity.handlePartialResults(awaitingResult, activity, speaker, autoDetect, requestId, text, language, true);
        }
    }

    @Override
    public final void finishWithText(String text) {
        onFinalText(text, null);
    }

    @Override
    public final void updateProgress() {
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onInterimText(String text, String language) {
    }

    @Override
    public final void resetTranscript(String text) {
    }

    @Override
    public final void showPartialText(String text) {
    }

    @Override
    public final void onRecognitionError(String message, int errorCode) {
    }

    @Override
    public final void onEndOfSegmentedSession() {
    }
}
