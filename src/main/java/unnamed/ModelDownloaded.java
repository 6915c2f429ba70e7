/*
 * A ModelState whose status line is the downloaded string resource; equality comes from
 * ModelState's class and name.
 */
package unnamed;

import android.content.Context;

import com.fenleren.worldvoicetranslate.R;

/** The model is on the device. */
public final class ModelDownloaded extends ModelState {
    public ModelDownloaded(String name) {
        super(name);
    }

    @Override
    public final String statusText(Context context) {
        return context.getString(R.string.model_state_downloaded);
    }
}
