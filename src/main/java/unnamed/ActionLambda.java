package unnamed;

import android.app.Dialog;

/**
 * The buttons of the history and settings dialogs. kind picks what runs:
 * 4 to 6 close the settings dialog and run a settings row action (offline ASR model, Romanian
 * voice, enhanced voice); 7 closes the history list and clears the history; 8 to 12 pass the
 * entry to its handler: replay, copy (the translated text), share text, save audio, share audio.
 */
public final class ActionLambda implements Action {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ActionLambda(MainActivityAction2 onClear, Dialog dialog, int kind) {
        this.target = onClear;
        this.argument = dialog;
        this.kind = kind;
    }

    public ActionLambda(UiActionDispatcher handler, HistoryEntry entry, int kind) {
        this.target = handler;
        this.argument = entry;
        this.kind = kind;
    }

    public ActionLambda(Dialog dialog, MainActivityAction2 action, int kind) {
        this.target = action;
        this.argument = dialog;
        this.kind = kind;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 4:
            case 5:
            case 6:
            case 7:
                ((Dialog) argument).dismiss();
                ((MainActivityAction2) target).call();
                break;
            case 9:
                ((UiActionDispatcher) target).invoke(((HistoryEntry) argument).translatedText);
                break;
            default:
                ((UiActionDispatcher) target).invoke(argument);
                break;
        }
        return Unit.INSTANCE;
    }
}
