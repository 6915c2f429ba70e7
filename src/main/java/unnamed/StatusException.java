package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Adds nothing beyond passing the Status to the superclass constructor.
 */
public final class StatusException extends o1 {
    public StatusException(Status status) {
        super(status);
    }
}
