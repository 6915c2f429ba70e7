/*
 * Logger that decides whether to log by its own tag but writes each message under the tag passed
 * to the call, with an optional prefix put in front.
 */
package unnamed;

import android.util.Log;

public final class TaggedLogger {
    public String prefix;
    public String tag;

    public TaggedLogger(String tag) {
        // A tag longer than 23 characters is rejected with IllegalArgumentException; for example,
        // a 24-character tag throws.
        if (tag.length() <= 23) {
            this.tag = tag;
            this.prefix = null;
            return;
        }
        throw new IllegalArgumentException(
                String.format("tag \"%s\" is longer than the %d character maximum", tag, 23));
    }

    public void debug(String tag, String message) {
        String logTag = this.tag;
        // Level 3 is Log.DEBUG; warn uses 5 (WARN) and error uses 6 (ERROR). The check uses
        // this.tag, while Log.d receives the tag argument.
        boolean loggable = Log.isLoggable(logTag, 3);
        if (loggable) {
            String s = this.applyPrefix(message);
            Log.d(tag, s);
        }
    }

    public void error(String tag, String message) {
        String logTag = this.tag;
        boolean loggable = Log.isLoggable(logTag, 6);
        if (loggable) {
            String s = this.applyPrefix(message);
            Log.e(tag, s);
        }
    }

    public void warn(String tag, String message) {
        String logTag = this.tag;
        boolean loggable = Log.isLoggable(logTag, 5);
        if (loggable) {
            String s = this.applyPrefix(message);
            Log.w(tag, s);
        }
    }

    public String applyPrefix(String message) {
        String currentPrefix = this.prefix;
        // prefix starts null in both constructors, so messages pass through unchanged unless it is
        // set.
        return currentPrefix == null ? message : currentPrefix.concat(message);
    }

    /**
     * Leaves tag null as well as prefix.
     */
    public TaggedLogger() {
    }
}
