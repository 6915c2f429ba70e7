/*
 * An abstract FileHolder subtype that only passes its file to FileHolder's constructor.
 */
package unnamed;

import java.io.File;

public abstract class FileStore extends FileHolder {
    public FileStore(File file) {
        super(file);
    }
}
