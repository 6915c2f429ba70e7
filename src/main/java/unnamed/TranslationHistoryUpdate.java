/*
 * Function applied to the stored history list that records one translation as the newest entry.
 * Names come either from the activity, resolved through Language.displayName, or from the second
 * constructor as given. A matching existing entry is removed and its favorite flag carried over,
 * then a new entry is inserted at index 0. Trimming afterwards uses the activity's trimOldEntries,
 * or the local 60-entry trim when there is no activity.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TranslationHistoryUpdate implements Function1 {
    public final MainActivity activity;
    public final Language sourceLanguage;
    public final Language targetLanguage;
    public final long timestamp;
    public final String sourceText;
    public final String translatedText;
    public final String sourceName;
    public final String targetName;

    /**
     * Activity variant: display names are left null here and resolved from the languages when
     * invoke runs.
     */
    public TranslationHistoryUpdate(MainActivity activity, Language sourceLanguage, Language targetLanguage, long timestamp, String sourceText, String translatedText) {
        this.activity = activity;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.timestamp = timestamp;
        this.sourceText = sourceText;
        this.translatedText = translatedText;
        this.sourceName = null;
        this.targetName = null;
    }

    /**
     * The floating bubble's entry: the display names are already resolved and there is no
     * activity, so the entry is stamped now and the list is trimmed to the activity's limit of
     * 60 entries here.
     */
    public TranslationHistoryUpdate(String sourceName, String targetName, String sourceText, String translatedText, Language sourceLanguage, Language targetLanguage) {
        this.activity = null;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.timestamp = System.currentTimeMillis();
        this.sourceText = sourceText;
        this.translatedText = translatedText;
        this.sourceName = sourceName;
        this.targetName = targetName;
    }

    @Override
    public final Object invoke(Object obj) {
        List history = (List) obj;
        int maxEntries = MainActivity.DEFAULT_MAX_RETRIES;
        MainActivity activity = this.activity;
        // With an activity, names are resolved at invoke time. Without one, the names given to the
        // constructor are used.
        String sourceName = activity != null ? this.sourceLanguage.displayName(activity) : this.sourceName;
        String targetName = activity != null ? this.targetLanguage.displayName(activity) : this.targetName;
        String sourceText = this.sourceText;
        String translatedText = this.translatedText;
        Iterator it = history.iterator();
        int i = 0;
        // Linear search for the first entry with the same names and texts. i ends as its index, or
        // -1 when none matches.
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            HistoryEntry item = (HistoryEntry) it.next();
            // Names are compared with equals. The texts use a null-safe comparison, so two null
            // texts count as a match.
            if (item.sourceName.equals(sourceName) && item.targetName.equals(targetName) && ArrayUtils.equalsNullSafe(item.originalText, sourceText) && ArrayUtils.equalsNullSafe(item.translatedText, translatedText)) {
                break;
            }
            i++;
        }
        // An existing matching entry is moved to the top, keeping its starred flag
        boolean starred = i >= 0 ? ((HistoryEntry) history.remove(i)).favorite : false;
        long timestamp = this.timestamp;
        // The entry id is the timestamp in decimal. Inserting at index 0 keeps the list
        // newest-first.
        history.add(0, new HistoryEntry(String.valueOf(timestamp), timestamp, sourceName, targetName, sourceText, translatedText, starred, this.sourceLanguage.code, this.targetLanguage.code));
        if (activity == null) {
            // Trims to 60 entries after the insert, so a list that was full loses one older entry.
            trimOldEntries(history, 60);
            return Unit.INSTANCE;
        }
        activity.trimOldEntries(history);
        return Unit.INSTANCE;
    }

    /** As MainActivity.trimOldEntries: drops the last entry that is not a favourite (else the last). */
    private static void trimOldEntries(List history, int maxEntries) {
        while (history.size() > maxEntries) {
            int index = history.size() - 1;
            while (index >= 0 && ((HistoryEntry) history.get(index)).favorite) {
                index--;
            }
            history.remove(index >= 0 ? index : history.size() - 1);
        }
    }
}
