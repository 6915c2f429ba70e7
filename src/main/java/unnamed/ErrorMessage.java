package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.fenleren.worldvoicetranslate.R;

/**
 * A model for the pair or language named by label is needed, but downloads are limited to Wi-Fi
 * and there is no such connection.
 */
public final class ErrorMessage extends ConversationMessage {
    public final String label;

    public ErrorMessage(String label) {
        label.getClass();
        this.label = label;
    }

    @Override
    public final String statusText(Context context) {
        return context.getString(R.string.model_state_wifi_required);
    }

    /** Shows the message as a toast, e.g. from the bubble service. */
    public final void showIn(Context context) {
        Toast.makeText(context, statusText(context), Toast.LENGTH_LONG).show();
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof ErrorMessage && this.label.equals(((ErrorMessage) other).label));
    }

    @Override
    public final int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(label=" + this.label + ")";
    }
}
