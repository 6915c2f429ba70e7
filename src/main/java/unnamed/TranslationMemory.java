package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The turns of the running conversation, so that a sentence said again (recognized with other
 * case, spacing or punctuation) is found and translated from the same wording as before. Entries
 * are keyed by pair and by the text with everything but letters and digits removed; the oldest go
 * once there are more than MAX_ENTRIES.
 */
public final class TranslationMemory {
    public static final int MAX_ENTRIES = 32;
    public static final Pattern NOT_LETTER_OR_DIGIT = Pattern.compile("[^\\p{L}\\p{N}]+");

    public final LinkedHashMap<String, MemoryEntry> entries = new LinkedHashMap<>(16, 0.75f, true);

    public static String key(Language source, Language target, String text) {
        String normalized = NOT_LETTER_OR_DIGIT.matcher(text.toLowerCase(Locale.ROOT)).replaceAll("");
        return source.code + "->" + target.code + ":" + normalized;
    }

    public final synchronized MemoryEntry find(Language source, Language target, String text) {
        if (text == null) {
            return null;
        }
        String key = key(source, target, text);
        // Text made only of spaces and punctuation matches nothing.
        if (key.endsWith(":")) {
            return null;
        }
        return entries.get(key);
    }

    public final synchronized void remember(Language source, Language target, String text, String translation) {
        if (text == null || translation == null || text.trim().isEmpty() || translation.trim().isEmpty()) {
            return;
        }
        String key = key(source, target, text);
        if (key.endsWith(":")) {
            return;
        }
        entries.put(key, new MemoryEntry(source, target, text.trim(), translation.trim()));
        Iterator<String> oldest = entries.keySet().iterator();
        while (entries.size() > MAX_ENTRIES && oldest.hasNext()) {
            oldest.next();
            oldest.remove();
        }
    }
}
