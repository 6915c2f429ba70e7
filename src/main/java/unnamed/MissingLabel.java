/*
 * Conversation message holding one label and compared by value. equals holds for the same instance
 * or another MissingLabel with an equal label, and hashCode is the label's own, so equal messages
 * hash alike. label must not be null, because hashCode, and equals between distinct instances,
 * both call methods on it.
 */
package unnamed;

public final class MissingLabel extends ConversationMessage {
    public final String label;

    public MissingLabel(String label) {
        this.label = label;
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof MissingLabel) {
                MissingLabel other = (MissingLabel) object;
                if (this.label.equals(other.label)) {
                    return true;
                }
            }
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
        return Checks4.concat("Missing(label=", this.label, ")");
    }
}
