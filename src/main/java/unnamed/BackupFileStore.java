/*
 * Passes two files and a string unchanged to FileStoreBase, adding no behavior.
 */
package unnamed;

import java.io.File;

public final class BackupFileStore extends FileStoreBase {
    public BackupFileStore(File file, File file2, String string) {
        super(file, file2, string);
    }
}
