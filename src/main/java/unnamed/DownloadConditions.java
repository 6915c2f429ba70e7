package unnamed;

/** What a model download may use: with requireWifi it waits for (here: needs) a Wi-Fi network. */
public final class DownloadConditions {
    public final boolean requireWifi;

    public DownloadConditions(boolean requireWifi) {
        this.requireWifi = requireWifi;
    }

    public final boolean isWifiRequired() {
        return this.requireWifi;
    }
}
