package unnamed;

import android.util.SparseArray;

/**
 * A trie over codepoints: each path from the root spells one emoji, ending at its metadata.
 */
public final class CodepointBuffer {
    public final SparseArray children;
    public CodepointTable data;

    public CodepointBuffer(int capacity) {
        this.children = new SparseArray(capacity);
    }

    /**
     * Adds the path for codepoints start..end of metadata.
     */
    public final void put(CodepointTable metadata, int start, int end) {
        int codepoint = metadata.getCodepoint(start);
        CodepointBuffer child = (CodepointBuffer) this.children.get(codepoint);
        if (child == null) {
            child = new CodepointBuffer(1);
            this.children.put(codepoint, child);
        }
        if (end > start) {
            child.put(metadata, start + 1, end);
        } else {
            child.data = metadata;
        }
    }

    public final CodepointBuffer get(int codepoint) {
        return (CodepointBuffer) this.children.get(codepoint);
    }
}
