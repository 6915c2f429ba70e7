/*
 * A ModelState whose status line reuses the action_downloading string, so it reads like the button
 * label.
 */
package unnamed;

import android.content.Context;

import com.fenleren.worldvoicetranslate.R;

/** The model is being downloaded. */
public final class ModelDownloading extends ModelState {
    public ModelDownloading(String name) {
        super(name);
    }

    @Override
    public final String statusText(Context context) {
        return context.getString(R.string.action_downloading);
    }
}
