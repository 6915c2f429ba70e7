/*
 * Holds the language label of a finished download as an immutable message; statusText reads its
 * status string from the app resources, and equality and hashing use the label alone.
 */
package unnamed;

import android.content.Context;

import com.fenleren.worldvoicetranslate.R;

/**
 * The model of the language named by label has been downloaded; the status reads "Done".
 */
public final class SuccessMessage extends ConversationMessage {
    public final String label;

    public SuccessMessage(String label) {
        // Calling getClass on the label throws NullPointerException when it is null, so every
        // instance holds a label.
        label.getClass();
        this.label = label;
    }

    @Override
    public final String statusText(Context context) {
        return context.getString(R.string.status_done);
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof SuccessMessage && this.label.equals(((SuccessMessage) other).label));
    }

    @Override
    public final int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(label=" + this.label + ")";
    }
}
