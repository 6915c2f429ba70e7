/*
 * Fixed list of the 17 languages the app offers, each pairing a string resource, a language-region
 * tag, a bare language code and a Locale.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.R;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public abstract class SupportedLanguages {
    /**
     * The list is built once when the class initializes, in the order written, with English
     * second. The bare code always equals the first part of the tag, as with "zh-CN" and "zh".
     * Locale.forLanguageTag never returns null, and the constants US, ITALY, FRANCE, GERMANY,
     * JAPAN and KOREA stand for en-US, it-IT, fr-FR, de-DE, ja-JP and ko-KR, so every Locale
     * matches its tag.
     */
    public static final List LANGUAGES = Arithmetic.listOf(new Language[]{
            new Language(R.string.language_romanian, "ro-RO", "ro", Objects.requireNonNull(Locale.forLanguageTag("ro-RO"))),
            new Language(R.string.language_english, "en-US", "en", Objects.requireNonNull(Locale.US)),
            new Language(R.string.language_italian, "it-IT", "it", Objects.requireNonNull(Locale.ITALY)),
            new Language(R.string.language_french, "fr-FR", "fr", Objects.requireNonNull(Locale.FRANCE)),
            new Language(R.string.language_german, "de-DE", "de", Objects.requireNonNull(Locale.GERMANY)),
            new Language(R.string.language_spanish, "es-ES", "es", Objects.requireNonNull(Locale.forLanguageTag("es-ES"))),
            new Language(R.string.language_portuguese, "pt-PT", "pt", Objects.requireNonNull(Locale.forLanguageTag("pt-PT"))),
            new Language(R.string.language_dutch, "nl-NL", "nl", Objects.requireNonNull(Locale.forLanguageTag("nl-NL"))),
            new Language(R.string.language_polish, "pl-PL", "pl", Objects.requireNonNull(Locale.forLanguageTag("pl-PL"))),
            new Language(R.string.language_turkish, "tr-TR", "tr", Objects.requireNonNull(Locale.forLanguageTag("tr-TR"))),
            new Language(R.string.language_ukrainian, "uk-UA", "uk", Objects.requireNonNull(Locale.forLanguageTag("uk-UA"))),
            new Language(R.string.language_russian, "ru-RU", "ru", Objects.requireNonNull(Locale.forLanguageTag("ru-RU"))),
            new Language(R.string.language_arabic, "ar-SA", "ar", Objects.requireNonNull(Locale.forLanguageTag("ar-SA"))),
            new Language(R.string.language_hindi, "hi-IN", "hi", Objects.requireNonNull(Locale.forLanguageTag("hi-IN"))),
            new Language(R.string.language_chinese, "zh-CN", "zh", Objects.requireNonNull(Locale.forLanguageTag("zh-CN"))),
            new Language(R.string.language_japanese, "ja-JP", "ja", Objects.requireNonNull(Locale.JAPAN)),
            new Language(R.string.language_korean, "ko-KR", "ko", Objects.requireNonNull(Locale.KOREA))
    });
}
