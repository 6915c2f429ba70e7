/*
 * ApiException subclass built directly from a Play services Status, adding nothing else.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class StatusException extends ApiException {
    public StatusException(Status status) {
        super(status);
    }
}
