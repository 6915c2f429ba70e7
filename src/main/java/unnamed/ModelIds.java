package unnamed;

import java.util.Locale;

/**
 * Names of the models.
 */
public abstract class ModelIds {
    /**
     * The name of the translation model between two languages, the languages in sorted order,
     * e.g. ("en", "de") gives "de_en".
     */
    public static String forPair(String sourceLanguage, String targetLanguage) {
        String a = sourceLanguage.toLowerCase(Locale.ROOT);
        String b = targetLanguage.toLowerCase(Locale.ROOT);
        return a.compareTo(b) <= 0 ? a + "_" + b : b + "_" + a;
    }
}
