/*
 * A conversation entry for a failed model download, identified by its label. Equality and hashing
 * use only the label.
 */
package unnamed;

import android.content.Context;

import com.fenleren.worldvoicetranslate.R;

/**
 * The model download for the language named by label failed.
 */
public final class WarningMessage extends ConversationMessage {
    public final String label;

    public WarningMessage(String label) {
        // Throws at once on a null label, so equals and hashCode can dereference it freely.
        label.getClass();
        this.label = label;
    }

    @Override
    public final String statusText(Context context) {
        // The label plays no part in this text; every instance shows the same retry message.
        return context.getString(R.string.conversation_models_failed, context.getString(R.string.generic_try_again));
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof WarningMessage && this.label.equals(((WarningMessage) other).label));
    }

    @Override
    public final int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return "Warning(label=" + this.label + ")";
    }
}
