package unnamed;

import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The backend that adds the device's details to each event before it is stored.
 */
public final class DefaultBackend extends TransportBackend {
    public DefaultBackend(int readTimeout) {
        super(readTimeout);
    }

    public final EventData decorate(EventData eventData) {
        return eventData.withMetadata("sdk-version", String.valueOf(Build.VERSION.SDK_INT))
                .withMetadata("model", String.valueOf(Build.MODEL))
                .withMetadata("locale", Locale.getDefault().getLanguage())
                .withMetadata("tz-offset", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000));
    }
}
