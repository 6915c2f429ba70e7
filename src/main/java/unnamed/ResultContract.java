package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * What a launcher starts and what its result means. kind 0 opens a document of the given MIME
 * types and yields its Uri (null when nothing was chosen), kind 1 requests one permission and
 * yields a Boolean grant, kind 2 starts the given Intent and yields its result code and data.
 */
public final class ResultContract {
    public static final int OPEN_DOCUMENT = 0;
    public static final int REQUEST_PERMISSION = 1;
    public static final int START_ACTIVITY = 2;

    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public final Intent createIntent(Object input) {
        if (kind == OPEN_DOCUMENT) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, (String[]) input);
            intent.setType("*/*");
            return intent;
        }
        return (Intent) input;
    }

    public final Object parseResult(int resultCode, Intent data) {
        if (kind == OPEN_DOCUMENT) {
            return data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        }
        return new ExtraPayload(resultCode, data);
    }
}
