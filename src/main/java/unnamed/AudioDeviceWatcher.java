/*
 * Forwards audio device hot-plug events to an AudioFocusManager: every add or remove posts a
 * DeviceChangeTask to the manager's handler, tagged 0 for added and 1 for removed, so the manager
 * reacts on that handler's thread instead of the callback's.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioDeviceWatcher extends AudioDeviceCallback {
    public final AudioFocusManager manager;

    public AudioDeviceWatcher(AudioFocusManager audioFocusManager) {
        this.manager = audioFocusManager;
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesAdded(AudioDeviceInfo[] devices) {
        // getClass throws NullPointerException on a null array before anything is posted.
        devices.getClass();
        this.manager.handler.post(new DeviceChangeTask(this.manager, 0));
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] devices) {
        devices.getClass();
        this.manager.handler.post(new DeviceChangeTask(this.manager, 1));
    }
}
