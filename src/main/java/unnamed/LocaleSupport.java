package unnamed;

import java.util.Locale;
import java.util.Set;

/** Languages the downloaded Supertonic voice speaks (Romanian has its own voice). */
public abstract class LocaleSupport {
    public static final Set SUPERTONIC_LANGUAGES = SetUtils.of("en", "es", "fr", "pt", "ko");

    public static boolean isSupported(Locale locale) {
        return SUPERTONIC_LANGUAGES.contains(locale.getLanguage().toLowerCase(Locale.ROOT));
    }
}
