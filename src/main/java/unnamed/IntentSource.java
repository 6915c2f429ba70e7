package unnamed;

import android.content.Context;
import android.content.Intent;

/** Makes the intent that binds to a service. */
public interface IntentSource {
    Intent createIntent(Context context);
}
