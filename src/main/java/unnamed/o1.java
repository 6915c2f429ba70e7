package unnamed;

import com.google.android.gms.common.api.Status;

/** A failed API call, carrying its Status; the message is "code: status message". */
public class o1 extends Exception {
    public final Status status;

    public o1(Status status) {
        super(status.getStatusCode() + ": "
                + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    public final int getStatusCode() {
        return this.status.getStatusCode();
    }
}
