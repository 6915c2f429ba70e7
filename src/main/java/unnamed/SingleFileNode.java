package unnamed;

import java.io.File;

/**
 * Walks a start that is a file: gives that file once.
 */
public final class SingleFileNode extends FileHolder {
    public boolean visited;

    public SingleFileNode(File file) {
        super(file);
    }

    @Override
    public final File getFile() {
        if (this.visited) {
            return null;
        }
        this.visited = true;
        return this.file;
    }
}
