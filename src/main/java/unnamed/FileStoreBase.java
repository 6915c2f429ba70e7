/*
 * An IOException that records the file involved, an optional second file and an optional reason.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A failed file operation: the file, an optional other file and an optional reason.
 */
public class FileStoreBase extends IOException {
    public final File file;
    public final File other;
    public final String reason;

    public FileStoreBase(File file, File other, String reason) {
        super(describe(file, other, reason));
        this.file = file;
        this.other = other;
        this.reason = reason;
    }

    /**
     * This runs inside the super call, so it must be static. For example, file a, other b and
     * reason denied give "a -> b: denied". A null file throws NullPointerException.
     */
    private static String describe(File file, File other, String reason) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (other != null) {
            sb.append(" -> ").append(other);
        }
        if (reason != null) {
            sb.append(": ").append(reason);
        }
        return sb.toString();
    }
}
