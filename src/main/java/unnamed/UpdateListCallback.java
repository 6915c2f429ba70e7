package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Puts the item at the front of the list and then lets the activity trim the list.
 */
public final class UpdateListCallback implements Function1 {
    public final long timestamp;
    public final DrawerAdapter item;
    public final MainActivity activity;
    public final BooleanHolder selection;

    public UpdateListCallback(long timestamp, DrawerAdapter item, MainActivity activity, BooleanHolder checkResult) {
        this.timestamp = timestamp;
        this.item = item;
        this.activity = activity;
        this.selection = checkResult;
    }

    @Override
    public final Object invoke(Object p0) {
        // The list is changed in place, so it must be mutable.
        List entries = (List) p0;
        int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
        entries.getClass();
        Iterator iterator = entries.iterator();
        int index = 0;
        DrawerAdapter candidate;
        while (true) {
            boolean hasNext = iterator.hasNext();
            candidate = this.item;
            if (!hasNext) {
                // -1 marks that no entry matched.
                index = -1;
                break;
            }
            DrawerAdapter existing = (DrawerAdapter) iterator.next();
            // A match needs equal name and code and null-safe equal embedding and variants; the
            // first match wins.
            if (existing.name.equals(candidate.name) && existing.code.equals(candidate.code)
                    && ArrayUtils.equalsNullSafe(existing.embedding, candidate.embedding)
                    && ArrayUtils.equalsNullSafe(existing.variants, candidate.variants)) {
                break;
            }
            index++;
        }
        long timestamp = this.timestamp;
        DrawerAdapter entry;
        if (index >= 0) {
            // Move the matching entry to the front and refresh its timestamp.
            DrawerAdapter removed = (DrawerAdapter) entries.remove(index);
            // Carries the old entry's selected flag out to the caller.
            this.selection.value = removed.selected;
            // A matched entry is re-added with the new timestamp and a null string. A new item
            // gets the timestamp as text instead.
            entry = DrawerAdapter.copy(removed, (String) null, timestamp, true, 445);
        } else {
            String timestampString = String.valueOf(timestamp);
            entry = DrawerAdapter.copy(candidate, timestampString, timestamp, true, 444);
        }
        // The entry is at index 0 before trimming, whether it was found or new.
        entries.add(0, entry);
        this.activity.trimOldEntries(entries);
        return kz.a;
    }
}
