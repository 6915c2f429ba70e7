package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * One language the app offers (SupportedLanguages.LANGUAGES holds them): its name resource, its
 * BCP 47 tag such as "ro-RO", its two-letter code such as "ro", and the matching Locale. The code
 * is also the id of the language's offline translation model.
 */
public final class Language {
    public final int nameRes;
    public final String tag;
    public final String code;
    public final Locale locale;

    public Language(int nameRes, String tag, String code, Locale locale) {
        tag.getClass();
        code.getClass();
        locale.getClass();
        this.nameRes = nameRes;
        this.tag = tag;
        this.code = code;
        this.locale = locale;
    }

    /** The language's name in the app's current UI language, e.g. "Romanian". */
    public final String displayName(Context context) {
        return context.getString(this.nameRes);
    }

    /** The id of the offline translation model for this language: its two-letter code. */
    public final String modelId() {
        return this.code;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Language)) {
            return false;
        }
        Language language = (Language) other;
        return this.nameRes == language.nameRes && this.tag.equals(language.tag)
                && this.code.equals(language.code) && this.locale.equals(language.locale);
    }

    @Override
    public final int hashCode() {
        return ((Integer.hashCode(this.nameRes) * 31 + this.tag.hashCode()) * 31 + this.code.hashCode()) * 31
                + this.locale.hashCode();
    }

    @Override
    public final String toString() {
        return "Language(nameRes=" + this.nameRes + ", tag=" + this.tag + ", code=" + this.code + ", locale="
                + this.locale + ")";
    }
}
