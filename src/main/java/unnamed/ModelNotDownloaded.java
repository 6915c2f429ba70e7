/*
 * A ModelState whose status line is the not-downloaded string resource, compared by class and name
 * as in ModelState.
 */
package unnamed;

import android.content.Context;

import com.fenleren.worldvoicetranslate.R;

/** The model is not on the device. */
public final class ModelNotDownloaded extends ModelState {
    public ModelNotDownloaded(String name) {
        super(name);
    }

    @Override
    public final String statusText(Context context) {
        return context.getString(R.string.model_state_not_downloaded);
    }
}
