/*
 * Holds a media type string and its alternating parameter names and values, with regex patterns
 * for the type/subtype pair and for each parameter that follows a semicolon.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * A media type with its parameters, e.g. "text/plain; charset=utf-8".
 */
public final class ContentType {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    public static final Pattern TYPE_SUBTYPE = Pattern.compile(TOKEN + "/" + TOKEN);
    /**
     * Group 1 is the name, group 2 a token value, group 3 a quoted value without its quotes. The
     * name=value part is optional, so a bare ';' also matches.
     */
    public static final Pattern PARAMETER = Pattern.compile(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final String mediaType;
    /**
     * Names and values, alternating.
     */
    public final String[] parameterNamesAndValues;

    public ContentType(String mediaType, String[] parameterNamesAndValues) {
        this.mediaType = mediaType;
        this.parameterNamesAndValues = parameterNamesAndValues;
    }

    /**
     * Equality and hash use mediaType alone, so two instances that differ only in their parameters
     * are equal.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof ContentType && ((ContentType) other).mediaType.equals(this.mediaType);
    }

    @Override
    public final int hashCode() {
        return this.mediaType.hashCode();
    }

    @Override
    public final String toString() {
        return this.mediaType;
    }
}
