package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * The translation models of a conversation turn's pair are ready: the turn goes on to local
 * speech recognition, if it is still the latest turn.
 */
public final class TurnCallback implements Runnable {
    public final int turnId;
    public final MainActivity activity;
    public final Language source;
    public final Language target;
    public final int kind;

    public TurnCallback(int turnId, MainActivity activity, Language source, Language target, int kind) {
        this.turnId = turnId;
        this.activity = activity;
        this.source = source;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (turnId == activity.activeTabIndex && !activity.destroyed) {
            activity.runConversationTurn(source, turnId);
        }
    }
}
