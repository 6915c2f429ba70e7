package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers with Kotlin's string semantics: blank means empty or whitespace only, trim drops
 * whitespace at both ends (Character.isWhitespace or a space separator), and the int "defaults"
 * arguments say which optional arguments were left out (bit 2: start index, so 0; bit 4:
 * ignore case, so false).
 */
public final class TextUtil {
    private TextUtil() {
    }

    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length() - 1;
        boolean startFound = false;
        while (start <= end) {
            boolean match = isWhitespace(text.charAt(!startFound ? start : end));
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!match) {
                    break;
                }
                end--;
            }
        }
        return text.subSequence(start, end + 1);
    }

    /** The text with every run of whitespace turned into one space and the ends trimmed. */
    public static CharSequence collapseWhitespace(CharSequence text) {
        return trim(text).toString().replaceAll("\\s+", " ");
    }

    public static boolean containsChar(CharSequence text, char c) {
        return indexOfChar(text, c, 0, 6) >= 0;
    }

    public static int indexOfChar(CharSequence text, char c, int startIndex, int defaults) {
        int start = (defaults & 2) != 0 ? 0 : Math.max(startIndex, 0);
        for (int i = start; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /** The first index at or after startIndex where other starts in text, or -1. */
    public static int indexOf(int startIndex, String text, String other, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.indexOf(other, startIndex);
        }
        int start = Math.max(startIndex, 0);
        for (int i = start; i <= text.length() - other.length(); i++) {
            if (text.regionMatches(true, i, other, 0, other.length())) {
                return i;
            }
        }
        return -1;
    }

    /** Splits text at each of the delimiters; empty parts are kept, as in Kotlin's split. */
    public static List<String> split(CharSequence text, char[] delimiters, int defaults) {
        ArrayList<String> parts = new ArrayList<>(10);
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            for (char delimiter : delimiters) {
                if (c == delimiter) {
                    parts.add(text.subSequence(start, i).toString());
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }

    /** The text with every occurrence of c removed. */
    public static String stripChar(String text, char c) {
        return text.replace(String.valueOf(c), "");
    }

    /** The text before the first c, or the whole text when there is none. */
    public static String substringBefore(String text, char c) {
        int index = text.indexOf(c);
        return index < 0 ? text : text.substring(0, index);
    }

    /** The first n characters, or the whole text when it is shorter. */
    public static String take(String text, int n) {
        requireNonNegativeCount(n);
        return text.substring(0, Math.min(n, text.length()));
    }

    public static void requireNonNegativeLimit(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }

    private static void requireNonNegativeCount(int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
    }
}
