package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.concurrent.ThreadFactory;

/**
 * Built with a name prefix, every thread gets that name and the given daemon flag. Built with a
 * kind (the app's own executors):
 * Each kind gives threads a fixed name; any unknown kind gets the audio-export name. Daemon status
 * and priority are inherited from the creating thread.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;
    public final int kind;

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
        this.kind = -1;
    }

    public NamedThreadFactory(int kind) {
        this.namePrefix = null;
        this.daemon = false;
        this.kind = kind;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        if (this.namePrefix != null) {
            // Every thread gets the same name, the prefix itself, with no counter appended.
            Thread thread = new Thread(r, this.namePrefix);
            thread.setDaemon(this.daemon);
            return thread;
        }
        Runnable runnable = r;
        switch (kind) {
            case 0:
                return new Thread(runnable, "wvt-local-voice-native-release");
            case 1:
                int mp4SessionDurationMs = MainActivity.DEFAULT_MAX_RETRIES;
                return new Thread(runnable, "wvt-activity-io");
            case 2:
                return new Thread(runnable, "wvt-whisper-model-operations");
            case 3:
                return new Thread(runnable, "wvt-whisper-native-release");
            case 4:
                return new Thread(runnable, "wvt-whisper-prepare");
            case 5:
                return new Thread(runnable, "wvt-whisper-partial");
            case 6:
                return new Thread(runnable, "wvt-whisper-verify");
            case 7:
                return new Thread(runnable, "wvt-romanian-voice-operations");
            case 8:
                return new Thread(runnable, "wvt-supertonic-voice-operations");
            default:
                return new Thread(runnable, "wvt-audio-export");
        }
    }
}
