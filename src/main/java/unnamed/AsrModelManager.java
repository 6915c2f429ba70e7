/*
 * Keeps the speech-recognition model files and a voice-activity model in app storage, fetching
 * each from a pinned URL limited to listed hosts and checking it by size and SHA-256. Creating a
 * manager queues an install task on a shared single-thread executor. installModel downloads every
 * listed file into a uniquely named staging folder, writes an .installed marker holding the
 * current model key, swaps the folder into place, and then tries to fetch the voice-activity
 * model. isInstalled later accepts the folder only when that marker matches the key and each file
 * has its expected size. Progress is clamped, kept in a static counter and posted to the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads and verifies the multilingual Whisper ASR model and the Silero VAD model in app
 * storage.
 */
public final class AsrModelManager {
    /**
     * Prefix of the staging folder name: installModel joins a dot, this name, a random UUID and
     * .staging, so each run gets its own staging folder beside the target.
     */
    private static final String MODEL_DIRNAME = "sherpa-whisper-tiny-multilingual-int8-v1";

    /** Hosts allowed for the Whisper model downloads. */
    public static final Set<String> hfHosts = SetUtils.of(new String[]{
            "huggingface.co",
            "cdn-lfs.huggingface.co",
            "cdn-lfs.hf.co",
            "cdn-lfs-us-1.hf.co",
            "cdn-lfs-eu-1.hf.co",
            "us.aws.cdn.hf.co",
            "cas-bridge.xethub.hf.co"});

    /** Hosts allowed for the Silero VAD download from the sherpa-onnx release. */
    public static final Set<String> githubHosts = SetUtils.of(new String[]{
            "github.com",
            "release-assets.githubusercontent.com",
            "objects.githubusercontent.com",
            "github-releases.githubusercontent.com"});

    /** Base URL of the Whisper model files, pinned to a commit. */
    private static final String upstreamModelURL =
        "https://huggingface.co/csukuangfj/sherpa-onnx-whisper-tiny/resolve/65176e2deb88badc814a94058666cadccc29b61c/";

    /**
     * Expected size, file name and SHA-256 of each speech-model file; installModel sums the sizes
     * to 103609903 bytes for progress, while isInstalled checks only names and sizes.
     */
    public static final List<ModelFileInfo> modelFiles = Arithmetic.listOf(new ModelFileInfo[]{
            new ModelFileInfo(12937772L, "tiny-encoder.int8.onnx", "d24fb083ae3b1041fc24e97971d60e280c9342201fbb67b0ab428a8b4a51a434"),
            new ModelFileInfo(89855401L, "tiny-decoder.int8.onnx", "d2fece8dd42771f1df975c6c0445770d0c292bf7547c2cae04a6c0cc57540925"),
            new ModelFileInfo(816730L, "tiny-tokens.txt", "b34b360dbb493e781e479794586d661700670d65564001f23024971d1f2fa126")
    });

    /**
     * The voice-activity model has a single source, and verifiedVadFile accepts it only when it is
     * exactly vadSizeBytes long and hashes to vadModelSHA256.
     */
    private static final String      vadModelURL       =
        "https://github.com/k2-fsa/sherpa-onnx/releases/download/asr-models/silero_vad.int8.onnx";
    private static final String      vadModelSHA256    =
        "c36d490aff5ab924ca6c7aeec4d8f6bd3d22db6fa17611b9c5b17eae58ac3a20";
    private static final long        vadSizeBytes      = 212860L;

    public static final AtomicBoolean downloadRunning  = new AtomicBoolean(false);
    /**
     * Last percentage passed through reportProgress, already clamped to 0–100; it is static, so
     * every instance writes the same counter.
     */
    public static final AtomicInteger downloadProgress = new AtomicInteger(0);
    /**
     * One shared worker thread, so install tasks from several instances run one after another in
     * submission order.
     */
    public static final ExecutorService ioExecutor =
        Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
    /**
     * Static monitor that ensureVadModel holds around its check and download, so two callers do
     * not fetch the same file at once.
     */
    public static final Object lock = new Object();

    public final Context appContext;
    public final CacheStore       cacheStore;
    public final TranslationStore    settingsStore;
    /**
     * Main-looper handler owned by this instance, so release clears only the posts this instance
     * made.
     */
    public final Handler mainHandler;

    /**
     * Keeps the application context rather than the caller's, so the manager does not hold an
     * activity, and queues the install task immediately.
     */
    public AsrModelManager(Context context) {
        this.appContext   = context.getApplicationContext();
        this.mainHandler  = new Handler(Looper.getMainLooper());
        this.cacheStore   = new CacheStore(appContext);
        this.settingsStore= new TranslationStore(appContext);
        ioExecutor.execute(new InstallTask(this, 0));
    }

    /** True when the marker matches the current model key and every model file has its expected size. */
    public static boolean isInstalled(File dir) {
        // installModel writes the marker last, just before the staging folder replaces the target,
        // so its presence marks a complete install.
        File marker = new File(dir, ".installed");
        if (!marker.isFile()) return false;

        Object stored;
        try {
            // A read failure is turned into null, so it goes through the same key comparison
            // instead of throwing.
            stored = FileUtils2.readText(marker, Charsets.UTF_8);
        } catch (Throwable error) {
            stored = new ResultFailure(error);
        }
        if (stored instanceof ResultFailure) {
            stored = null;
        }
        // A marker written under a different model key counts as not installed.
        if (!ArrayUtils.equalsNullSafe((String) stored, AppComponents.buildModelKey())) {
            return false;
        }

        // Only existence and exact length are checked here, which keeps the test cheap; the
        // SHA-256 values go only to the download requests.
        for (ModelFileInfo entry : modelFiles) {
            File file = new File(dir, entry.name);
            if (!file.isFile() || file.length() != entry.size) {
                return false;
            }
        }
        return true;
    }

    /** Synchronous install — call only off the main thread. */
    public void installModel(ProgressListener callback, boolean wifiOnly)
            throws IOException, NoSuchAlgorithmException {
        List<ModelFileInfo> files = modelFiles;
        Context context = this.appContext;
        File target = AppComponents.whisperModelDir(context);

        // Staging is created beside the target so replaceDirectory works within one parent folder;
        // with no parent the method ends at the throw at the bottom.
        File parent = target.getParentFile();
        if (parent != null) {
            // mkdirs returns false when the folder already exists, so isDirectory separates that
            // case from a real failure.
            if (!parent.mkdirs() && !parent.isDirectory()) {
                Preconditions.throwIllegalState("Could not create ASR model directory");
                return;
            }

            String stagingName = "." + MODEL_DIRNAME + "."
                + UUID.randomUUID() + ".staging";

            File staging = new File(parent, stagingName);

            try {
                // A fresh UUID name should not exist yet, so mkdirs returning false here means the
                // folder could not be made.
                if (!staging.mkdirs()) {
                    throw new IllegalStateException(
                        "Could not create ASR staging directory");
                }

                reportProgress(0, callback);

                // totalDownloaded holds the summed expected sizes of finished files and goes with
                // totalExpected and the checkpoint, which starts at -1 outside the 0–100 range, to
                // each file's DownloadCallback; for example, while the decoder downloads, it is
                // 12937772 of 103609903.
                LongBox totalDownloaded = new LongBox();
                IntBox progressCheckpoint = new IntBox();
                progressCheckpoint.value = -1;

                long totalExpected = 0L;
                for (ModelFileInfo entry : files) {
                    totalExpected += entry.size;
                }

                // Files download one at a time in list order; a thrown error ends the loop, and
                // the finally block removes the partial staging folder.
                for (ModelFileInfo entry : files) {
                    // The name is checked and the resolved path must lie inside staging before the
                    // URL and target file are built from it.
                    SafeFiles.requireFileName(entry.name);
                    File fileTarget = SafeFiles.requireInside(
                        staging,
                        new File(staging, entry.name));

                    String url = upstreamModelURL + entry.name;

                    ConditionalTask condition = new ConditionalTask(wifiOnly, this, 0);

                    // Each request carries the file's expected size and hash, the allowed host set
                    // and a condition built from the wifiOnly flag.
                    DownloadRequest req = new DownloadRequest(
                        url,
                        fileTarget,
                        entry.size,
                        entry.sha256,
                        AsrModelManager.hfHosts,
                        0,
                        0,
                        condition,
                        480
                    );

                    ArtifactFiles.downloadArtifact(req, new DownloadCallback(
                        totalDownloaded,
                        totalExpected,
                        progressCheckpoint,
                        this,
                        callback
                    ));

                    // Advances by the expected size rather than by counted bytes, so the next
                    // file's progress starts from the completed total.
                    totalDownloaded.value += entry.size;
                }

                File marker = new File(staging, ".installed");

                String key = AppComponents.buildModelKey();

                Charset charset = Charsets.UTF_8;

                FileOutputStream stream = new FileOutputStream(marker);

                // If writing fails, closeFinally closes the stream with that failure before it is
                // rethrown; on success the stream is closed just below.
                try {
                    FileUtils2.writeText(stream, key, charset);
                } catch (Throwable throwable) {
                    try {
                        throw throwable;
                    } finally {
                        CloseableUtils.closeFinally(stream, throwable);
                    }
                }

                stream.close();

                // The target is replaced only after every file and the marker are in staging, so a
                // run that fails earlier leaves an existing target untouched.
                ArtifactFiles.replaceDirectory(staging, target);

                try {
                    ensureVadModel(wifiOnly);
                } catch (Throwable ignored) {
                    // A failed VAD download does not fail the ASR install.
                }

                reportProgress(100, callback);

            } finally {
                // Runs on success and on failure alike, deleting any staging folder still present.
                if (staging.exists()) {
                    FileUtils2.deleteRecursively(staging);
                }
            }
            return;
        }

        Preconditions.throwIllegalState("ASR model directory has no parent");
    }

    /**
     * Downloads the Silero VAD model into app storage if it is missing or fails SHA-256
     * verification, and returns its file.
     */
    public File ensureVadModel(boolean wifiOnly)
            throws IOException, NoSuchAlgorithmException {
        File file;
        // The check, the download and the recheck all sit under the static lock, so a second
        // caller waits and then finds the verified file.
        synchronized (lock) {
            file = verifiedVadFile();
            if (file == null) {
                // Wi-Fi is required when either the caller asks for it or the saved settings
                // demand it.
                boolean wifiRequired = wifiOnly || settingsStore.getSettings().wifiOnlyModelDownloads;
                Context context = this.appContext;
                file = AppComponents.vadModelFile(context);

                ConditionalTask condition = new ConditionalTask(wifiRequired, this, 0);

                DownloadRequest request = new DownloadRequest(
                    vadModelURL,
                    file,
                    vadSizeBytes,
                    vadModelSHA256,
                    githubHosts,
                    4000,
                    15000,
                    condition,
                    384
                );

                ArtifactFiles.downloadArtifact(request, new DispatchFunction(5));

                // Checks again after the download, so a file that still fails on size or hash
                // makes the call throw rather than return it.
                if (verifiedVadFile() == null) {
                    throw new IllegalStateException("Silero VAD integrity verification failed");
                }
            }
        }
        return file;
    }

    /** Returns the VAD model file if its size and SHA-256 match, otherwise null. */
    public File verifiedVadFile() {
        // Length is checked first, so a missing or wrong-sized file returns null without being
        // hashed.
        File file = AppComponents.vadModelFile(appContext);
        boolean matchesLength = file.isFile() && file.length() == vadSizeBytes;
        if (!matchesLength) {
            return null;
        }
        Object expected;
        try {
            // The expected hash goes through SafeFiles normalization; if that fails, the method
            // returns null.
            expected = SafeFiles.normalizeSha256(vadModelSHA256);
        } catch (Throwable error) {
            expected = new ResultFailure(error);
        }
        if (expected instanceof ResultFailure ) expected = null;
        String vadModelHash = (String) expected;
        if (vadModelHash == null) {
            return null;
        }
        String fileDigest;
        Object fdResult;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (FileInputStream stream = new FileInputStream(file)) {
                // Reads in 128 KiB chunks until read returns -1, skipping any zero-length read.
                byte[] buffer = new byte[131072];
                int read;
                while ((read = stream.read(buffer)) >= 0) {
                    if (read > 0) {
                        digest.update(buffer, 0, read);
                    }
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte value : digest.digest()) {
                // Each byte becomes two lowercase hex digits, so the 32-byte digest gives a
                // 64-character string.
                hex.append(String.format("%02x", value));
            }
            fdResult = hex.toString();
        } catch (Throwable error) {
            fdResult = new ResultFailure(error);
        }
        if (fdResult instanceof ResultFailure) fdResult = null;
        fileDigest = (String)fdResult;
        if (fileDigest == null) return null;
        byte[] actualBytes = fileDigest.getBytes(Charsets.UTF_8);
        actualBytes.getClass();
        byte[] expectedBytes = vadModelHash.getBytes(Charsets.UTF_8);
        expectedBytes.getClass();
        // Compares the UTF-8 bytes of both hex strings; any difference, including length, returns
        // null.
        if (!MessageDigest.isEqual(actualBytes, expectedBytes)) return null;
        return file;
    }

    public boolean isAsrInstalled() {
        Context context = this.appContext;
        context.getClass();
        return isInstalled(AppComponents.whisperModelDir(context));
    }

    public void reportProgress(int progress, ProgressListener callback) {
        // Clamps before storing and posting, so 130 becomes 100 and -5 becomes 0.
        progress = MathUtils.clamp(progress, 0, 100);
        downloadProgress.set(progress);

        ProgressRunnable runnable =
                new ProgressRunnable(callback, progress, 2);

        // The listener runs on the main thread through this instance's handler, so release can
        // drop the post before delivery.
        this.mainHandler.post(runnable);
    }

    /**
     * Drops the progress and completion posts not yet delivered, for a host that is going away; a
     * download still running carries on and its state stays readable from the static fields.
     */
    public void release() {
        this.mainHandler.removeCallbacksAndMessages(null);
    }
}
