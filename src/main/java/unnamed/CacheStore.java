package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * The network check, through ConnectivityManager: is a Wi-Fi (or wired) network up, which Wi-Fi-only
 * model downloads need (isWifiConnected, also asked as isConnected, isOnline and isEnabled).
 */
public final class CacheStore {
    public final Context context;

    public CacheStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public final NetworkCapabilities capabilities() {
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        Network network = manager.getActiveNetwork();
        return network != null ? manager.getNetworkCapabilities(network) : null;
    }

    public final NetworkInfo activeNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    /** A Wi-Fi (or wired) network, on which Wi-Fi-only downloads may run. */
    public final boolean isWifiConnected() {
        NetworkCapabilities capabilities = capabilities();
        if (capabilities != null) {
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        }
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * Every caller asks under the Wi-Fi-only download setting whether a model download may run now,
     * that is whether a Wi-Fi network is up; the callers name the question in several ways.
     */
    public final boolean isConnected() {
        return isWifiConnected();
    }

    public final boolean isOnline() {
        return isWifiConnected();
    }

    public final boolean isEnabled() {
        return isWifiConnected();
    }
}
