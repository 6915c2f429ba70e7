package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

/**
 * Checks for downloaded model files: a plain file name, a target that stays inside its directory,
 * and a well-formed SHA-256 digest. Each check throws instead of returning a bad value.
 */
public final class SafeFiles {
    private SafeFiles() {
    }

    /** Refuses names that are blank, contain a path separator or point at "." or "..". */
    public static String requireFileName(String name) {
        if (TextUtil.isBlank(name) || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0
                || name.equals(".") || name.equals("..")) {
            throw new IllegalArgumentException("Invalid model file name: " + name);
        }
        return name;
    }

    /** Returns file when its canonical path lies inside directory, and throws otherwise. */
    public static File requireInside(File directory, File file) {
        String base;
        String path;
        try {
            base = directory.getCanonicalPath();
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!path.startsWith(base + File.separator)) {
            throw new IllegalArgumentException("File is outside " + base + ": " + path);
        }
        return file;
    }

    /** The digest in lower case, after checking that it has 64 hex digits. */
    public static String normalizeSha256(String digest) {
        String normalized = TextUtil.trim(digest).toString().toLowerCase(Locale.ROOT);
        if (normalized.length() != 64) {
            throw new IllegalArgumentException("A SHA-256 digest has 64 hex digits: " + digest);
        }
        for (int i = 0; i < normalized.length(); i++) {
            char c = normalized.charAt(i);
            if ((c < '0' || c > '9') && (c < 'a' || c > 'f')) {
                throw new IllegalArgumentException("A SHA-256 digest has 64 hex digits: " + digest);
            }
        }
        return normalized;
    }
}
