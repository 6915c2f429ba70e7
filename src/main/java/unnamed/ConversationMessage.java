package unnamed;

import android.content.Context;

import com.fenleren.worldvoicetranslate.R;

/**
 * A message about a language pair or a language model, kept per key in MainActivity.messageByKey
 * and shown as status text. The kinds: MissingLabel (a model has to be downloaded first),
 * DownloadingState (a model download is running), PendingMessage (the models are there and the
 * translation runs), SuccessMessage (a model is ready), ErrorMessage (no allowed connection for
 * the download) and WarningMessage (the download failed). Each kind carries the label it is about.
 */
public abstract class ConversationMessage {
    public ConversationMessage() {
    }

    /** The status line for this message, e.g. "Translating…" or "English → Romanian Downloading…". */
    public String statusText(Context context) {
        // Read through Object, so the check holds whichever base the kind is declared with.
        Object message = this;
        if (message instanceof MissingLabel) {
            return downloadingText(context, ((MissingLabel) message).label);
        }
        if (message instanceof DownloadingState) {
            return downloadingText(context, ((DownloadingState) message).label);
        }
        throw new IllegalStateException("No text for message " + this);
    }

    static String downloadingText(Context context, String label) {
        return label + " " + context.getString(R.string.action_downloading);
    }
}
