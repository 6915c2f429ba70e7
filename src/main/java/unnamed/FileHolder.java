/*
 * Abstract holder of a final File; subclasses decide what getFile returns.
 */
package unnamed;

import java.io.File;

public abstract class FileHolder {
    public final File file;

    public FileHolder(File file) {
        this.file = file;
    }

    public abstract File getFile();
}
