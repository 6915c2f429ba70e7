/*
 * Returns one file per getFile call: each direct entry of the directory, then the directory itself
 * once, then null.
 */
package unnamed;

import java.io.File;

/**
 * Walks one directory bottom-up: each entry first, then the directory.
 */
public final class DepthFirstNode extends FileStore {
    public File[] children;
    public int index;
    public boolean rootVisited;

    public DepthFirstNode(File file) {
        super(file);
    }

    @Override
    public final File getFile() {
        // Lists on the first call only. A null listing, such as for a plain file, becomes empty,
        // so only the file itself is returned.
        if (this.children == null) {
            File[] listed = this.file.listFiles();
            this.children = listed != null ? listed : new File[0];
        }
        if (this.index < this.children.length) {
            return this.children[this.index++];
        }
        if (!this.rootVisited) {
            this.rootVisited = true;
            return this.file;
        }
        return null;
    }
}
