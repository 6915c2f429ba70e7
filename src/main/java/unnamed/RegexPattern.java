package unnamed;

import java.util.regex.Pattern;

/** A compiled regular expression kept with a normalizer rule. */
public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }
}
