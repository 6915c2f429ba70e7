/*
 * Cleans recognized or translated Romanian text in a fixed order. First it collapses whitespace,
 * maps cedilla ş/ţ to comma-below ș/ț and trims. Then it applies acronym regexes, whole-phrase
 * fixes and whole-word diacritic fixes, and finally repairs spacing around punctuation. All word
 * and phrase matches go through replaceWholeWord, so they are case-insensitive and never touch a
 * word embedded in a longer one.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/** Normalizes Romanian ASR/translation output: diacritics, common phrases, and contractions. */
public abstract class RomanianTextNormalizer {

    /**
     * Applied before WORD_PAIRS. Some phrase words, such as "tine" or "multi", are not in
     * WORD_PAIRS, so they gain diacritics only inside these phrases: "tine minte" becomes "ține
     * minte" while a lone "tine" is left as is.
     */
    public static final List COMMON_PHRASES = Arithmetic.listOf(new ValuePair[]{
            new ValuePair("buna dimineata", "bun\u0103 diminea\u021ba"),
            new ValuePair("buna seara", "bun\u0103 seara"),
            new ValuePair("la multi ani", "la mul\u021bi ani"),
            new ValuePair("pe curand", "pe cur\u00e2nd"),
            new ValuePair("ce stii", "ce \u0219tii"),
            new ValuePair("tine minte", "\u021bine minte")
    });

    public static final List WORD_PAIRS;

    public static final List REGEX_RULES;

    static {
        // Each left-hand word is replaced by the literal right-hand form, so the match's case is
        // lost: "SI" becomes "și", and "romania" becomes "România" with a capital.
        WORD_PAIRS = Arithmetic.listOf(new ValuePair[]{
                new ValuePair("sa", "s\u0103"),
                new ValuePair("si", "\u0219i"),
                new ValuePair("in", "\u00een"),
                new ValuePair("imi", "\u00eemi"),
                new ValuePair("iti", "\u00ee\u021bi"),
                new ValuePair("fara", "f\u0103r\u0103"),
                new ValuePair("dupa", "dup\u0103"),
                new ValuePair("pana", "p\u00e2n\u0103"),
                new ValuePair("maine", "m\u00e2ine"),
                new ValuePair("cand", "c\u00e2nd"),
                new ValuePair("curand", "cur\u00e2nd"),
                new ValuePair("raman", "r\u0103m\u00e2n"),
                new ValuePair("ramane", "r\u0103m\u00e2ne"),
                new ValuePair("cuvant", "cuv\u00e2nt"),
                new ValuePair("pamant", "p\u0103m\u00e2nt"),
                new ValuePair("mana", "m\u00e2n\u0103"),
                new ValuePair("maini", "m\u00e2ini"),
                new ValuePair("bineinteles", "bine\u00een\u021beles"),
                new ValuePair("tau", "t\u0103u"),
                new ValuePair("buna", "bun\u0103"),
                new ValuePair("dimineata", "diminea\u021ba"),
                new ValuePair("gasit", "g\u0103sit"),
                new ValuePair("gasesc", "g\u0103sesc"),
                new ValuePair("gasesti", "g\u0103se\u0219ti"),
                new ValuePair("stii", "\u0219tii"),
                new ValuePair("stie", "\u0219tie"),
                new ValuePair("stiu", "\u0219tiu"),
                new ValuePair("sunteti", "sunte\u021bi"),
                new ValuePair("vreti", "vre\u021bi"),
                new ValuePair("puteti", "pute\u021bi"),
                new ValuePair("multumesc", "mul\u021bumesc"),
                new ValuePair("numar", "num\u0103r"),
                new ValuePair("raspunde", "r\u0103spunde"),
                new ValuePair("raspuns", "r\u0103spuns"),
                new ValuePair("alta", "alt\u0103"),
                new ValuePair("acasa", "acas\u0103"),
                new ValuePair("romana", "rom\u00e2n\u0103"),
                new ValuePair("romania", "Rom\u00e2nia"),
                new ValuePair("resita", "Re\u0219i\u021ba"),
                new ValuePair("intre", "\u00eentre"),
                new ValuePair("intoarce", "\u00eentoarce"),
                new ValuePair("totusi", "totu\u0219i")
        });

        // Dots after each letter are optional and the acronym must not touch a letter or digit.
        // For example, "S.O.S." or "SOS" becomes "es o es", and a standalone "RO" becomes
        // "România". These run before the word lists.
        REGEX_RULES = Arithmetic.listOf(new ValuePair[]{
                new ValuePair(new RegexPattern("(?<![\\p{L}\\p{N}])S\\.?O\\.?S\\.?(?![\\p{L}\\p{N}])"), "es o es"),
                new ValuePair(new RegexPattern("(?<![\\p{L}\\p{N}])A\\.?I\\.?(?![\\p{L}\\p{N}])"), "a i"),
                new ValuePair(new RegexPattern("(?<![\\p{L}\\p{N}])R\\.?O\\.?(?![\\p{L}\\p{N}])"), "Rom\u00e2nia")
        });
    }

    /** Normalizes the input into clean, diacritic-corrected Romanian text. */
    public static String normalize(String input) {
        // Remove multiple spaces
        String normalized = Pattern.compile("\\s+").matcher(input).replaceAll(" ");

        // Replace cedilla letters with their comma-below forms
        normalized = normalized
                .replace('\u015f', '\u0219')
                .replace('\u015e', '\u0218')
                .replace('\u0163', '\u021b')
                .replace('\u0162', '\u021a');

        // Trims after the cedilla mapping, so leading or trailing whitespace left by the first
        // collapse is removed before the blank check.
        normalized = TextUtil.trim(normalized).toString();

        // Input that is blank after cleaning skips every rule and is returned trimmed.
        if (TextUtil.isBlank(normalized)) {
            return normalized;
        }

        // Apply normalization rules
        for (ValuePair rule : (List<ValuePair>) REGEX_RULES) {
            RegexPattern regex = (RegexPattern) rule.first;
            String replacement = (String) rule.second;
            // replaceAll replaces every match in the current text. Each rule sees the output of
            // the previous one.
            normalized = regex.pattern.matcher(normalized).replaceAll(replacement);
        }

        // Fix common phrases
        for (ValuePair pair : (List<ValuePair>) COMMON_PHRASES) {
            // Phrases run before single words, so multi-word entries are matched against the
            // still-undiacritized text.
            normalized = replaceWholeWord(normalized, (String) pair.first, (String) pair.second);
        }

        // Fix word pairs and diacritics
        for (ValuePair pair : (List<ValuePair>) WORD_PAIRS) {
            // Order matters only where entries overlap. For example, "buna" in "bună dimineața"
            // from COMMON_PHRASES no longer matches, because "ă" is not "a".
            normalized = replaceWholeWord(normalized, (String) pair.first, (String) pair.second);
        }

        // Fix spacing around punctuation
        normalized = Pattern.compile("\\s+([,.!?;:])").matcher(normalized).replaceAll("$1");
        // Inserts one space after punctuation followed by a letter. Example: "da ,bine" becomes
        // "da,bine" on the previous line and "da, bine" here. "3,5" is unchanged because a digit
        // follows.
        normalized = Pattern.compile("([,.!?;:])(?=\\p{L})").matcher(normalized).replaceAll("$1 ");
        // Collapses any double spaces produced by the insertion above.
        normalized = Pattern.compile("\\s+").matcher(normalized).replaceAll(" ");

        return TextUtil.trim(normalized).toString();
    }

    /**
     * Replaces every case-insensitive occurrence of search that is not preceded or followed by a
     * letter or digit. Example: "sa" matches in "Sa vin" but not in "casa".
     */
    public static String replaceWholeWord(String text, String search, String replacement) {
        // Quoting makes regex metacharacters in search, such as dots, match literally.
        String quoted = Pattern.quote(search);
        String pattern = StringFormat.join("(?<![\\p{L}\\p{N}])", quoted, "(?![\\p{L}\\p{N}])");
        Iterator iterator = Arithmetic.setOf(RegexFlag.IGNORE_CASE).iterator();
        int flags = 0;
        while (iterator.hasNext()) {
            // Builds the flags value by OR-ing the value of each flag in the set.
            flags |= ((RegexFlag) iterator.next()).value;
        }
        // Case-insensitive matching also folds case for non-ASCII letters
        Pattern compiled = Pattern.compile(pattern, (flags & Pattern.CASE_INSENSITIVE) != 0 ? flags | Pattern.UNICODE_CASE : flags);
        // replaceAll treats "$" and "\" in the replacement as group references or escapes. The
        // shown replacement strings contain neither.
        return compiled.matcher(text).replaceAll(replacement);
    }
}
