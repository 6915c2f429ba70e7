/*
 * A ConversationMessage that carries a non-null label. Equality and hashCode depend only on that
 * label, and toString renders it as "Downloading(label=...)".
 */
package unnamed;

public final class DownloadingState extends ConversationMessage {
    public final String label;

    public DownloadingState(String label) {
        super();
        // A null label fails here, so hashCode can call label.hashCode() without a check.
        label.getClass();
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadingState)) {
            return false;
        }
        if (!ArrayUtils.equalsNullSafe(this.label, ((DownloadingState) obj).label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return Checks4.concat("Downloading(label=", this.label, ")");
    }
}
