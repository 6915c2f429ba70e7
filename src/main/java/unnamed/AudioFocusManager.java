package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Reference-counts clients by owner string. The first client saves the mode, takes focus and
 * watches devices. The last one to release undoes this in reverse.
 */
public final class AudioFocusManager {
    public static final VoiceProfileRegistry Companion = new VoiceProfileRegistry(6);
    public static volatile AudioFocusManager instance;
    public final AudioManager audioManager;
    public final LinkedHashSet activeClients;
    public final Object monitor;
    public final Handler handler;
    public AudioFocusRequest focusRequest;
    public boolean hasFocus;
    public boolean deviceCallbackRegistered;
    public Integer previousMode;

    public final AudioFocusListener focusChangeListener;
    public final AudioDeviceWatcher deviceCallback;

    public AudioFocusManager(Context context) {
        Context it = context.getApplicationContext();
        Object object = it.getSystemService("audio");
        object.getClass();
        this.audioManager = (AudioManager)object;
        // Device callbacks are delivered on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.monitor = new Object();
        this.activeClients = new LinkedHashSet();
        this.focusChangeListener = new AudioFocusListener(1, this);
        this.deviceCallback = new AudioDeviceWatcher(this);
    }

    // Enables echo cancellation and noise suppression on the record's session;
    // returns null when echo cancellation is required but could not be enabled
    public static CaptureEffects attachEffects(AudioRecord record, boolean requireEchoCanceler) {
        boolean available = AcousticEchoCanceler.isAvailable();
        Object suppressor = null;
        boolean echoEnabled = false;
        Object canceler;
        // A failure to create an effect is treated as having no effect, never as an error.
        if (available) {
            try {
                canceler = AcousticEchoCanceler.create(record.getAudioSessionId());
            } catch (Throwable e) {
                canceler = new ResultFailure(e);
            }
            if (canceler instanceof ResultFailure) {
                canceler = null;
            }
            if (canceler != null) {
                try {
                    ((AcousticEchoCanceler) canceler).setEnabled(true);
                } catch (Throwable e) {
                }
                Object enabled;
                try {
                    enabled = ((AcousticEchoCanceler) canceler).getEnabled();
                } catch (Throwable e) {
                    enabled = new ResultFailure(e);
                }
                echoEnabled = (Boolean) (enabled instanceof ResultFailure ? Boolean.FALSE : enabled);
            }
        } else {
            canceler = null;
        }
        // The canceler is released before returning null so the effect is not left attached to the
        // session.
        if (requireEchoCanceler && !echoEnabled) {
            try {
                AudioEffect effect = (AcousticEchoCanceler) canceler;
                if (effect != null) {
                    effect.release();
                }
            } catch (Throwable e) {
            }
            return null;
        }
        // Noise suppression is best effort: whether it enabled does not change the result.
        if (NoiseSuppressor.isAvailable()) {
            Object created;
            try {
                created = NoiseSuppressor.create(record.getAudioSessionId());
            } catch (Throwable e) {
                created = new ResultFailure(e);
            }
            if (!(created instanceof ResultFailure)) {
                suppressor = created;
            }
            if (suppressor != null) {
                try {
                    ((NoiseSuppressor) suppressor).setEnabled(true);
                } catch (Throwable e) {
                }
                Object enabled;
                try {
                    enabled = ((NoiseSuppressor) suppressor).getEnabled();
                } catch (Throwable e) {
                    enabled = new ResultFailure(e);
                }
                Boolean suppressorEnabled = (Boolean) (enabled instanceof ResultFailure ? Boolean.FALSE : enabled);
            }
        }
        // Either effect in the pair may be null.
        return new CaptureEffects((AcousticEchoCanceler) canceler, (NoiseSuppressor) suppressor);
    }

    public final boolean hasActiveClients() {
        Object object = this.monitor;
        // activeClients is only touched under monitor.
        synchronized (object) {
            return !this.activeClients.isEmpty();
        }
    }

    public final synchronized void requestFocus(String owner) {
        // Blank owners are ignored so they are never counted as clients.
        if (TextUtil.isBlank(owner)) {
            return;
        }
        boolean becameActive = false;
        Object object = this.monitor;
        synchronized (object) {
            // Setup runs only on the empty-to-non-empty transition. Because the set ignores
            // repeats of one owner, a single release frees that owner.
            becameActive = this.activeClients.isEmpty();
            this.activeClients.add(owner);
            if (becameActive) {
                // The current mode is kept so it can be restored when the last client leaves.
                this.previousMode = this.audioManager.getMode();
            }
        }

        if (becameActive) {
            // The attributes are built after the owner is added, so buildAudioAttributes sees an
            // active client. 2 requests transient focus.
            android.media.AudioFocusRequest.Builder builder = new android.media.AudioFocusRequest.Builder(2)
                    .setAudioAttributes(this.buildAudioAttributes())
                    .setOnAudioFocusChangeListener(this.focusChangeListener);
            AudioFocusRequest request = builder.setAcceptsDelayedFocusGain(false).build();
            this.focusRequest = request;
            Object focusResult;
            try {
                focusResult = this.audioManager.requestAudioFocus(request);
            } catch (Throwable e) {
                focusResult = new ResultFailure(e);
            }
            // A request that throws counts as not having focus.
            boolean hasFocus = ((Number) (focusResult instanceof ResultFailure ? Integer.valueOf(0) : focusResult)).intValue() == AudioManager.AUDIOFOCUS_GAIN;
            this.hasFocus = hasFocus;
            if (!this.deviceCallbackRegistered) {
                Object registered;
                try {
                    this.audioManager.registerAudioDeviceCallback(
                            this.deviceCallback,
                            this.handler);
                    registered = Boolean.TRUE;
                } catch (Throwable e) {
                    registered = new ResultFailure(e);
                }
                // This is set only when registration succeeds, so the next first client tries
                // again.
                this.deviceCallbackRegistered = (Boolean) (registered instanceof ResultFailure ? Boolean.FALSE : registered);
            }
        }

        // This runs on every request, not only the first, to keep routing current.
        this.updateCommunicationDevice();
    }

    public final synchronized void releaseFocus(String owner) {
        if (!TextUtil.isBlank(owner)) {
            boolean nowEmpty;
            Object object = this.monitor;
            synchronized (object) {
                // Removing an owner that is not present is harmless.
                this.activeClients.remove(owner);
                nowEmpty = this.activeClients.isEmpty();
            }
            if (nowEmpty) {
                // Teardown order is: stop device callbacks, clear the communication device,
                // restore the mode, then abandon focus.
                if (this.deviceCallbackRegistered) {
                    try {
                        this.audioManager.unregisterAudioDeviceCallback(this.deviceCallback);
                    } catch (Throwable e) {
                    }
                    this.deviceCallbackRegistered = false;
                }

                if (Build.VERSION.SDK_INT >= 31) {
                    try {
                        this.audioManager.clearCommunicationDevice();
                    } catch (Throwable e) {
                    }
                }

                Integer previousMode = null;
                object = this.monitor;
                synchronized (object) {
                    // The saved mode is taken and cleared under the lock, so it is restored only
                    // once.
                    previousMode = this.previousMode;
                    this.previousMode = null;
                }

                if (previousMode != null) {
                    try {
                        this.audioManager.setMode(previousMode);
                    } catch (Throwable e) {
                    }
                }

                if (this.hasFocus || this.focusRequest != null) {
                    try {
                        AudioFocusRequest request = this.focusRequest;
                        if (request != null) {
                            this.audioManager.abandonAudioFocusRequest(request);
                        }
                    } catch (Throwable e) {
                    }

                    this.focusRequest = null;
                    this.hasFocus = false;
                }
            }
        }
    }

    public final AudioAttributes buildAudioAttributes() {
        // Usage is 2 (voice communication) while clients are active, otherwise 16 (assistant).
        // Content type 1 is speech.
        int usage = this.hasActiveClients() ? 2
                : 16;
        android.media.AudioAttributes.Builder builder = new android.media.AudioAttributes.Builder()
                .setUsage(usage)
                .setContentType(1);
        AudioAttributes attr = builder.build();
        attr.getClass();
        return attr;
    }

    public final AudioRecord createAudioRecord(AudioSource source, int sampleRate, int minBufferSize) {
        this.updateCommunicationDevice();
        // VOICE_COMMUNICATION is used while clients are active or for BARGE_IN; otherwise
        // VOICE_RECOGNITION.
        int source2 = (!this.hasActiveClients() && source != AudioSource.BARGE_IN) ? MediaRecorder.AudioSource.VOICE_RECOGNITION
                : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        // 16 is CHANNEL_IN_MONO and 2 is ENCODING_PCM_16BIT. The rate is fixed at 16000 Hz;
        // sampleRate only sets a floor on the buffer.
        byte channel = 16;
        byte format = 2;
        // For example, with sampleRate 16000 and minBufferSize 1280, the buffer is 16000 bytes,
        // which is half a second of 16-bit mono audio at 16 kHz.
        int bufferSize = Math.max(minBufferSize, sampleRate);
        Object created;
        try {
            created = new AudioRecord(
                    source2,
                    16000,
                    channel,
                    format,
                    bufferSize);
        } catch (Throwable e) {
            created = new ResultFailure(e);
        }
        AudioRecord it = (AudioRecord) (created instanceof ResultFailure ? null : created);
        if (it == null) {
            return null;
        }

        // A record that failed to initialize is released and null is returned.
        boolean initialized = it.getState() == AudioRecord.STATE_INITIALIZED;
        if (!initialized) {
            try {
                it.release();
            } catch (Throwable e) {
            }
            return null;
        }

        return it;
    }

    public final AudioRoute getCurrentRoute() {
        // On API 31+, the communication device type decides the route: 7 and 26 are Bluetooth, 3
        // and 4 are wired, 22 is USB.
        if (Build.VERSION.SDK_INT >= 31) {
            Object currentDevice;
            try {
                currentDevice = this.audioManager.getCommunicationDevice();
            } catch (Throwable e) {
                currentDevice = new ResultFailure(e);
            }
            AudioDeviceInfo currentDevice2 = currentDevice instanceof ResultFailure ? null : (AudioDeviceInfo) currentDevice;
            if (currentDevice2 != null) {
                switch (currentDevice2.getType()) {
                    case 1: {
                        return AudioRoute.EARPIECE;
                    }
                    case 2: {
                        return AudioRoute.SPEAKER;
                    }
                    case 3:
                    case 4: {
                        return AudioRoute.WIRED;
                    }
                    case 7:
                    case 26: {
                        return AudioRoute.BLUETOOTH;
                    }
                    case 22: {
                        return AudioRoute.USB;
                    }
                    default: {
                        return AudioRoute.SYSTEM;
                    }
                }
            }
        }

        // This is the fallback when no device is reported: SCO first, then speakerphone, otherwise
        // SYSTEM.
        AudioManager audioManager2 = this.audioManager;
        Object scoState;
        try {
            scoState = audioManager2.isBluetoothScoOn();
        } catch (Throwable e) {
            scoState = new ResultFailure(e);
        }
        boolean bluetoothScoOn = (Boolean) (scoState instanceof ResultFailure ? Boolean.FALSE : scoState);
        if (bluetoothScoOn) {
            return AudioRoute.BLUETOOTH;
        }

        Object speakerState;
        try {
            speakerState = audioManager2.isSpeakerphoneOn();
        } catch (Throwable e) {
            speakerState = new ResultFailure(e);
        }
        boolean speakerphoneOn = (Boolean) (speakerState instanceof ResultFailure ? Boolean.FALSE : speakerState);
        if (speakerphoneOn) {
            return AudioRoute.SPEAKER;
        }

        return AudioRoute.SYSTEM;
    }

    public final void updateCommunicationDevice() {
        AudioManager audioManager = this.audioManager;
        // Mode and routing are forced only while some client is active.
        if (!this.hasActiveClients()) {
            return;
        }

        try {
            // 3 is MODE_IN_COMMUNICATION.
            if ((int) audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                audioManager.setMode(3);
            }
        } catch (Throwable e) {
        }

        // This rechecks the clients, because a release may have emptied the set since the first
        // check.
        if (Build.VERSION.SDK_INT < 31 || !this.hasActiveClients()) {
            return;
        }

        Object currentDevice;
        try {
            currentDevice = audioManager.getCommunicationDevice();
        } catch (Throwable e) {
            currentDevice = new ResultFailure(e);
        }
        AudioDeviceInfo currentDevice2 = currentDevice instanceof ResultFailure ? null : (AudioDeviceInfo) currentDevice;
        if (currentDevice2 != null) {
            // Bluetooth, wired and USB routes are left as they are.
            switch (currentDevice2.getType()) {
                case 3:
                case 4:
                case 7:
                case 22:
                case 26: {
                    // Already routed to an external device
                    return;
                }
                default: {
                    break;
                }
            }
        }

        Object available;
        try {
            available = audioManager.getAvailableCommunicationDevices();
        } catch (Throwable e) {
            available = new ResultFailure(e);
        }
        List devices = (List) (available instanceof ResultFailure ? null : available);
        if (devices == null) {
            return;
        }

        // The lowest priority wins, and the strict comparison keeps the first device among equals.
        int minPriority = Integer.MAX_VALUE;
        Object bestDevice = null;

        for (Object candidate : devices) {
            int priority = priorityOfDeviceType(((AudioDeviceInfo) candidate).getType());
            if (priority < minPriority) {
                bestDevice = candidate;
                minPriority = priority;
            }
        }

        AudioDeviceInfo preferred = (AudioDeviceInfo) bestDevice;
        // Types ranked 100 are never selected.
        if (preferred != null && priorityOfDeviceType(preferred.getType())
                < 100) {
            // Routing is set only when the device type changes, to avoid redundant switches.
            boolean differentType = currentDevice2 == null || currentDevice2.getType() != preferred.getType();

            if (differentType) {
                try {
                    PlatformUtils.setCommDevice(audioManager, preferred);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Lower values are preferred: Bluetooth SCO, then BLE headset, wired headset, wired
     * headphones, USB, speaker and earpiece. Any other type gets 100.
     */
    public static int priorityOfDeviceType(int deviceType) {
        switch (deviceType) {
            case 7: {
                return 0;
            }
            case 4: {
                return 3;
            }
            case 3: {
                return 2;
            }
            case 22: {
                return 4;
            }
            case 26: {
                return 1;
            }
            case 1: {
                return 6;
            }
            case 2: {
                return 5;
            }
            default: {
                return 100;
            }
        }
    }
}
