package unnamed;

import android.content.Context;

import com.fenleren.worldvoicetranslate.R;

/**
 * The models for the pair named by label are in place and its translation runs; the status reads
 * "Translating…".
 */
public final class PendingMessage extends ConversationMessage {
    public final String label;

    public PendingMessage(String label) {
        label.getClass();
        this.label = label;
    }

    @Override
    public final String statusText(Context context) {
        return context.getString(R.string.status_translating);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof PendingMessage && this.label.equals(((PendingMessage) other).label));
    }

    @Override
    public final int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return "Pending(label=" + this.label + ")";
    }
}
