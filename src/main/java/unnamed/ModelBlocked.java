package unnamed;

import android.content.Context;

import com.fenleren.worldvoicetranslate.R;

/** The model may not be downloaded now: Wi-Fi-only downloads and no Wi-Fi (or no network). */
public final class ModelBlocked extends ModelState {
    public ModelBlocked(String name) {
        super(name);
    }

    @Override
    public final String statusText(Context context) {
        return context.getString(R.string.model_state_wifi_required);
    }
}
