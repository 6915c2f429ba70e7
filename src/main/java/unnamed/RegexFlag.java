package unnamed;

import java.util.regex.Pattern;

/** Pattern flags by name; value is the java.util.regex flag bit. */
public enum RegexFlag {
    IGNORE_CASE(Pattern.CASE_INSENSITIVE),
    MULTILINE(Pattern.MULTILINE),
    DOT_MATCHES_ALL(Pattern.DOTALL);

    public final int value;

    RegexFlag(int value) {
        this.value = value;
    }
}
