/*
 * Walks a file tree lazily and yields one File per advance call. The constructor seeds a stack
 * with a node for the start path. Each advance peeks the top node, pops it once it has nothing
 * left, and pushes a new node for every subdirectory it meets, so the stack grows and shrinks with
 * the directory nesting. createNode picks the node kind from options.order.
 */
package unnamed;

import java.io.File;
import java.util.ArrayDeque;

public final class FileTreeIterator extends FileIterator {
    public final Options options;
    public final ArrayDeque stack;

    public FileTreeIterator(Options options) {
        this.options = options;
        ArrayDeque arrayDeque = new ArrayDeque();
        this.stack = arrayDeque;
        File file = (File) options.start;
        if (file.isDirectory()) {
            arrayDeque.push(createNode(file));
        } else if (file.isFile()) {
            arrayDeque.push(new SingleFileNode(file));
        } else {
            // A start path that is neither a directory nor a regular file, such as a missing path,
            // leaves the iterator finished before the first advance.
            this.state = 2;
        }
    }

    @Override
    public final void advance() {
        File file;
        while (true) {
            ArrayDeque arrayDeque = this.stack;
            FileHolder fileNode = (FileHolder) arrayDeque.peek();
            if (fileNode == null) {
                file = null;
                break;
            }
            file = fileNode.getFile();
            if (file == null) {
                arrayDeque.pop();
            } else if (file.equals(fileNode.file) || !file.isDirectory() || arrayDeque.size() >= Integer.MAX_VALUE) {
                break;
            } else {
                arrayDeque.push(createNode(file));
            }
        }
        if (file != null) {
            this.nextValue = file;
            this.state = 1;
        } else {
            this.state = 2;
        }
    }

    public final FileStore createNode(File file) {
        // Ordinal 0 builds a BreadthFirstNode and ordinal 1 a DepthFirstNode; any other ordinal
        // goes to Preconditions.throwAssertionError.
        int ordinal = ((TraversalOrder) this.options.order).ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return new DepthFirstNode(file);
            }
            Preconditions.throwAssertionError();
            return null;
        }
        return new BreadthFirstNode(file);
    }
}
