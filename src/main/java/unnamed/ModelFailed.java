package unnamed;

import android.content.Context;

import com.fenleren.worldvoicetranslate.R;

/** The last download or delete of the model failed. */
public final class ModelFailed extends ModelState {
    public ModelFailed(String name) {
        super(name);
    }

    @Override
    public final String statusText(Context context) {
        return context.getString(R.string.model_state_failed);
    }
}
