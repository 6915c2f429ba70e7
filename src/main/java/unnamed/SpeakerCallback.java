package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Recovering a conversation turn in the pair's languages failed: the turn is dropped like an
 * empty one (partial history, latency timer and speaker streak cleared) and the same speaker gets
 * the next turn, while the dialog that asked is still the current one.
 */
public final class SpeakerCallback implements Function1 {
    public final int dialogId;
    public final MainActivity activity;
    public final Speaker speaker;
    public final int kind;

    public SpeakerCallback(int dialogId, MainActivity activity, Speaker speaker, int kind) {
        this.dialogId = dialogId;
        this.activity = activity;
        this.speaker = speaker;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object error) {
        MainActivity owner = activity;
        if (dialogId != owner.activeDialogId || owner.destroyed) {
            return null;
        }
        owner.networkMonitor.clearHistory();
        owner.audioRecorder2.startNanos = 0L;
        owner.activityScope.clearState();
        owner.onSpeechResult(speaker);
        return null;
    }
}
