package unnamed;

/**
 * An audio device was added (kind 0) or removed (kind 1): the communication device is chosen
 * again, so a headset plugged in mid-conversation takes over, and a removed one is replaced.
 */
public final class DeviceChangeTask implements Runnable {
    public final AudioFocusManager manager;
    public final int kind;

    public DeviceChangeTask(AudioFocusManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        manager.updateCommunicationDevice();
    }
}
