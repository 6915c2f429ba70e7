package unnamed;

import android.content.Intent;

/** What an activity started for a result gave back: its result code and optional data. */
public final class ExtraPayload {
    public final int resultCode;
    public final Intent data;

    public ExtraPayload(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final String toString() {
        return "ActivityResult{resultCode=" + this.resultCode + ", data=" + this.data + "}";
    }
}
