/*
 * Yields a directory and then its direct entries, one per getFile call, in listing order. The
 * entries are listed on the second call, and null marks the end of the walk.
 */
package unnamed;

import java.io.File;

/**
 * Walks one directory top-down: the directory first, then each entry.
 */
public final class BreadthFirstNode extends FileStore {
    public boolean rootVisited;
    public File[] children;
    public int index;

    public BreadthFirstNode(File file) {
        super(file);
    }

    @Override
    public final File getFile() {
        if (!this.rootVisited) {
            this.rootVisited = true;
            return this.file;
        }
        if (this.children == null) {
            // listFiles gives null for a non-directory or a failed listing, so the walk ends right
            // after the directory itself.
            this.children = this.file.listFiles();
            if (this.children == null) {
                return null;
            }
        }
        return this.index < this.children.length ? this.children[this.index++] : null;
    }
}
