/*
 * Parses a media type string into a ContentType. The type/subtype pattern must match at the very
 * start. After that, the parameter pattern is anchored at the end of the previous match again and
 * again until the whole string is used up. Parameter names and values are collected into one flat
 * array in which they alternate. Input with nothing that matches at the start, or with a tail that
 * no parameter match covers, is rejected with an IllegalArgumentException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

public abstract class MediaTypeParser {
    public static ContentType parse(String str) {
        // Calling getClass on a null argument throws NullPointerException, so null input fails
        // right here.
        str.getClass();
        Matcher matcher = ContentType.TYPE_SUBTYPE.matcher(str);
        if (matcher.lookingAt()) {
            String group = matcher.group(1);
            group.getClass();
            Locale locale = Locale.US;
            locale.getClass();
            group.toLowerCase(locale).getClass();
            String group2 = matcher.group(2);
            group2.getClass();
            group2.toLowerCase(locale).getClass();
            ArrayList arrayList = new ArrayList();
            Matcher matcher2 = ContentType.PARAMETER.matcher(str);
            int end = matcher.end();
            while (end < str.length()) {
                matcher2.region(end, str.length());
                if (matcher2.lookingAt()) {
                    String group3 = matcher2.group(1);
                    // A match with no name group moves the position forward but adds nothing,
                    // which keeps names and values paired.
                    if (group3 != null) {
                        String group4 = matcher2.group(2);
                        if (group4 == null) {
                            group4 = matcher2.group(3);
                        } else if (StringUtils.startsWith(group4, "'", false) && group4.endsWith("'") && group4.length() > 2) {
                            group4 = group4.substring(1, group4.length() - 1);
                        }
                        arrayList.add(group3);
                        arrayList.add(group4);
                    }
                    end = matcher2.end();
                } else {
                    // One unparseable tail rejects the whole input; the message quotes both the
                    // tail and the full string.
                    String substring = str.substring(end);
                    StringBuilder sb = new StringBuilder();
                    sb.append("Parameter is not formatted correctly: \"");
                    sb.append(substring);
                    sb.append("\" for: \"");
                    sb.append(str);
                    sb.append('\"');
                    throw new IllegalArgumentException(sb.toString().toString());
                }
            }
            // The ContentType keeps the original string, not the lowercased parts, and receives
            // parameters as [name1, value1, name2, value2, ...].
            return new ContentType(str, (String[]) arrayList.toArray(new String[0]));
        }
        Preconditions.throwIllegalArgumentQuoted(str, "No subtype found for: \"");
        return null;
    }
}
