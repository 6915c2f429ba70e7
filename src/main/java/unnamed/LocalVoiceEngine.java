/*
 * Turns text into speech with an on-device sherpa-onnx model and either plays it through an
 * AudioTrack or writes it to a 16-bit mono WAV file. Romanian text is normalized and sanitized and
 * goes to the RomanianPiper (VITS) model. Other locales that LocaleSupport accepts go to the
 * Supertonic model. prepareRequest picks the engine and model directory, synthesize loads or
 * reuses the cached engine and turns its float samples into shaped little-endian PCM, and playPcm
 * or writeWavFile consumes those bytes. Every step checks a shared generation id, so a later
 * nextGeneration, cancel or stopPlayback makes running work throw CancellationException at its
 * next check.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.k2fsa.sherpa.onnx.GeneratedAudio;
import com.k2fsa.sherpa.onnx.GenerationConfig;
import com.k2fsa.sherpa.onnx.OfflineTts;
import com.k2fsa.sherpa.onnx.OfflineTtsConfig;
import com.k2fsa.sherpa.onnx.OfflineTtsModelConfig;
import com.k2fsa.sherpa.onnx.OfflineTtsSupertonicModelConfig;
import com.k2fsa.sherpa.onnx.OfflineTtsVitsModelConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalVoiceEngine {
    public final Context appContext;
    public final Context deviceContext;
    public final AudioManager audioManager;
    public final AudioFocusManager settings;

    /**
     * engineLock guards engine, modelDir and modelType. playLock serializes cancel and
     * nextGeneration. stateLock guards audioTrack, playbackThread and the three audio-focus
     * fields.
     */
    public final Object engineLock;
    public final Object playLock;
    public final Object stateLock;

    /**
     * Each increment invalidates every id handed out before it: isCurrentGeneration only accepts
     * the latest value, and only while closed is false.
     */
    public final AtomicInteger generation;
    public final AtomicBoolean closed;

    /**
     * Volatile settings are read by synthesize at the start of each call. A change therefore
     * applies to the next synthesis, not to audio already generated.
     */
    public volatile float speechRate;
    public volatile PitchMode pitchMode;
    public volatile VoiceStyle voiceStyle;

    /**
     * Written under stateLock. stopPlayback swaps the track and thread to null and stops or
     * interrupts them outside the lock.
     */
    public volatile Thread playbackThread;
    public volatile AudioTrack audioTrack;
    public volatile AudioFocusRequest audioFocusRequest;
    public volatile Integer focusRequestId;
    public volatile boolean focusGranted;

    /**
     * The cached engine is only valid for the directory and type stored beside it. getOrLoadEngine
     * compares the absolute path and the type before reusing it.
     */
    public OfflineTts engine;
    public File modelDir;
    public VoiceEngine modelType;

    /**
     * A single worker thread, built by NamedThreadFactory, shared by all instances because the
     * field is static.
     */
    public static final ExecutorService SINGLE_THREAD_EXECUTOR =
            Executors.newSingleThreadExecutor(new NamedThreadFactory(0));

    /**
     * Process-wide flag so the JNI library is loaded once. getOrLoadEngine re-checks it under the
     * class lock.
     */
    public static volatile boolean nativeLoaded = false;

    /**
     * Accepted sample rates run from 8000 to 48000 Hz inclusive, because the checks reject rates
     * at or above MAX + 1.
     */
    private static final int TARGET_SAMPLE_RATE_MIN = 8_000;
    private static final int TARGET_SAMPLE_RATE_MAX = 48_000;
    /**
     * Passed to both engine configs as the maximum number of sentences per model call.
     */
    private static final int MAX_TTS_SENTENCES = 1;

    /**
     * Multiplied by the sample rate to cap one model call. At 22050 Hz that is 90 × 22050 =
     * 1,984,500 float samples, which is 90 seconds of mono audio.
     */
    private static final long MAX_RAW_SAMPLES_PER_MODEL_CALL = 90L;
    /**
     * Multiplied by the sample rate and compared against PCM byte counts. At 2 bytes per mono
     * frame, 240 × rate bytes is 120 seconds of audio.
     */
    private static final long MAX_PLAYBACK_SAMPLES = 240L;
    /**
     * Extra wait added to the audio's own duration before playPcm stops waiting for the playback
     * head.
     */
    private static final int MIN_TRAILING_PLAYBACK_DRAIN_MS = 700;

    /**
     * Registered on every focus request made by requestAudioFocus.
     */
    public final AudioFocusListener focusListener;

    /**
     * Starts open, at generation 0, with rate 1.0, Natural pitch and the M1 style. No engine is
     * loaded until the first synthesis.
     */
    public LocalVoiceEngine(@NonNull Context context,
                            @NonNull AudioFocusManager settings) {
        super();

        appContext = context.getApplicationContext();
        this.settings = settings;

        // On API 31 and higher a separate device context is built. On older versions the
        // application context is used for both.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            deviceContext = DeviceContextApi31.createDeviceContext(appContext);
        } else {
            deviceContext = appContext;
        }

        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener(0, this);

        engineLock = new Object();
        playLock = new Object();
        stateLock = new Object();

        generation = new AtomicInteger(0);
        closed = new AtomicBoolean(false);

        speechRate = 1.0F;
        pitchMode = PitchMode.Natural;
        voiceStyle = VoiceStyle.M1;
    }

    /**
     * Mirrors the engine choice in prepareRequest. Romanian is checked first, so "ro" always maps
     * to the Piper model directory even if LocaleSupport would also accept it.
     */
    public boolean isModelInstalled(@NonNull Locale locale) {
        final String lang = Objects.requireNonNull(locale.getLanguage())
                .toLowerCase(Locale.ROOT);

        final VoiceModelInstaller installer = new VoiceModelInstaller(Objects.requireNonNull(appContext));

        if (lang.equals("ro")) {
            return VoiceModelInstaller.isInstalled(VoiceModelInstaller.PIPER_VOICE,
                    VoiceModelPaths.getRoPiperModelDir(installer.context));
        }

        if (LocaleSupport.isSupported(locale)) {
            return VoiceModelInstaller.isInstalled(VoiceModelInstaller.SUPERTONIC_VOICE,
                    VoiceModelPaths.getSupertonicModelDir(installer.context));
        }

        return false;
    }

    /**
     * Both the raw trimmed text and the text after language-specific cleanup must have 1 to 2000
     * characters. For example, 2001 characters, or Romanian input that sanitizes down to nothing,
     * returns false.
     */
    public static boolean isTextSupported(@NonNull String text, @NonNull Locale locale) {
        final int rawLen = TextUtil.trim(text).toString().length();
        if (rawLen < 1 || rawLen >= 2001) return false;

        // Romanian text is measured after normalize and sanitize, the same transformation
        // prepareRequest applies, so a request never carries text that failed this length check.
        final String normalized = StringUtils.equalsNullSafe(locale.getLanguage(), "ro")
                ? RomanianSanitizer.sanitize(RomanianTextNormalizer.normalize(text)).text
                : TextUtil.trim(text).toString();

        final int textLen = TextUtil.trim(normalized).toString().length();
        return textLen >= 1 && textLen < 2001;
    }

    /**
     * Returns null when the text fails isTextSupported, cleans down to blank text, the matching
     * model is not installed, or the language has no engine. Otherwise it returns the engine,
     * model directory, text to speak and language code.
     */
    @Nullable
    public SynthesisRequest prepareRequest(@NonNull String text,
                                           @NonNull Locale locale) {
        if (!isTextSupported(text, locale)) return null;

        final String lang = Objects.requireNonNull(locale.getLanguage())
                .toLowerCase(Locale.ROOT);
        final VoiceModelInstaller installer = new VoiceModelInstaller(Objects.requireNonNull(appContext));

        if (lang.equals("ro")) {
            final String normalized = RomanianTextNormalizer.normalize(text);
            final ScriptSanitizeResult sanitized = RomanianSanitizer.sanitize(normalized);
            final String cleaned = sanitized.text;
            if (TextUtil.isBlank(cleaned)) return null;

            // The sanitized text is still used. The flag only triggers a warning that the input
            // had script the Piper path cannot take.
            if (sanitized.containedUnsupportedScript) {
                Log.w("DownloadedPiperVoice",
                        "Romanian Piper input contained unsupported script; sanitized before JNI");
            }

            final File roDir = VoiceModelPaths.getRoPiperModelDir(installer.context);
            final File ready = VoiceModelInstaller.isInstalled(VoiceModelInstaller.PIPER_VOICE, roDir)
                    ? roDir : null;

            if (ready == null) return null;

            // Piper requests carry the fixed code "ro". Supertonic requests carry the lowercased
            // language code, which synthesize passes to the model.
            return new SynthesisRequest(VoiceEngine.RomanianPiper, ready, cleaned, "ro");
        }

        if (LocaleSupport.isSupported(locale)) {
            final String trimmed = TextUtil.trim(text).toString();
            if (TextUtil.isBlank(trimmed)) return null;

            final File dir = VoiceModelPaths.getSupertonicModelDir(installer.context);
            final File ready = VoiceModelInstaller.isInstalled(VoiceModelInstaller.SUPERTONIC_VOICE, dir)
                    ? dir : null;

            if (ready == null) return null;

            return new SynthesisRequest(VoiceEngine.Supertonic, ready, trimmed, lang);
        }

        return null;
    }

    /**
     * Holding playLock keeps a cancel from interleaving with nextGeneration's stop-then-increment
     * sequence.
     */
    public void cancel() {
        synchronized (playLock) {
            stopPlayback();
        }
    }

    /**
     * Returns null if the engine is closed or the calling thread is interrupted, either before or
     * after stopping the current playback. Because stopPlayback increments too, each call advances
     * the counter by two: from 4 the caller gets 6, and 5 was spent cancelling older work.
     */
    @Nullable
    public Integer nextGeneration() {
        synchronized (playLock) {
            if (closed.get() || Thread.currentThread().isInterrupted()) return null;

            stopPlayback();

            if (closed.get() || Thread.currentThread().isInterrupted()) return null;

            return generation.incrementAndGet();
        }
    }

    /**
     * The increment comes first so the write and drain loops in playPcm see a stale generation
     * even before the track is stopped.
     */
    public void stopPlayback() {
        generation.incrementAndGet();

        AudioTrack trackToStop;
        Thread threadToStop;

        // The track and thread are captured and cleared under the lock, then stopped outside it,
        // so only one caller ever stops and releases a given track.
        synchronized (stateLock) {
            trackToStop = audioTrack;
            threadToStop = playbackThread;

            audioTrack = null;
            playbackThread = null;
        }

        // Stop and release each swallow any Throwable, because the playing thread may already have
        // released the same track in its finally block.
        if (trackToStop != null) {
            try {
                trackToStop.stop();
            } catch (Throwable ignored) {
            }
        }

        if (trackToStop != null) {
            try {
                trackToStop.release();
            } catch (Throwable ignored) {
            }
        }

        if (threadToStop != null)
            threadToStop.interrupt();

        // A null id abandons focus whatever request currently holds it.
        abandonFocus(null);
    }

    /**
     * Blocks the calling thread until the audio has played out, the generation goes stale, or the
     * thread is interrupted. Throws CancellationException if the id is already stale, and
     * IllegalArgumentException for an out-of-range rate or an odd or oversized byte count.
     */
    public void playPcm(@NonNull byte[] pcm,
                        int sampleRate,
                        int gen,
                        @NonNull PlaybackProgress progress) {
        ensureActive(gen);

        if (sampleRate < TARGET_SAMPLE_RATE_MIN || sampleRate >= TARGET_SAMPLE_RATE_MAX + 1) {
            Preconditions.throwIllegalArgument("Unsupported local voice sample rate");
            return;
        }
        if (pcm.length < 0 || (pcm.length % 2 != 0) || pcm.length > MAX_PLAYBACK_SAMPLES * sampleRate) {
            Preconditions.throwIllegalArgument(
                    pcm.length % 2 != 0
                            ? "Invalid local voice PCM data"
                            : "Processed local voice audio is too long"
            );
            return;
        }

        // Device routing and focus are set up before the track is built, so the track is created
        // with the attributes that settings reports at this point.
        settings.updateCommunicationDevice();
        requestAudioFocus(gen);

        final int minBuffer = AudioTrack.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT
        );
        // Half the sample rate in bytes is a quarter second of 16-bit mono. The final size grows
        // to the clip length, capped at rate × 4 bytes (2 s). At 22050 Hz with 44100 bytes of PCM:
        // max(max(min, 11025), min(44100, 88200)) = 44100.
        final int desiredBuffer = Math.max(minBuffer, sampleRate / 2);

        AudioTrack.Builder builder = new AudioTrack.Builder();

        // On API 34 and higher the builder also gets deviceContext through AudioTrackApi34.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            AudioTrackApi34.setContext(builder, deviceContext);
        }

        final AudioTrack track;
        try {
            track = builder
                .setAudioAttributes(settings.buildAudioAttributes())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setBufferSizeInBytes(Math.max(desiredBuffer, Math.min(pcm.length, sampleRate * 4)))
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();
        } catch (RuntimeException | Error e) {
            // Builder failures give back any focus taken for this generation before the exception
            // propagates.
            abandonFocus(gen);
            throw e;
        }

        // Publishing the track and checking the generation under the same lock closes the window
        // where stopPlayback could run between them and miss the new track.
        synchronized (stateLock) {
            if (!isCurrentGeneration(gen)) {
                try {
                    track.release();
                } catch (Throwable ignored) {
                }
                abandonFocus(gen);
                throw new CancellationException("Local voice playback cancelled");
            }

            audioTrack = track;
        }

        try {
            // A volume failure is ignored, and playback continues at the track's default volume.
            track.setVolume(1.0F);
        } catch (Throwable ignored) {
        }

        try {
            track.play();

            int offset = 0;
            boolean started = false;

            long totalWrittenBytes = 0L;

            // A stream-mode write may take fewer bytes than offered. The loop advances by whatever
            // was accepted and re-checks cancellation between writes.
            while (offset < pcm.length && isCurrentGeneration(gen) && !Thread.currentThread().isInterrupted()) {
                final int written = track.write(pcm, offset, pcm.length - offset);

                if (written < 0) {
                    throw new IllegalStateException("AudioTrack write failed: " + written);
                }

                // Zero bytes accepted means no progress. The loop sleeps 8 ms instead of spinning,
                // and an interrupt during the sleep ends the loop with the flag restored.
                if (written == 0) {
                    try {
                        Thread.sleep(8L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    // The progress callback fires once, on the first write that actually accepts
                    // data, not when play() is called.
                    if (!started) {
                        progress.onPlaybackStarted();
                        started = true;
                    }
                    offset += written;
                    totalWrittenBytes += written;
                }
            }

            // Two bytes per mono 16-bit frame, so 44100 bytes become 22050 frames.
            final int totalWrittenFrames = (int) (totalWrittenBytes / 2L);

            // Wait until the track has played what was written, bounded by the audio length plus a margin.
            if (totalWrittenFrames > 0 && sampleRate > 0) {
                // For 22050 frames at 22050 Hz the deadline is 1000 ms + 700 ms = 1.7 s from now.
                // Polling every 20 ms stops early once the playback head reaches the frame count.
                final long deadline = System.currentTimeMillis()
                        + (totalWrittenFrames * 1000L / sampleRate)
                        + MIN_TRAILING_PLAYBACK_DRAIN_MS;

                while (!Thread.currentThread().isInterrupted()
                        && isCurrentGeneration(gen)
                        && track.getPlaybackHeadPosition() < totalWrittenFrames
                        && System.currentTimeMillis() < deadline) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        } finally {
            try {
                track.stop();
            } catch (Throwable ignored) {
            }
            try {
                track.release();
            } catch (Throwable ignored) {
            }

            synchronized (stateLock) {
                // Clears the shared field only if it still holds this track. A newer playback may
                // already have installed its own.
                if (audioTrack == track) audioTrack = null;
            }
            abandonFocus(gen);
        }
    }

    /**
     * When settings reports active clients, no focus is requested and any stored focus state is
     * cleared. Otherwise a transient, non-delayed request is made, and it is stored only if the
     * generation is still current.
     */
    public void requestAudioFocus(int gen) {
        if (settings.hasActiveClients()) {
            synchronized (stateLock) {
                focusGranted = false;
                audioFocusRequest = null;
                focusRequestId = null;
            }
            return;
        }

        final AudioFocusRequest request =
                new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(settings.buildAudioAttributes())
                        .setOnAudioFocusChangeListener(focusListener)
                        .setAcceptsDelayedFocusGain(false)
                        .build();

        int result;
        try {
            // Any exception from the system service counts as result 0, which is treated as not
            // granted.
            result = audioManager.requestAudioFocus(request);
        } catch (Throwable e) {
            result = 0;
        }

        final boolean granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;

        boolean stored = false;
        synchronized (stateLock) {
            if (isCurrentGeneration(gen)) {
                audioFocusRequest = request;
                focusGranted = granted;
                focusRequestId = gen;

                stored = true;
            }
        }

        // Focus granted to a generation that went stale in the meantime is handed back at once,
        // and the caller is cancelled.
        if (!stored && granted) {
            try {
                audioManager.abandonAudioFocusRequest(request);
            } catch (Throwable ignored) {
            }
            throw new CancellationException("Local voice playback cancelled");
        }

        // Playback still proceeds without focus; the refusal is only logged.
        if (!granted) {
            Log.w("DownloadedPiperVoice", "Local Piper audio focus not granted: " + result);
        }
    }

    /**
     * With a non-null id, only focus stored for that same generation is abandoned, so a late
     * cleanup from old playback cannot drop a newer request's focus. The system call is made only
     * when focus was actually granted.
     */
    public void abandonFocus(@Nullable Integer requestId) {
        AudioFocusRequest request = null;
        boolean granted;

        synchronized (stateLock) {
            if (requestId != null && !ArrayUtils.equalsNullSafe(focusRequestId, requestId)) {
                return;
            }

            request = audioFocusRequest;

            granted = focusGranted;

            audioFocusRequest = null;
            focusGranted = false;
            focusRequestId = null;
        }

        if (!granted) {
            return;
        }

        if (request != null) {
            try {
                audioManager.abandonAudioFocusRequest(request);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns the cached engine when the absolute directory path and the type both match.
     * Otherwise it releases the old engine, loads the JNI library if needed, builds the engine for
     * the type, and caches it with its directory and type. Throws IllegalStateException once
     * closed.
     */
    @NonNull
    public OfflineTts getOrLoadEngine(@NonNull File dir,
                                      @NonNull VoiceEngine type) {
        synchronized (engineLock) {
            if (closed.get()) throw new IllegalStateException("Local voice engine is closed");

            final OfflineTts existing = engine;
            final String cachedPath = this.modelDir != null ? this.modelDir.getAbsolutePath() : null;
            if (existing != null
                    && ArrayUtils.equalsNullSafe(cachedPath, dir.getAbsolutePath())
                    && modelType == type)
                return existing;

            try {
                if (engine != null) engine.release();
            } catch (Throwable ignored) {
            }
            // Cleared before loading, so a failed load leaves no engine cached and the next call
            // tries again.
            engine = null;

            // Double-checked under the class lock so that concurrent instances call
            // System.loadLibrary only once per process.
            if (!nativeLoaded) {
                synchronized (LocalVoiceEngine.class) {
                    if (!nativeLoaded) {
                        System.loadLibrary("sherpa-onnx-jni");
                        nativeLoaded = true;
                    }
                }
            }

            final OfflineTts loaded;

            switch (type) {
                case RomanianPiper -> loaded = createVitsEngine(dir);
                case Supertonic -> loaded = createSupertonicEngine(dir);
                default -> throw new UnknownModelTypeException();
            }

            // A zero native handle fails here, before the engine is cached.
            verifyEnginePointer(loaded);

            this.engine = loaded;
            this.modelDir = dir;
            this.modelType = type;

            return loaded;
        }
    }

    /**
     * Expects the model file, tokens.txt and the espeak-ng-data directory directly inside dir.
     * Runs on 2 CPU threads with one sentence per call and silence scale 0.2.
     */
    @NonNull
    public static OfflineTts createVitsEngine(@NonNull File dir) {
        final OfflineTtsVitsModelConfig vits = new OfflineTtsVitsModelConfig();
        vits.setModel(Objects.requireNonNull(new File(dir, "ro_RO-mihai-medium.onnx").getAbsolutePath()));
        vits.setTokens(Objects.requireNonNull(new File(dir, "tokens.txt").getAbsolutePath()));
        vits.setDataDir(Objects.requireNonNull(new File(dir, "espeak-ng-data").getAbsolutePath()));
        vits.setNoiseScale(0.58F);
        vits.setNoiseScaleW(0.72F);
        vits.setLengthScale(1.0F);

        final OfflineTtsModelConfig model = new OfflineTtsModelConfig();
        model.setVits(vits);
        model.setNumThreads(2);
        model.setDebug(false);
        model.setProvider("cpu");

        final OfflineTtsConfig config = new OfflineTtsConfig();
        config.setModel(model);
        config.setRuleFsts("");
        config.setMaxNumSentences(MAX_TTS_SENTENCES);
        config.setSilenceScale(0.2F);

        return new OfflineTts(null, config);
    }

    /**
     * Expects the four int8 ONNX parts, tts.json, unicode_indexer.bin and voice.bin directly
     * inside dir. The thread count, provider and sentence settings match the VITS engine.
     */
    @NonNull
    public static OfflineTts createSupertonicEngine(@NonNull File dir) {
        final OfflineTtsSupertonicModelConfig supertonic = new OfflineTtsSupertonicModelConfig();
        supertonic.setDurationPredictor(Objects.requireNonNull(new File(dir, "duration_predictor.int8.onnx").getAbsolutePath()));
        supertonic.setTextEncoder(Objects.requireNonNull(new File(dir, "text_encoder.int8.onnx").getAbsolutePath()));
        supertonic.setVectorEstimator(Objects.requireNonNull(new File(dir, "vector_estimator.int8.onnx").getAbsolutePath()));
        supertonic.setVocoder(Objects.requireNonNull(new File(dir, "vocoder.int8.onnx").getAbsolutePath()));
        supertonic.setTtsJson(Objects.requireNonNull(new File(dir, "tts.json").getAbsolutePath()));
        supertonic.setUnicodeIndexer(Objects.requireNonNull(new File(dir, "unicode_indexer.bin").getAbsolutePath()));
        supertonic.setVoiceStyle(Objects.requireNonNull(new File(dir, "voice.bin").getAbsolutePath()));

        final OfflineTtsModelConfig model = new OfflineTtsModelConfig();
        model.setSupertonic(supertonic);
        model.setNumThreads(2);
        model.setDebug(false);
        model.setProvider("cpu");

        final OfflineTtsConfig config = new OfflineTtsConfig();
        config.setModel(model);
        config.setRuleFsts("");
        config.setMaxNumSentences(MAX_TTS_SENTENCES);
        config.setSilenceScale(0.2F);

        return new OfflineTts(null, config);
    }

    /**
     * Only an exact zero fails. A reflection failure yields -1 and passes.
     */
    public static void verifyEnginePointer(@NonNull OfflineTts engine) {
        // The native handle is read by reflection; if that fails the pointer counts as unknown (-1).
        long ptr;
        try {
            Field f = OfflineTts.class.getDeclaredField("ptr");
            f.setAccessible(true);
            ptr = f.getLong(engine);
        } catch (Throwable e) {
            ptr = -1L;
        }
        if (ptr == 0) Preconditions.throwIllegalState("Sherpa OfflineTts returned pointer 0");
    }

    /**
     * Generates audio for an already prepared request and returns 16-bit little-endian mono PCM
     * with its sample rate. Throws CancellationException if the generation goes stale before or
     * after generation, and IllegalArgumentException for an out-of-range rate or oversized output.
     */
    @Nullable
    public PcmResult synthesize(@NonNull SynthesisRequest request, int gen) {
        final PitchMode requestPitchMode;
        switch (request.engine) {
            // Only Piper uses the configured pitch mode and its rate factor. Supertonic always
            // gets Natural shaping and a factor of 1.0.
            case RomanianPiper -> requestPitchMode = pitchMode;
            case Supertonic -> requestPitchMode = PitchMode.Natural;
            default -> {
                Preconditions.throwAssertionError();
                return null;
            }
        }

        final float voiceRateFactor;
        switch (request.engine) {
            case RomanianPiper -> voiceRateFactor = pitchMode.rateFactor;
            case Supertonic -> voiceRateFactor = 1.0F;
            default -> {
                Preconditions.throwAssertionError();
                return null;
            }
        }

        // For example, speechRate 1.5 with a rate factor of 1.3 gives 1.95, which is clamped to
        // 1.8. Speech rate 0.3 on Supertonic gives 0.5.
        final float synthesisTempo = MathUtils.clamp(speechRate * voiceRateFactor, 0.5F, 1.8F);

        final GeneratedAudio audio;

        // Generation runs under engineLock, so one model call runs at a time per instance. The
        // check inside the lock stops a request that was cancelled while waiting for it.
        synchronized (engineLock) {
            ensureActive(gen);
            final OfflineTts ready = getOrLoadEngine(request.modelDir, request.engine);
            verifyEnginePointer(ready);

            switch (request.engine) {
                case RomanianPiper -> audio = ready.generate(
                        request.text,
                        0,
                        synthesisTempo
                );
                case Supertonic -> {
                    final int speakerId = voiceStyle.speakerId;

                    Log.d("DownloadedPiperVoice", "Local Supertonic speech lang=" + request.lang + " sid=" + speakerId + " rate=" + synthesisTempo);

                    final float supertonicSpeed = MathUtils.clamp(synthesisTempo, 0.5F, 2.0F);

                    final ValuePair[] entries = new ValuePair[2];
                    // The language goes in under both keys, "lang" and "language", and the
                    // LinkedHashMap keeps that insertion order.
                    entries[0] = new ValuePair("lang", request.lang);
                    entries[1] = new ValuePair("language", request.lang);
                    final Map extra = new LinkedHashMap(CollectionSizes.mapCapacity(2));
                    for (int k = 0; k < 2; k++) {
                        final ValuePair entry = entries[k];
                        extra.put(entry.first, entry.second);
                    }

                    final GenerationConfig config = new GenerationConfig(
                            0.0F,
                            supertonicSpeed,
                            speakerId,
                            null,
                            0,
                            null,
                            12,
                            extra,
                            57,
                            null
                    );

                    audio = ready.generateWithConfig(request.text, config);
                }
                default -> throw new UnknownModelTypeException();
            }
        }

        // Drops the result if the generation went stale while the model was running.
        ensureActive(gen);

        final int rawSampleRate = audio.getSampleRate();
        final int rawSampleCount = audio.getSamples().length;
        // Raw output must use an 8000–48000 Hz rate and, per MAX_RAW_SAMPLES_PER_MODEL_CALL, fit
        // within 90 seconds.
        if (rawSampleRate < TARGET_SAMPLE_RATE_MIN || rawSampleRate >= TARGET_SAMPLE_RATE_MAX + 1) {
            Preconditions.throwIllegalArgument("Unsupported local voice sample rate");
            return null;
        }
        if (rawSampleCount < 0 || rawSampleCount > MAX_RAW_SAMPLES_PER_MODEL_CALL * rawSampleRate) {
            Preconditions.throwIllegalArgument(
                    rawSampleCount < 0
                            ? "Invalid local voice sample count"
                            : "Generated local voice audio is too long"
            );
            return null;
        }

        final float[] samples = audio.getSamples();
        final byte[] converted = new byte[samples.length * 2];
        int o = 0;
        // Each float is clamped to [-1, 1], scaled by 32767 and truncated toward zero, then stored
        // low byte first. For example, 0.5 becomes 16383, written as 0xFF, 0x3F.
        for (float f : samples) {
            int s = MathUtils.clamp(
                    (int) (Math.max(-1.0F, Math.min(1.0F, f)) * 32767.0F),
                    Short.MIN_VALUE,
                    Short.MAX_VALUE
            );
            converted[o++] = (byte) (s & 0xff);
            converted[o++] = (byte) ((s >>> 8) & 0xff);
        }

        final int outputRate = audio.getSampleRate();
        // The post-processing keeps the original sample rate. A pitch resample changes only the
        // sample count, so pitch and speed shift together.
        final byte[] shaped = applyPostProcessing(converted, outputRate, requestPitchMode);
        if (shaped == null) return null;

        final int shapedRate = audio.getSampleRate();
        if (shapedRate < TARGET_SAMPLE_RATE_MIN || shapedRate >= TARGET_SAMPLE_RATE_MAX + 1) {
            Preconditions.throwIllegalArgument("Unsupported local voice sample rate");
            return null;
        }
        // Unlike the raw check, this bound is in bytes: at most 240 × rate, which is 120 s of
        // 16-bit mono, matching playPcm and writeWavFile.
        if ((shaped.length % 2 != 0) || shaped.length > MAX_PLAYBACK_SAMPLES * shapedRate) {
            Preconditions.throwIllegalArgument(
                    shaped.length % 2 != 0
                            ? "Invalid local voice PCM data"
                            : "Processed local voice audio is too long"
            );
            return null;
        }

        return new PcmResult(shaped, audio.getSampleRate());
    }

    /**
     * Applies an optional pitch resample, then a per-mode effect, then peak normalization, and
     * re-encodes little-endian 16-bit. Returns null only through the unknown-ordinal branch.
     */
    @Nullable
    private static byte[] applyPostProcessing(@NonNull byte[] pcm,
                                              int sampleRate,
                                              @NonNull PitchMode mode) {
        short[] shorts = new short[pcm.length / 2];
        ByteBuffer.wrap(pcm)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer()
                .get(shorts);

        final float effectiveFactor = mode.pitchFactor;

        // Linear-interpolation resampling shifts the pitch when the mode asks for it.
        if (Math.abs(effectiveFactor - 1.0F) > 0.015F) {
            final float safeFactor = MathUtils.clamp(effectiveFactor, 0.72F, 1.28F);

            final int sourceLength = shorts.length;
            if (sourceLength != 0) {
                // The output length is ceil(source / factor), and each output index i reads source
                // position i × factor. With factor 1.2 and 1000 samples there are 834 outputs;
                // output 1 reads position 1.2, mixing 80% of sample 1 with 20% of sample 2.
                int targetLength = Dimens.ceilToInt(sourceLength / safeFactor);
                if (targetLength < 1) targetLength = 1;

                short[] resampled = new short[targetLength];

                for (int i = 0; i < targetLength; i++) {
                    final float sourceIndex = i * safeFactor;

                    final int index0 = MathUtils.clamp((int) sourceIndex, 0, sourceLength - 1);
                    // Index1 is held at the last sample, so the final output positions reuse the
                    // end sample instead of reading past the array.
                    final int index1 = Math.min(index0 + 1, sourceLength - 1);

                    final double weight = sourceIndex - index0;

                    final double sample = shorts[index0] * (1.0 - weight) + shorts[index1] * weight;
                    final int rounded = Dimens.roundToInt(sample);

                    resampled[i] = rounded > Short.MAX_VALUE ? Short.MAX_VALUE
                            : rounded < Short.MIN_VALUE ? Short.MIN_VALUE
                            : (short) rounded;
                }

                shorts = resampled;
            }
        }

        // Ordinal 0 keeps the voice as it is; the others add a voice effect.
        switch (mode.ordinal()) {
            case 0 -> {
            }
            case 1 -> shorts = AudioEffects.applyEffectB(shorts, sampleRate, 0.12F);
            case 2 -> shorts = AudioEffects.applyEffectA(shorts, sampleRate, 0.16F);
            case 3 -> shorts = AudioEffects.applyEffectA(shorts, sampleRate, 0.28F);
            case 4 -> shorts = AudioEffects.applyEffectB(shorts, sampleRate, 0.06F);
            default -> {
                Preconditions.throwAssertionError();
                return null;
            }
        }

        // Gain is 26000 divided by the peak, kept between 1 and 4. A peak of 13000 gets ×2, a peak
        // of 5000 gets ×4 (5.2 clamped), and a peak of 30000 gets 1.0, which normalizePeak leaves
        // unchanged. An all-zero signal skips normalization.
        if (shorts.length != 0) {
            int peak = 0;
            for (short s : shorts) peak = Math.max(peak, Math.abs(s));

            if (peak > 0) {
                shorts = normalizePeak(
                        shorts,
                        MathUtils.clamp(26_000.0 / peak, 1.0, 4.0)
                );
            }
        }

        final ByteBuffer out = ByteBuffer.allocate(shorts.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : shorts) out.putShort(s);

        return out.array();
    }

    @NonNull
    private static short[] normalizePeak(@NonNull short[] samples, double gain) {
        if (samples.length == 0 || gain <= 1.01) return samples;

        final short[] out = new short[samples.length];
        for (int i = 0; i < out.length; i++) {
            int v = Dimens.roundToInt(samples[i] * gain);
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
        }

        return out;
    }

    /**
     * Returns false when closed, when prepareRequest rejects the text, or when no generation id is
     * available. Failures and cancellation propagate as exceptions. Success writes the WAV to a
     * temporary sibling file named target + ".part-" + id, then moves it into place.
     */
    public boolean synthesizeToFile(@NonNull String text,
                                    @NonNull Locale locale,
                                    @NonNull File targetWavFile) throws IOException {
        final AtomicInteger counter = this.generation;
        if (!closed.get()) {
            final SynthesisRequest request = prepareRequest(text, locale);
            if (request != null) {
                // Taking a new id also stops any current playback, because nextGeneration calls
                // stopPlayback.
                final Integer nextId = nextGeneration();
                if (nextId != null) {
                    final int generation = nextId;
                    final File temporaryFile = new File(
                            targetWavFile.getParentFile(),
                            targetWavFile.getName() + ".part-" + generation
                    );

                    try {
                        final PcmResult result = synthesize(request, generation);
                        ensureActive(generation);

                        writeWavFile(temporaryFile, result.pcm, result.sampleRate);
                        ensureActive(generation);

                        final File parent = targetWavFile.getParentFile();
                        if (parent != null) parent.mkdirs();

                        // An existing target is deleted first, because the rename target must not
                        // exist for the rename to succeed on some file systems.
                        if (targetWavFile.exists()) {
                            targetWavFile.delete();
                        }

                        // If the rename fails, the temporary file's bytes are copied into the
                        // target and the temporary file is deleted.
                        if (!temporaryFile.renameTo(targetWavFile)) {
                            FileUtils2.copyFile(temporaryFile, targetWavFile);
                            temporaryFile.delete();
                        }

                        return true;
                    } finally {
                        // The temporary file is removed on every path. After a successful rename
                        // it no longer exists, so the delete does nothing.
                        try {
                            temporaryFile.delete();
                        } catch (Throwable ignored) {
                        }
                        // The id is retired only if it is still current. This leaves ids that
                        // newer work has already superseded untouched.
                        counter.compareAndSet(generation, generation + 1);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes a 44-byte header followed by the samples. At 22050 Hz with 44100 bytes, the RIFF size
     * is 36 + 44100 = 44136, the byte rate is 44100, the block align is 2 and the data size is
     * 44100. The same rate and length limits as playPcm apply.
     */
    public static void writeWavFile(@NonNull File target, @NonNull byte[] pcm, int sampleRate) throws IOException {
        if (sampleRate < TARGET_SAMPLE_RATE_MIN || sampleRate >= TARGET_SAMPLE_RATE_MAX + 1) {
            Preconditions.throwIllegalArgument("Unsupported local voice sample rate");
            return;
        }
        if (pcm.length < 0 || (pcm.length % 2 != 0) || pcm.length > MAX_PLAYBACK_SAMPLES * sampleRate) {
            Preconditions.throwIllegalArgument(
                    pcm.length % 2 != 0
                            ? "Invalid local voice PCM data"
                            : "Processed local voice audio is too long"
            );
            return;
        }

        final File parent = target.getParentFile();
        if (parent != null) parent.mkdirs();

        try (FileOutputStream fos = new FileOutputStream(target)) {
            fos.write("RIFF".getBytes(StandardCharsets.UTF_8));
            writeInt32LE(fos, 36 + pcm.length);
            fos.write("WAVE".getBytes(StandardCharsets.UTF_8));
            fos.write("fmt ".getBytes(StandardCharsets.UTF_8));
            // A fmt chunk of 16 bytes holds format 1 (integer PCM), 1 channel, the rate, rate × 2
            // bytes per second, a block align of 2 and 16 bits per sample.
            writeInt32LE(fos, 16);
            writeInt16LE(fos, 1);
            writeInt16LE(fos, 1);
            writeInt32LE(fos, sampleRate);
            writeInt32LE(fos, sampleRate * 2);
            writeInt16LE(fos, 2);
            writeInt16LE(fos, 16);
            fos.write("data".getBytes(StandardCharsets.UTF_8));
            writeInt32LE(fos, pcm.length);
            fos.write(pcm);
        }
    }

    /**
     * Low byte first. For example, 44100 (0x0000AC44) is written as 44 AC 00 00.
     */
    public static void writeInt32LE(@NonNull FileOutputStream fos, int value) throws IOException {
        fos.write(value & 0xFF);
        fos.write((value >>> 8) & 0xFF);
        fos.write((value >>> 16) & 0xFF);
        fos.write((value >>> 24) & 0xFF);
    }

    // Writes only the low byte followed by a zero high byte; the header values used here all fit in one byte.
    public static void writeInt16LE(@NonNull FileOutputStream fos, int value) throws IOException {
        fos.write(value & 0xFF);
        fos.write(0);
    }

    /**
     * The single cancellation point used between steps. A stale id, a closed engine or an
     * interrupted thread all throw CancellationException.
     */
    public void ensureActive(int gen) {
        if (!isCurrentGeneration(gen) || Thread.currentThread().isInterrupted()) {
            throw new CancellationException("Local voice operation cancelled");
        }
    }

    public boolean isCurrentGeneration(int gen) {
        return !closed.get() && gen == generation.get();
    }

    /**
     * Frees the loaded native voice; the next synthesis loads it again. Runs on
     * SINGLE_THREAD_EXECUTOR, so a slow release never blocks the caller.
     */
    public void releaseEngine() {
        // Clearing the cache under engineLock means the next getOrLoadEngine call always builds a
        // fresh engine, even for the same directory and type.
        synchronized (engineLock) {
            final OfflineTts loaded = engine;
            engine = null;
            modelDir = null;
            modelType = null;
            if (loaded != null) {
                try {
                    loaded.release();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
