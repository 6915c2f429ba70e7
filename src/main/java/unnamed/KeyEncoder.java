package unnamed;

import java.util.Locale;

/** Encodes the language part of a model key. */
public final class KeyEncoder {

    private KeyEncoder() {
    }

    /**
     * The language's primary subtag in lower case, e.g. "en" for "en-US" or "en_US": translation
     * models are per language, not per region.
     */
    public static String encode(String languageTag) {
        String tag = languageTag.trim().replace('_', '-');
        int dash = tag.indexOf('-');
        return (dash < 0 ? tag : tag.substring(0, dash)).toLowerCase(Locale.ROOT);
    }
}
