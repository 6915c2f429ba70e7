package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Byte progress of one Whisper file turned into the percent of the whole install: the bytes of
 * the files already done plus this file's bytes, over the sum of all sizes. 100 is kept for the
 * end of the install, and a percent is reported only when it grows.
 */
public final class DownloadCallback implements Function1 {
    public final LongBox completedBytes;
    public final long totalBytes;
    public final IntBox lastPercent;
    public final AsrModelManager manager;
    public final ProgressListener listener;

    public DownloadCallback(LongBox completedBytes, long totalBytes, IntBox lastPercent, AsrModelManager manager, ProgressListener listener) {
        this.completedBytes = completedBytes;
        this.totalBytes = totalBytes;
        this.lastPercent = lastPercent;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        long bytes = ((Long) obj).longValue();
        long total = Math.max(1L, this.totalBytes);
        int percent = (int) Math.min(99L, Math.max(0L, (this.completedBytes.value + bytes) * 100L / total));
        if (percent > this.lastPercent.value) {
            this.lastPercent.value = percent;
            this.manager.reportProgress(percent, this.listener);
        }
        return Unit.INSTANCE;
    }
}
