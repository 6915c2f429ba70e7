package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Marks the current result as a favourite in the history list it is given. An entry with the same
 * languages and texts is pinned in place (or, when it already is a favourite, only reported through
 * alreadyFavorite); otherwise a new favourite entry goes to the front and the list is trimmed.
 */
public final class SaveFavoriteTask implements Function1 {
    public final MainActivity activity;
    public final Language source;
    public final Language target;
    public final long timestamp;
    public final String originalText;
    public final String translatedText;
    public final BooleanHolder alreadyFavorite;

    public SaveFavoriteTask(MainActivity activity, Language source, Language target, long timestamp, String originalText, String translatedText, BooleanHolder alreadyFavorite) {
        this.activity = activity;
        this.source = source;
        this.target = target;
        this.timestamp = timestamp;
        this.originalText = originalText;
        this.translatedText = translatedText;
        this.alreadyFavorite = alreadyFavorite;
    }

    @Override
    public final Object invoke(Object history) {
        List entries = (List) history;
        for (int index = 0; index < entries.size(); index++) {
            HistoryEntry entry = (HistoryEntry) entries.get(index);
            if (entry.sourceTag.equals(this.source.code) && entry.targetTag.equals(this.target.code)
                    && entry.originalText.equals(this.originalText) && entry.translatedText.equals(this.translatedText)) {
                if (entry.favorite) {
                    this.alreadyFavorite.value = true;
                } else {
                    entries.set(index, HistoryEntry.copy(entry, null, 0L, true, 3));
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        MainActivity host = this.activity;
        entries.add(0, new HistoryEntry(String.valueOf(this.timestamp), this.timestamp, this.source.displayName(host),
                this.target.displayName(host), this.originalText, this.translatedText, true, this.source.code, this.target.code));
        host.trimOldEntries(entries);
        return kotlin.Unit.INSTANCE;
    }
}
