package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

/**
 * Byte progress of a voice pack download as a percent of its pinned size, capped at 99 so that
 * 100 means installed. A percent is reported only when it changes.
 */
public final class DownloadProgressListener implements Function1 {
    public final VoiceModel model;
    public final IndexHolder lastPercent;
    public final VoiceModelInstaller installer;
    public final AtomicInteger progress;
    public final Function1 onProgress;

    public DownloadProgressListener(VoiceModel model, IndexHolder lastPercent, VoiceModelInstaller installer, AtomicInteger progress, Function1 onProgress) {
        this.model = model;
        this.lastPercent = lastPercent;
        this.installer = installer;
        this.progress = progress;
        this.onProgress = onProgress;
    }

    @Override
    public final Object invoke(Object obj) {
        long bytes = ((Long) obj).longValue();
        long size = Math.max(1L, this.model.sizeBytes);
        int percent = (int) Math.min(99L, Math.max(0L, bytes * 100L / size));
        if (percent != this.lastPercent.value) {
            this.lastPercent.value = percent;
            this.installer.reportProgress(percent, this.progress, this.onProgress);
        }
        return Unit.INSTANCE;
    }
}
