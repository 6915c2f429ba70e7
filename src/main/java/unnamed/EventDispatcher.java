package unnamed;

import java.util.Locale;

/**
 * Checks on what the recognizer heard against the conversation's language pair.
 */
public final class EventDispatcher {
    /**
     * True when a non-blank text was heard in a detected language that is neither side of the
     * pair (compared by primary subtag, so "en-US" matches "en"): the turn should be recovered by
     * decoding it again in the pair's languages. An unknown language never asks for recovery.
     */
    public static boolean needsPairRecovery(String detectedTag, String text, String sourceTag, String targetTag) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        String detected = primary(detectedTag);
        if (detected.isEmpty()) {
            return false;
        }
        return !detected.equals(primary(sourceTag)) && !detected.equals(primary(targetTag));
    }

    public static String primary(String tag) {
        if (tag == null) {
            return "";
        }
        String trimmed = tag.trim().toLowerCase(Locale.ROOT).replace('_', '-');
        int cut = trimmed.indexOf('-');
        return cut >= 0 ? trimmed.substring(0, cut) : trimmed;
    }
}
