/*
 * Coordinates voice-capture audio for a set of named clients. The first requestFocus saves the
 * audio mode, takes transient focus and registers a device callback on the main thread, and the
 * last releaseFocus undoes these steps. While any client is registered, updateCommunicationDevice
 * keeps in-communication mode and, on API 31+, moves output to the best device ranked by
 * priorityOfDeviceType. createAudioRecord and attachEffects build the 16 kHz mono record and its
 * echo and noise effects, and getCurrentRoute reports the route. The client set and saved mode are
 * guarded by monitor, and the focus methods also lock the instance.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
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

public final class AudioFocusManager {
    public static final VoiceProfileRegistry Companion = new VoiceProfileRegistry(6);
    public static volatile AudioFocusManager instance;
    public final AudioManager audioManager;
    /**
     * Owner strings of the clients holding focus. As a set it counts a repeated owner once and
     * keeps insertion order; in this class it is read and changed only while monitor is held.
     */
    public final LinkedHashSet activeClients;
    public final Object monitor;
    /**
     * Main-thread handler on which the device callback is delivered.
     */
    public final Handler handler;
    /**
     * Focus request built by the first requestFocus and kept so releaseFocus can abandon that same
     * request; hasFocus records whether it was granted at once.
     */
    public AudioFocusRequest focusRequest;
    public boolean hasFocus;
    /**
     * True only when registerAudioDeviceCallback returned without throwing, so releaseFocus
     * unregisters only what was registered.
     */
    public boolean deviceCallbackRegistered;
    /**
     * Audio mode saved when the client set goes from empty to non-empty; null when nothing is
     * saved, and cleared once restored.
     */
    public Integer previousMode;

    public final AudioFocusListener focusChangeListener;
    public final AudioDeviceWatcher deviceCallback;

    public AudioFocusManager(Context context) {
        Context it = context.getApplicationContext();
        // getClass() throws NullPointerException if the audio service is null, before the cast is
        // made.
        Object object = it.getSystemService("audio");
        object.getClass();
        this.audioManager = (AudioManager)object;
        this.handler = new Handler(Looper.getMainLooper());
        this.monitor = new Object();
        this.activeClients = new LinkedHashSet();
        // Both listeners receive this manager.
        this.focusChangeListener = new AudioFocusListener(1, this);
        this.deviceCallback = new AudioDeviceWatcher(this);
    }

    // Enables echo cancellation and noise suppression on the record's session;
    // returns null when echo cancellation is required but could not be enabled
    public static CaptureEffects attachEffects(AudioRecord record, boolean requireEchoCanceler) {
        // Each effect call below is wrapped so a throw becomes a ResultFailure. That failure is
        // then read as null (no effect) or false (not enabled), so these calls do not throw out of
        // the method.
        boolean available = AcousticEchoCanceler.isAvailable();
        Object suppressor = null;
        boolean echoEnabled = false;
        Object canceler;
        if (available) {
            try {
                canceler = AcousticEchoCanceler.create(record.getAudioSessionId());
            } catch (Throwable e) {
                canceler = new ResultFailure(e);
            }
            if (canceler instanceof ResultFailure) {
                canceler = null;
            }
            // setEnabled failures are swallowed; the getEnabled read that follows decides whether
            // echo cancellation actually took effect.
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
        // When echo cancellation is required but not enabled, a created canceller is released so
        // its resources are freed, and null is returned before any noise suppressor is made. When
        // it is not required, a canceller that was created but is disabled is still returned
        // below.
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
        // Noise suppression is best-effort: its availability and enabled state do not change the
        // return value.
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
        // Either member may be null, for example when the effect is unavailable or its creation
        // threw.
        return new CaptureEffects((AcousticEchoCanceler) canceler, (NoiseSuppressor) suppressor);
    }

    /**
     * Locks monitor so the emptiness check sees the set consistently while requestFocus or
     * releaseFocus change it.
     */
    public final boolean hasActiveClients() {
        Object object = this.monitor;
        synchronized (object) {
            return !this.activeClients.isEmpty();
        }
    }

    /**
     * Registers owner as a client and ignores blank owners. Only the move from no clients to one
     * does the platform setup. Every valid call ends by refreshing the communication device, so
     * repeating a call with the same owner just re-applies routing.
     */
    public final synchronized void requestFocus(String owner) {
        if (TextUtil.isBlank(owner)) {
            return;
        }
        boolean becameActive = false;
        Object object = this.monitor;
        synchronized (object) {
            // The emptiness check and the add happen in one locked block, so becameActive is true
            // only for the first client of an active period.
            becameActive = this.activeClients.isEmpty();
            this.activeClients.add(owner);
            if (becameActive) {
                // The mode is saved before updateCommunicationDevice switches to in-communication,
                // so releaseFocus can put it back.
                this.previousMode = this.audioManager.getMode();
            }
        }

        if (becameActive) {
            // The attributes are built after the owner is added, so buildAudioAttributes sees an
            // active client.
            android.media.AudioFocusRequest.Builder builder = new android.media.AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(this.buildAudioAttributes())
                    .setOnAudioFocusChangeListener(this.focusChangeListener);
            // No delayed gain: the request is either granted or refused now.
            AudioFocusRequest request = builder.setAcceptsDelayedFocusGain(false).build();
            this.focusRequest = request;
            Object focusResult;
            try {
                focusResult = this.audioManager.requestAudioFocus(request);
            } catch (Throwable e) {
                focusResult = new ResultFailure(e);
            }
            // Only an immediate AUDIOFOCUS_GAIN counts as focus. A refusal, or a thrown error
            // mapped to 0, leaves hasFocus false. The request is kept either way, so releaseFocus
            // still abandons it.
            boolean hasFocus = ((Number) (focusResult instanceof ResultFailure ? Integer.valueOf(0) : focusResult)).intValue() == AudioManager.AUDIOFOCUS_GAIN;
            this.hasFocus = hasFocus;
            // Registered at most once per active period; releaseFocus resets the flag when the
            // last client leaves.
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
                this.deviceCallbackRegistered = (Boolean) (registered instanceof ResultFailure ? Boolean.FALSE : registered);
            }
        }

        // Runs for every non-blank owner, whether or not it was the first.
        this.updateCommunicationDevice();
    }

    /**
     * Removes owner. When the set is then empty, it tears down in this order: device callback,
     * communication device (API 31+), saved mode, audio focus. The teardown also runs for an owner
     * that was never added if the set is already empty; flags and null fields guard every step
     * except clearCommunicationDevice, which repeats.
     */
    public final synchronized void releaseFocus(String owner) {
        if (!TextUtil.isBlank(owner)) {
            boolean nowEmpty;
            Object object = this.monitor;
            synchronized (object) {
                this.activeClients.remove(owner);
                nowEmpty = this.activeClients.isEmpty();
            }
            if (nowEmpty) {
                if (this.deviceCallbackRegistered) {
                    try {
                        this.audioManager.unregisterAudioDeviceCallback(this.deviceCallback);
                    } catch (Throwable e) {
                    }
                    // Cleared even if unregistering threw, so the next first client registers
                    // again.
                    this.deviceCallbackRegistered = false;
                }

                if (Build.VERSION.SDK_INT >= 31) {
                    try {
                        this.audioManager.clearCommunicationDevice();
                    } catch (Throwable e) {
                    }
                }

                // The saved mode is read and cleared under monitor, so it is restored at most
                // once.
                Integer previousMode = null;
                object = this.monitor;
                synchronized (object) {
                    previousMode = this.previousMode;
                    this.previousMode = null;
                }

                if (previousMode != null) {
                    try {
                        this.audioManager.setMode(previousMode);
                    } catch (Throwable e) {
                    }
                }

                // Abandons the stored request whether or not focus was granted; both fields are
                // reset even if abandoning throws.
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
        // Usage is voice communication while clients are active, otherwise assistant.
        int usage = this.hasActiveClients() ? AudioAttributes.USAGE_VOICE_COMMUNICATION
                : AudioAttributes.USAGE_ASSISTANT;
        // The content type is speech for both usages.
        android.media.AudioAttributes.Builder builder = new android.media.AudioAttributes.Builder()
                .setUsage(usage)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
        AudioAttributes attr = builder.build();
        attr.getClass();
        return attr;
    }

    /**
     * Routing is refreshed before the record is opened, so a device chosen by
     * updateCommunicationDevice is already in place. Returns null when construction throws or the
     * record does not reach STATE_INITIALIZED.
     */
    public final AudioRecord createAudioRecord(AudioSource source, int sampleRate, int minBufferSize) {
        this.updateCommunicationDevice();
        // Uses the voice-communication source while clients hold focus or for BARGE_IN, and voice
        // recognition otherwise.
        int source2 = (!this.hasActiveClients() && source != AudioSource.BARGE_IN) ? MediaRecorder.AudioSource.VOICE_RECOGNITION
                : MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        // The rate is fixed at 16000 Hz; sampleRate only sets a floor on the buffer.
        byte channel = AudioFormat.CHANNEL_IN_MONO;
        byte format = AudioFormat.ENCODING_PCM_16BIT;
        // The buffer size in bytes is the larger value. For example, minBufferSize 1280 and
        // sampleRate 16000 give 16000 bytes, which is half a second of 16 kHz 16-bit mono audio at
        // 32000 bytes per second.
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

        boolean initialized = it.getState() == AudioRecord.STATE_INITIALIZED;
        // An uninitialized record is released here, so the caller never receives it.
        if (!initialized) {
            try {
                it.release();
            } catch (Throwable e) {
            }
            return null;
        }

        return it;
    }

    /**
     * Reports the current output route. If the communication device is missing or its lookup
     * fails, the older flags decide instead: Bluetooth SCO first, then speakerphone, else SYSTEM.
     */
    public final AudioRoute getCurrentRoute() {
        // On API 31+, the communication device type decides the route.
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
                    case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE: {
                        return AudioRoute.EARPIECE;
                    }
                    case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER: {
                        return AudioRoute.SPEAKER;
                    }
                    case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                    case AudioDeviceInfo.TYPE_WIRED_HEADPHONES: {
                        return AudioRoute.WIRED;
                    }
                    case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    case AudioDeviceInfo.TYPE_BLE_HEADSET: {
                        return AudioRoute.BLUETOOTH;
                    }
                    case AudioDeviceInfo.TYPE_USB_HEADSET: {
                        return AudioRoute.USB;
                    }
                    // Any other device type maps to SYSTEM.
                    default: {
                        return AudioRoute.SYSTEM;
                    }
                }
            }
        }

        AudioManager audioManager2 = this.audioManager;
        Object scoState;
        try {
            // Query errors read as false, so the checks move on to the next case.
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

    /**
     * While clients are active, forces in-communication mode and, on API 31+, picks an output
     * device unless one of the external types is already in use. Called by requestFocus and
     * createAudioRecord.
     */
    public final void updateCommunicationDevice() {
        AudioManager audioManager = this.audioManager;
        if (!this.hasActiveClients()) {
            return;
        }

        try {
            if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } catch (Throwable e) {
        }

        // Below API 31 only the mode is set. The client check is repeated because this method
        // holds no lock, so releaseFocus on another thread may have emptied the set since the
        // first check.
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
            switch (currentDevice2.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                case AudioDeviceInfo.TYPE_USB_HEADSET:
                case AudioDeviceInfo.TYPE_BLE_HEADSET: {
                    // Already routed to an external device
                    return;
                }
                default: {
                    break;
                }
            }
        }

        // A failing lookup ends the method without changing the device.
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

        // Picks the device with the lowest priority value; ties keep the earlier device because
        // the comparison is strict. Earpiece (6), speaker (5) and Bluetooth SCO (0) select SCO,
        // while earpiece and speaker alone select the speaker. An empty list leaves bestDevice
        // null.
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
        // Only known types (priority below 100) are applied, and only when the type differs from
        // the current device. A current earpiece or speaker can therefore be replaced by a
        // better-ranked device.
        if (preferred != null && priorityOfDeviceType(preferred.getType())
                < 100) {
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
     * Ranks device types for updateCommunicationDevice, where lower is preferred: Bluetooth SCO,
     * BLE headset, wired headset, wired headphones, USB headset, built-in speaker, earpiece. Every
     * other type gets 100, which updateCommunicationDevice never applies.
     */
    public static int priorityOfDeviceType(int deviceType) {
        switch (deviceType) {
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO: {
                return 0;
            }
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES: {
                return 3;
            }
            case AudioDeviceInfo.TYPE_WIRED_HEADSET: {
                return 2;
            }
            case AudioDeviceInfo.TYPE_USB_HEADSET: {
                return 4;
            }
            case AudioDeviceInfo.TYPE_BLE_HEADSET: {
                return 1;
            }
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE: {
                return 6;
            }
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER: {
                return 5;
            }
            default: {
                return 100;
            }
        }
    }
}
