/*
 * Folds one translation, item, into a history list. An entry matching it is moved to the front
 * with a new timestamp; otherwise a copy of item is added there. selection receives the matched
 * entry's favorite flag, and the activity trims the list at the end. The list is changed in place,
 * so it must support remove and add.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class UpdateListCallback implements Function1 {
    public final long timestamp;
    public final HistoryEntry item;
    public final MainActivity activity;
    public final BooleanHolder selection;

    public UpdateListCallback(long timestamp, HistoryEntry item, MainActivity activity, BooleanHolder checkResult) {
        this.timestamp = timestamp;
        this.item = item;
        this.activity = activity;
        this.selection = checkResult;
    }

    @Override
    public final Object invoke(Object p0) {
        List entries = (List) p0;
        int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
        entries.getClass();
        Iterator iterator = entries.iterator();
        int index = 0;
        HistoryEntry candidate;
        // Finds the first entry with equal source and target names and null-safe equal original
        // and translated texts; index ends at its position or -1. Example: a match in the third of
        // three entries gives 2.
        while (true) {
            boolean hasNext = iterator.hasNext();
            candidate = this.item;
            if (!hasNext) {
                index = -1;
                break;
            }
            HistoryEntry existing = (HistoryEntry) iterator.next();
            if (existing.sourceName.equals(candidate.sourceName) && existing.targetName.equals(candidate.targetName)
                    && ArrayUtils.equalsNullSafe(existing.originalText, candidate.originalText)
                    && ArrayUtils.equalsNullSafe(existing.translatedText, candidate.translatedText)) {
                break;
            }
            index++;
        }
        long timestamp = this.timestamp;
        HistoryEntry entry;
        if (index >= 0) {
            // Move the matching entry to the front and refresh its timestamp.
            HistoryEntry removed = (HistoryEntry) entries.remove(index);
            // selection is written only on a match, so it keeps its earlier value when a new entry
            // is added.
            this.selection.value = removed.favorite;
            entry = HistoryEntry.copy(removed, (String) null, timestamp, true, 445);
        } else {
            // A new entry gets the timestamp as a string in copy's second argument, while a moved
            // entry passes null there.
            String timestampString = String.valueOf(timestamp);
            entry = HistoryEntry.copy(candidate, timestampString, timestamp, true, 444);
        }
        // Example: list A, B, C with C matching becomes C', A, B before trimming.
        entries.add(0, entry);
        this.activity.trimOldEntries(entries);
        return Unit.INSTANCE;
    }
}
