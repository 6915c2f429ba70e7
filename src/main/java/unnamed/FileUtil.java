/*
 * Ensures that a directory exists, creating any missing parents.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public abstract class FileUtil {
    /**
     * Makes sure the directory exists.
     */
    public static void prepareDirectory(File directory) throws IOException {
        // The second isDirectory check covers mkdirs failing because the folder appeared
        // meanwhile, so only a folder that is still missing throws.
        if (!directory.isDirectory() && !directory.mkdirs() && !directory.isDirectory()) {
            throw new IOException("Could not create directory " + directory);
        }
    }
}
