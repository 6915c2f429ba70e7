package unnamed;

/**
 * Keeps what the Romanian Piper voice can read: Latin letters (Romanian diacritics included),
 * digits, whitespace, punctuation and symbols. Letters of other scripts (Cyrillic, Greek, CJK,
 * Arabic...) and control characters become spaces, then spaces are collapsed.
 */
public abstract class RomanianSanitizer {
    public static ScriptSanitizeResult sanitize(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        boolean unsupported = false;
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            boolean keep;
            if (Character.isLetter(cp)) {
                keep = Character.UnicodeScript.of(cp) == Character.UnicodeScript.LATIN;
                if (!keep) {
                    unsupported = true;
                }
            } else if (Character.isISOControl(cp) && !Character.isWhitespace(cp)) {
                keep = false;
            } else {
                keep = Character.getType(cp) != Character.UNASSIGNED && Character.getType(cp) != Character.PRIVATE_USE
                        && Character.getType(cp) != Character.SURROGATE;
            }
            if (keep) {
                sb.appendCodePoint(Character.isWhitespace(cp) ? ' ' : cp);
            } else {
                sb.append(' ');
            }
        }
        String cleaned = sb.toString().replaceAll(" {2,}", " ").trim();
        return new ScriptSanitizeResult(cleaned, unsupported);
    }
}
