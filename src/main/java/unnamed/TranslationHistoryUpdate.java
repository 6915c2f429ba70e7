package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Records one translation at the front of the history list, reusing an identical existing entry
 * instead of adding a duplicate.
 */
public final class TranslationHistoryUpdate implements Function1 {
    public final MainActivity activity;
    public final Language sourceLanguage;
    public final Language targetLanguage;
    public final long timestamp;
    public final String sourceText;
    public final String translatedText;

    public TranslationHistoryUpdate(MainActivity activity, Language sourceLanguage, Language targetLanguage, long timestamp, String sourceText, String translatedText) {
        this.activity = activity;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.timestamp = timestamp;
        this.sourceText = sourceText;
        this.translatedText = translatedText;
    }

    @Override
    public final Object invoke(Object obj) {
        List history = (List) obj;
        int maxEntries = MainActivity.DEFAULT_MAX_RETRIES;
        MainActivity activity = this.activity;
        // Entries are matched on display names resolved with this activity's context; the stored
        // language codes are not compared.
        String sourceName = this.sourceLanguage.getDisplayName(activity);
        String targetName = this.targetLanguage.getDisplayName(activity);
        String sourceText = this.sourceText;
        String translatedText = this.translatedText;
        Iterator it = history.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                // -1 means no match, so nothing is removed below.
                i = -1;
                break;
            }
            HistoryEntry item = (HistoryEntry) it.next();
            // Only the first match is taken; any later duplicates stay in the list.
            if (item.sourceLanguage.equals(sourceName) && item.targetLanguage.equals(targetName) && ArrayUtils.equalsNullSafe(item.sourceText, sourceText) && ArrayUtils.equalsNullSafe(item.translatedText, translatedText)) {
                break;
            }
            i++;
        }
        // An existing matching entry is moved to the top, keeping its starred flag
        boolean starred = i >= 0 ? ((HistoryEntry) history.remove(i)).starred : false;
        long timestamp = this.timestamp;
        // The timestamp doubles as the entry's string id, and the new entry always goes to index
        // 0.
        history.add(0, new HistoryEntry(String.valueOf(timestamp), timestamp, sourceName, targetName, sourceText, translatedText, starred, this.sourceLanguage.code, this.targetLanguage.code));
        // The activity applies its size limit only after the insert.
        activity.trimOldEntries(history);
        return UnitResult.INSTANCE;
    }
}
