package unnamed;

import java.util.List;

/**
 * What a history update or load returns: the entries as stored afterwards, and whether history
 * storage was available (save_history on and readable). entries is empty when it was not.
 */
public final class HistoryResult {
    public final List entries;
    public final boolean available;

    public HistoryResult(List entries, boolean available) {
        this.entries = entries;
        this.available = available;
    }

    @Override
    public final String toString() {
        return "HistoryResult(entries=" + entries + ", available=" + available + ")";
    }
}
