package unnamed;

import android.os.Build;

/**
 * The platform's API level, or null where it cannot be read.
 */
public abstract class ApiLevel {
    public static final Integer current = read();

    private static Integer read() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (RuntimeException | LinkageError e) {
            return null;
        }
    }
}
