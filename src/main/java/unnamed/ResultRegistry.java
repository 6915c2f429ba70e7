package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity results by key: keys maps request codes to keys, entries holds each key's handler,
 * launchedKeys the keys waiting for a result. A parsed result with no handler yet is kept in
 * storedResults; a raw result is kept in pendingResults until its key's handler takes it.
 */
public class ResultRegistry {
    public final Map<Integer, String> keys = new HashMap<>();
    public final Map<String, CallbackEntry> entries = new HashMap<>();
    public final List<String> launchedKeys = new ArrayList<>();
    public final Map<String, Object> storedResults = new HashMap<>();
    public final Bundle pendingResults = new Bundle();

    /**
     * Keeps the raw result of requestCode for its key; false when no key is registered for the
     * request code.
     */
    public final boolean dispatch(int requestCode, int resultCode, Intent data) {
        String key = this.keys.get(requestCode);
        if (key == null) {
            return false;
        }
        this.storedResults.remove(key);
        this.pendingResults.putParcelable(key, new ActivityResultData(resultCode, requestCode, data));
        return true;
    }
}
