package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Small handlers bound to a value. kind picks what runs:
 * 0 (a conversation card's speak button, run as an Action) hands the card's speaker to the
 * dispatcher;
 * 1 (a language row's favourite button, invoked with the Language) toggles the language as a
 * favourite and rebuilds the languages dialog through the renderer held in the holder;
 * 2 (invoked with the stored history list) flips the favourite flag of the entry with the same id
 * and leaves the new flag in the result holder; the holder stays empty when the entry is gone.
 */
public final class SpeakClickHandler implements Action, Function1 {
    public final int kind;
    public final UiActionDispatcher dispatcher;
    public final Speaker speaker;
    public final ValueHolder holder;
    public final HistoryEntry entry;

    public SpeakClickHandler(UiActionDispatcher dispatcher, Speaker speaker, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.speaker = speaker;
        this.holder = null;
        this.entry = null;
    }

    public SpeakClickHandler(UiActionDispatcher dispatcher, ValueHolder renderer, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.speaker = null;
        this.holder = renderer;
        this.entry = null;
    }

    public SpeakClickHandler(ValueHolder result, HistoryEntry entry, int kind) {
        this.kind = kind;
        this.dispatcher = null;
        this.speaker = null;
        this.holder = result;
        this.entry = entry;
    }

    @Override
    public final Object run() {
        return dispatcher.invoke(speaker);
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 1:
                dispatcher.invoke((Language) argument);
                ((LanguageSectionRenderer) holder.value).invoke(null);
                return kotlin.Unit.INSTANCE;
            case 2:
                List history = (List) argument;
                for (int i = 0; i < history.size(); i++) {
                    HistoryEntry stored = (HistoryEntry) history.get(i);
                    if (stored.id.equals(entry.id)) {
                        // Bits 1 and 2 keep the id and the timestamp; only the flag changes.
                        HistoryEntry toggled = HistoryEntry.copy(stored, null, 0L, !stored.favorite, 3);
                        history.set(i, toggled);
                        holder.value = Boolean.valueOf(toggled.favorite);
                        break;
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                return run();
        }
    }
}
