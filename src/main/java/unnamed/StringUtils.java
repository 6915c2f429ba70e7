/*
 * String helpers that build on TextUtil. Despite its name, equalsNullSafe compares ignoring case:
 * two nulls are equal, and a null never equals a non-null. replaceAll builds a new string with
 * every found occurrence replaced. regionMatchesAt and startsWith switch to a case-insensitive
 * region match when their flag is true.
 */
package unnamed;

public abstract class StringUtils extends StringHelpers {
    public static boolean equalsNullSafe(String str, String str2) {
        if (str == null) {
            if (str2 == null) {
                return true;
            }
        } else if (str.equalsIgnoreCase(str2)) {
            return true;
        }
        return false;
    }

    public static String replaceAll(String str, String str2, String str3) {
        str.getClass();
        int i2 = TextUtil.indexOf(0, str, str2, false);
        if (i2 < 0) {
            return str;
        }
        int length = str2.length();
        // The search step is at least 1, so an empty pattern still moves forward and cannot loop
        // forever at one index.
        int i3 = length >= 1 ? length : 1;
        // The initial capacity allows for one replacement. A negative result means the int
        // overflowed, which is reported as OutOfMemoryError.
        int length2 = (str3.length() - length) + str.length();
        if (length2 < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder sb = new StringBuilder(length2);
        int i4 = 0;
        // replaceAll("a-b-c", "-", "+") matches at 1, writes "a+", finds 3 and writes "b+", then
        // the search returns -1. The tail "c" is appended, giving "a+b+c".
        do {
            sb.append((CharSequence) str, i4, i2);
            sb.append(str3);
            i4 = i2 + length;
            // A match index at the end of the string can come only from an empty pattern, and the
            // loop stops there.
            if (i2 >= str.length()) {
                break;
            }
            i2 = TextUtil.indexOf(i2 + i3, str, str2, false);
        } while (i2 > 0);
        sb.append((CharSequence) str, i4, str.length());
        return sb.toString();
    }

    public static boolean regionMatchesAt(String str, int i, boolean z, String str2) {
        str.getClass();
        // With the flag false, a plain startsWith at offset i is used. With it true, regionMatches
        // ignores case over the whole of str2.
        if (!z) {
            return str.startsWith(str2, i);
        }
        int length = str2.length();
        if (!z) {
            return str.regionMatches(i, str2, 0, length);
        }
        return str.regionMatches(z, i, str2, 0, length);
    }

    public static boolean startsWith(String str, String str2, boolean z) {
        str.getClass();
        // Same choice as regionMatchesAt, fixed at offset 0.
        if (!z) {
            return str.startsWith(str2);
        }
        int length = str2.length();
        if (!z) {
            return str.regionMatches(0, str2, 0, length);
        }
        return str.regionMatches(z, 0, str2, 0, length);
    }

    // Kotlin's isBlank, trim and indexOf(char) for the app's callers; TextUtil holds them.
    public static boolean isBlank(CharSequence text) {
        return TextUtil.isBlank(text);
    }

    public static String trim(String text) {
        return TextUtil.trim(text).toString();
    }

    public static int indexOfChar(String text, char ch, int startIndex, int defaults) {
        return TextUtil.indexOfChar(text, ch, startIndex, defaults);
    }
}
