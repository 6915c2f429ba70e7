/*
 * Runs offline Whisper speech recognition with sherpa-onnx on live microphone audio. Two capture
 * loops read 16 kHz mono PCM and find the utterance, one by signal energy and one by a Silero VAD.
 * While the user speaks they can queue growing partial audio for decoding, and at the end they
 * decode the whole utterance through one lazily built recognizer guarded by recognizerLock. Three
 * counters make stale work lapse: sessionId for captures, cancelCount for queued partial requests,
 * and generation for anything still queued at shutdown. Events are posted to the main looper, and
 * the last decoded utterance is kept for 12 s so retry tasks can decode it again with other
 * language settings.
 */
package unnamed;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import com.k2fsa.sherpa.onnx.FeatureConfig;
import com.k2fsa.sherpa.onnx.OfflineModelConfig;
import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig;
import com.k2fsa.sherpa.onnx.OfflineRecognizerResult;
import com.k2fsa.sherpa.onnx.OfflineStream;
import com.k2fsa.sherpa.onnx.OfflineWhisperModelConfig;
import com.k2fsa.sherpa.onnx.SileroVadModelConfig;
import com.k2fsa.sherpa.onnx.Vad;
import com.k2fsa.sherpa.onnx.VadModelConfig;
import com.fenleren.worldvoicetranslate.R;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

public final class WhisperController {
    /**
     * Static and never stopped by shutdown, so it outlives the per-instance executors; shutdown
     * queues its last task here because those executors have just been shut down.
     */
    public static final ExecutorService sharedExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
    
    public final Context appContext;
    public final AsrModelManager modelManager;
    public final AudioFocusManager recorderFactory;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * decodeSamples holds this lock while it configures and runs the single cached recognizer, so
     * two decodes never use it at the same time.
     */
    public final Object recognizerLock = new Object();
    /**
     * Guards pendingRequest and pendingScheduled together, so replacing the request and testing
     * the scheduled flag happen as one step.
     */
    public final Object requestLock = new Object();
    
    /**
     * Each of these executors has one thread, so its tasks run one at a time in submission order;
     * shutdown stops all three.
     */
    public final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(4));
    public final ExecutorService processExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(5));
    public final ExecutorService textExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(6));
    
    /**
     * Built on first use by getRecognizer and then reused, with a fresh config applied on each
     * call.
     */
    public OfflineRecognizer recognizer;
    /**
     * Set by startCapture and read or cleared by stopCapture and releaseCapture, which can run on
     * different threads, hence volatile.
     */
    public volatile Thread captureThread;
    public volatile AudioRecord activeRecord;
    public volatile CaptureEffects activeSession;
    
    /**
     * Last decoded utterance as 16 kHz floats and its monotonic timestamp, both guarded by
     * audioLock; audioGeneration is bumped on every store and reset, so a value of it identifies
     * one stored copy.
     */
    public float[] lastAudio;
    public long lastAudioTime;
    public int audioGeneration;
    public final Object audioLock = new Object();
    
    public volatile RecognizerSettings settings;
    public volatile String partialText;
    /**
     * Bumped by every startCapture and stopCapture; a capture loop stops, and its errors go
     * unreported, once its own snapshot no longer matches.
     */
    public final AtomicInteger sessionId = new AtomicInteger(0);
    /**
     * Bumped by cancelPending, after which every partial request snapshotted earlier fails
     * isRequestValid.
     */
    public final AtomicInteger cancelCount = new AtomicInteger(0);
    /**
     * Bumped only in shutdown; decodeSamples throws when the snapshot taken at submission no
     * longer matches.
     */
    public final AtomicInteger generation = new AtomicInteger(0);
    public final AtomicBoolean closed = new AtomicBoolean(false);
    
    /**
     * Newest partial-decode request waiting for the process executor; a later submission
     * overwrites it. pendingScheduled keeps a second task from being queued while it is true.
     */
    public PendingRequest pendingRequest;
    public boolean pendingScheduled;
    public final EndpointHistory idleSession = new EndpointHistory();
    public final EventDispatcher eventDispatcher = new EventDispatcher();

    /**
     * Keeps the application context, so a passed Activity is not retained; settings start from
     * ModeController's defaults and the partial text starts empty.
     */
    public WhisperController(Context context, AsrModelManager modelManager, AudioFocusManager recorderFactory) {
        this.modelManager = modelManager;
        this.recorderFactory = recorderFactory;
        this.appContext = context.getApplicationContext();
        this.settings = new ModeController().buildSettings();
        this.partialText = "";
    }

    /**
     * compareAndSet lets only the first call do the work. Capture is stopped and the remembered
     * audio dropped before the executors are interrupted, and bumping generation makes any decode
     * that still reaches decodeSamples throw instead of running.
     */
    public final void shutdown() {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        stopCapture();
        resetAudioBuffer();
        decodeExecutor.shutdownNow();
        processExecutor.shutdownNow();
        textExecutor.shutdownNow();
        
        generation.incrementAndGet();
        
        // The instance executors reject new tasks after shutdownNow, so this final task goes to
        // the static shared executor.
        sharedExecutor.execute(new DecodeTask(this, 0));
    }

    public final void setSettings(RecognizerSettings settings) {
        this.settings = settings;
        // Partial requests only come from streaming captures, so turning streaming off drops any
        // request still waiting.
        if (!settings.streaming) {
            cancelPending();
        }
    }

    public final boolean isAvailable() {
        return !closed.get() && modelManager.isAsrInstalled();
    }

    /**
     * Captures in detect-language mode and tags the session with both codes, e.g. en and de give
     * the tag "en<->de".
     */
    public final Availability startTranslation(Language source, Language target, SpeechListener callback) {
        return startCapture(source, true, source.code + "<->" + target.code, callback);
    }

    /**
     * Returns Unavailable when no model is installed, a Failure on any setup error, and Available
     * once the capture thread has started.
     */
    public final Availability startCapture(Language language, boolean detectLanguage, String tag, SpeechListener callback) {
        // Checked before isAvailable, which is also false once closed. This way a closed
        // controller reports an error, not Unavailable.
        if (closed.get()) {
            return new Failure(new IllegalStateException("Whisper controller is closed"));
        }
        Availability startResult = null;
        if (!isAvailable()) {
            startResult = Unavailable.INSTANCE;
            return startResult;
        }
        
        // Any earlier capture is stopped and the remembered audio dropped before a new session id
        // is taken, so the old loop sees a different id and exits.
        stopCapture();
        resetAudioBuffer();
        partialText = "";
        
        int session = sessionId.incrementAndGet();
        // Snapshot handed to the capture thread, so decodes it starts fail once shutdown has
        // bumped generation.
        int currentGeneration = generation.get();
        // 16 and 2 are AudioFormat.CHANNEL_IN_MONO and ENCODING_PCM_16BIT; a value of zero or
        // below is an AudioRecord error code, not a size.
        int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
        
        if (minBufferSize <= 0) {
            return new Failure(new IllegalStateException("Invalid microphone buffer size"));
        }
        
        // The buffer is at least 7680 bytes, which is 3840 samples or 240 ms of 16-bit audio at 16
        // kHz.
        AudioRecord record = recorderFactory.createAudioRecord(AudioSource.SPEECH_RECOGNITION, minBufferSize, Math.max(minBufferSize, 7680));
        if (record == null) {
            return new Failure(new IllegalStateException("Could not initialize microphone"));
        }
        
        CaptureEffects captureSession = AudioFocusManager.attachEffects(record, false);
        
        try {
            record.startRecording();
            // The shared fields are set only after startRecording succeeded, so stopCapture only
            // ever sees a recorder that began recording here.
            activeRecord = record;
            activeSession = captureSession;
            
            Thread thread = new Thread(new CaptureThreadTask(this, session, currentGeneration, record, language, detectLanguage, tag, callback, captureSession));
            thread.setName("wvt-sherpa-asr-capture");
            thread.start();
            captureThread = thread;
            
            postResult(session, new StateEvent(callback, 5));
            startResult = Available.INSTANCE;
        } catch (Exception e) {
            if (captureSession != null) {
                try {
                    captureSession.close();
                } catch (Throwable ignored) {}
            }
            try {
                record.release();
            } catch (Throwable ignored) {}
            if (activeSession == captureSession) {
                activeSession = null;
            }
            activeRecord = null;
            startResult = new Failure(e);
        }
        return startResult;
    }

    /**
     * Captures audio and detects the start and end of speech from the signal energy.
     */
    public final void runEnergyCapture(int session, int generationSnapshot, AudioRecord record, Language language, boolean detectLanguage, String tag, SpeechListener callback, RecognizerSettings captureSettings) {
        Context context = this.appContext;
        // 320 samples per read is 20 ms at 16 kHz, the step the endpoint tracker is fed with
        // below.
        short[] chunk = new short[320];
        ArrayDeque<short[]> preRoll = new ArrayDeque<>();
        // 224000 samples is 14 s at 16 kHz, the length at which the utterance is cut off and
        // marked truncated.
        short[] buffer = new short[224000];
        // First partial-decode point in samples: milliseconds times 16, clamped to 5333 (about 333
        // ms) through 224000; e.g. firstPartialMs 500 gives 8000 samples.
        int nextPartialAt = (int) MathUtils.clamp(captureSettings.firstPartialMs * 16000L / 1000L, 5333L, 224000L);
        long startedAt = nowMillis();
        EndpointTracker tracker = idleSession.trackerFor(tag, 6);
        // Starting noise-floor estimate in raw 16-bit amplitude units; it adapts only while
        // waiting for speech.
        float noiseFloor = 250.0F;
        int length = 0;
        boolean speaking = false;
        try {
            int loudChunks = 0;
            boolean truncated = false;
            while (isCurrentSession(session) && !Thread.currentThread().isInterrupted()) {
                // With no speech start within 8 s the session ends with a no-speech message; once
                // speaking, this timeout no longer applies.
                if (!speaking && nowMillis() - startedAt >= 8000L) {
                    String message = context.getString(R.string.speech_error_no_speech_detected);
                    postResult(session, new MessageEvent(callback, message, 6));
                    return;
                }
                int read = record.read(chunk, 0, 320);
                // A negative read is an AudioRecord error code, turned into an exception by
                // microphoneError and reported in the catch below.
                if (read < 0) {
                    throw microphoneError(read);
                }
                // An empty read waits 8 ms instead of spinning; an interrupt is re-flagged so the
                // loop condition ends the capture.
                if (read == 0) {
                    try {
                        Thread.sleep(8L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    continue;
                }
                // Copied because chunk is reused by the next read while this copy may sit in the
                // pre-roll.
                short[] samples = Arrays.copyOf(chunk, read);
                float rms;
                // RMS over the chunk, e.g. samples 300 and -400 give sqrt((90000 + 160000) / 2),
                // about 354.
                if (samples.length == 0) {
                    rms = 0.0F;
                } else {
                    double sum = 0.0;
                    for (short sample : samples) {
                        double value = sample;
                        sum = value * value + sum;
                    }
                    rms = (float) Math.sqrt(sum / samples.length);
                }
                if (!speaking) {
                    // Keep a short pre-roll so the start of the utterance is not lost
                    preRoll.addLast(samples);
                    while (preRoll.size() > 12) {
                        preRoll.removeFirst();
                    }
                    // Exponential average with weight 0.06 on the new chunk, clamped to 80..4000;
                    // it is updated before the threshold test, so a loud chunk nudges the floor up
                    // too.
                    noiseFloor = MathUtils.clamp(0.06F * rms + noiseFloor * 0.94F, 80.0F, 4000.0F);
                    // Speech starts after two consecutive chunks at or above max(650, 2.5 ×
                    // floor), and a quieter chunk resets the count; a floor of 250 gives 650, a
                    // floor of 400 gives 1000.
                    if (rms >= Math.max(650.0F, 2.5F * noiseFloor)) {
                        loudChunks++;
                        if (loudChunks >= 2) {
                            // Up to 12 pre-roll chunks, 3840 samples or 240 ms including both loud
                            // chunks, are copied in ahead of the utterance; the buffer is still
                            // empty here, so they always fit.
                            for (short[] pending : preRoll) {
                                int required = pending.length + length;
                                if (required > buffer.length) {
                                    int capacity;
                                    // Capacity doubles from its current size until the chunk fits;
                                    // it starts at 224000, never zero, so the loop ends.
                                    for (capacity = buffer.length; capacity < required; capacity *= 2) {}
                                    buffer = Arrays.copyOf(buffer, capacity);
                                }
                                System.arraycopy(pending, 0, buffer, length, pending.length);
                                length += pending.length;
                            }
                            preRoll.clear();
                            postResult(session, new StateEvent(callback, 2));
                            speaking = true;
                        }
                    } else {
                        loudChunks = 0;
                    }
                    // Chunks before the speech start only feed the pre-roll and the noise floor.
                    continue;
                }
                int required = samples.length + length;
                if (required > buffer.length) {
                    int capacity;
                    for (capacity = buffer.length; capacity < required; capacity *= 2) {}
                    buffer = Arrays.copyOf(buffer, capacity);
                }
                System.arraycopy(samples, 0, buffer, length, samples.length);
                length = samples.length + length;
                // The whole buffer so far is converted to floats and queued; nextPartialAt then
                // advances by the interval clamped to 4000..48000 samples (250 ms..3 s), e.g. 700
                // ms adds 11200.
                if (captureSettings.streaming && length >= nextPartialAt) {
                    float[] partial = new float[length];
                    for (int index = 0; index < length; index++) {
                        partial[index] = buffer[index] / 32768.0F;
                    }
                    submitForDecode(session, generationSnapshot, language, detectLanguage, partial, callback);
                    nextPartialAt += (int) MathUtils.clamp(captureSettings.partialIntervalMs * 16000L / 1000L, 4000L, 48000L);
                }
                // Each 320-sample chunk covers 20 ms at 16 kHz
                tracker.update(20, rms >= Math.max(468.00003F, noiseFloor * 2.5F * 0.72F));
                // While speaking, a chunk counts as voiced at max(468, 1.8 × floor), lower than
                // the start threshold, so quieter speech keeps the utterance open; e.g. floor 300
                // gives 540. Speech ends once at least 5333 samples are captured and
                // tracker.silenceMs reaches endSilenceMs clamped to 290..820 ms.
                boolean endOfSpeech = length >= 5333 && tracker.silenceMs >= MathUtils.clamp(tracker.endSilenceMs, 290, 820);
                // Reaching 224000 samples ends the capture and marks it truncated, which is passed
                // to EndpointTracker.finish.
                boolean full = length >= 224000;
                if (full) {
                    truncated = true;
                }
                if (!endOfSpeech && !full) {
                    continue;
                }
                break;
            }
            // A stopped or interrupted session posts nothing further after the loop.
            if (isCurrentSession(session) && !Thread.currentThread().isInterrupted()) {
                // Any partial request queued during speech fails isRequestValid from here on,
                // since cancelCount changes.
                cancelPending();
                try {
                    record.stop();
                } catch (Throwable ignored) {}
                postResult(session, new StateEvent(callback, 3));
                short[] captured = Arrays.copyOf(buffer, length);
                // Under 5333 samples (about 333 ms) nothing is decoded; only a state event is
                // posted.
                if (captured.length < 5333) {
                    postResult(session, new StateEvent(callback, 4));
                    return;
                }
                int count = captured.length;
                float[] audio = new float[count];
                for (int index = 0; index < count; index++) {
                    audio[index] = captured[index] / 32768.0F;
                }
                EndpointTracker.finish(tracker, truncated);
                // Blocks this capture thread on recognizerLock; it throws if the controller is
                // closed or generation has moved on, which lands in the catch below.
                RecognitionResult result = decodeSamples(language, detectLanguage, audio, generationSnapshot);
                // The audio is remembered for retries only after a successful decode.
                rememberAudio(audio);
                postResult(session, new ResultEvent(callback, result, 1));
            }
        } catch (Exception e) {
            // Errors are reported only for the current session; an exception without a message
            // falls back to the generic error string.
            if (isCurrentSession(session)) {
                String message = e.getLocalizedMessage();
                if (message == null) {
                    message = context.getString(R.string.speech_error_generic);
                }
                postResult(session, new MessageEvent(callback, message, 3));
            }
        }
    }

    /**
     * Captures audio and detects the start and end of speech with the Silero VAD model.
     */
    public final void runVadCapture(int session, int generationSnapshot, AudioRecord record, Language language, boolean detectLanguage, String tag, SpeechListener callback, Vad vad, RecognizerSettings captureSettings) {
        Context context = this.appContext;
        // 512 samples per read is 32 ms at 16 kHz, the same as the VAD window size set in
        // createVad.
        short[] chunk = new short[512];
        float[] buffer = new float[224000];
        ArrayDeque<float[]> preRoll = new ArrayDeque<>();
        int nextPartialAt = (int) MathUtils.clamp(captureSettings.firstPartialMs * 16000L / 1000L, 5333L, 224000L);
        long startedAt = nowMillis();
        EndpointTracker tracker = idleSession.trackerFor(tag, 4);
        try {
            try {
                // Clears state left from earlier use; the Vad is released in the finally below, so
                // each one serves a single capture.
                vad.reset();
                boolean speaking = false;
                int length = 0;
                // Monotonic time at which a pause began after a finished VAD segment; null while
                // no pause is being timed.
                Long silenceStartedAt = null;
                boolean truncated = false;
                while (isCurrentSession(session) && !Thread.currentThread().isInterrupted()) {
                    if (!speaking && nowMillis() - startedAt >= 8000L) {
                        String message = context.getString(R.string.speech_error_no_speech_detected);
                        postResult(session, new MessageEvent(callback, message, 6));
                        return;
                    }
                    int read = record.read(chunk, 0, 512);
                    if (read < 0) {
                        throw microphoneError(read);
                    }
                    if (read == 0) {
                        try {
                            Thread.sleep(8L);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        continue;
                    }
                    float[] samples = new float[read];
                    for (int index = 0; index < read; index++) {
                        // Scales 16-bit PCM to -1..1 by dividing by 32768, e.g. 16384 becomes 0.5.
                        samples[index] = chunk[index] / 32768.0F;
                    }
                    vad.acceptWaveform(samples);
                    boolean speechDetected = vad.isSpeechDetected();
                    if (!speaking) {
                        // Keep a short pre-roll so the start of the utterance is not lost
                        preRoll.addLast(samples);
                        // Ten chunks of 512 samples keep 5120 samples, 320 ms, before the speech
                        // start.
                        while (preRoll.size() > 10) {
                            preRoll.removeFirst();
                        }
                    }
                    // Unlike energy mode, a single chunk flagged by the VAD starts the utterance;
                    // that chunk is already in the pre-roll, so it is copied with it and not
                    // appended a second time.
                    if (!speaking && speechDetected) {
                        for (float[] pending : preRoll) {
                            int required = pending.length + length;
                            if (required > buffer.length) {
                                int capacity;
                                for (capacity = buffer.length; capacity < required; capacity *= 2) {}
                                buffer = Arrays.copyOf(buffer, capacity);
                            }
                            System.arraycopy(pending, 0, buffer, length, pending.length);
                            length += pending.length;
                        }
                        preRoll.clear();
                        // Chunk length in ms, 512 samples giving 32; a very short read rounds to 0
                        // and is raised to 1 so the tracker still advances.
                        int chunkMs = (int) (read * 1000L / 16000L);
                        if (chunkMs < 1) {
                            chunkMs = 1;
                        }
                        tracker.update(chunkMs, true);
                        postResult(session, new StateEvent(callback, 6));
                        speaking = true;
                    } else if (speaking) {
                        int required = samples.length + length;
                        if (required > buffer.length) {
                            int capacity;
                            for (capacity = buffer.length; capacity < required; capacity *= 2) {}
                            buffer = Arrays.copyOf(buffer, capacity);
                        }
                        System.arraycopy(samples, 0, buffer, length, samples.length);
                        length += samples.length;
                        int chunkMs = (int) (read * 1000L / 16000L);
                        if (chunkMs < 1) {
                            chunkMs = 1;
                        }
                        tracker.update(chunkMs, speechDetected);
                    }
                    // Same partial schedule as energy mode, sending a copy of the float buffer so
                    // later appends do not change it.
                    if (captureSettings.streaming && speaking && length >= nextPartialAt) {
                        submitForDecode(session, generationSnapshot, language, detectLanguage, Arrays.copyOf(buffer, length), callback);
                        nextPartialAt += (int) MathUtils.clamp(captureSettings.partialIntervalMs * 16000L / 1000L, 4000L, 48000L);
                    }
                    // A finished VAD segment marks the start of a possible end-of-speech pause
                    if (!vad.empty()) {
                        // Segments are drained and discarded because the buffer already holds the
                        // audio; draining also lets the empty check fire again only on a new
                        // segment.
                        while (!vad.empty()) {
                            vad.pop();
                        }
                        // The pause timer starts on the first segment after speech and is not
                        // restarted by later segments while it runs.
                        if (speaking && silenceStartedAt == null) {
                            silenceStartedAt = nowMillis();
                        }
                    }
                    if (speaking && silenceStartedAt != null) {
                        if (speechDetected) {
                            silenceStartedAt = null;
                        } else {
                            // Hangover is endSilenceMs clamped to 290..820, minus the 220 ms that
                            // matches the VAD minimum silence in createVad, floored at 0, plus 40
                            // ms; e.g. 600 gives 380 + 40 = 420 ms, and 200 is clamped to 290,
                            // giving 110 ms.
                            int hangoverMs = MathUtils.clamp(tracker.endSilenceMs, 290, 820) - 220;
                            if (hangoverMs < 0) {
                                hangoverMs = 0;
                            }
                            if (nowMillis() - silenceStartedAt >= hangoverMs + 40L) {
                                break;
                            }
                        }
                    }
                    // 224000 samples is 14 s, the same as the VAD maximum speech duration set in
                    // createVad.
                    if (speaking && length >= 224000) {
                        truncated = true;
                        break;
                    }
                }
                if (isCurrentSession(session) && !Thread.currentThread().isInterrupted()) {
                    cancelPending();
                    try {
                        record.stop();
                    } catch (Throwable ignored) {}
                    postResult(session, new StateEvent(callback, 0));
                    float[] audio = Arrays.copyOf(buffer, length);
                    // Same 5333-sample minimum as energy mode before anything is decoded.
                    if (audio.length < 5333) {
                        postResult(session, new StateEvent(callback, 1));
                        return;
                    }
                    EndpointTracker.finish(tracker, truncated);
                    RecognitionResult result = decodeSamples(language, detectLanguage, audio, generationSnapshot);
                    rememberAudio(audio);
                    postResult(session, new ResultEvent(callback, result, 0));
                }
            } catch (Exception e) {
                if (isCurrentSession(session)) {
                    String message = e.getLocalizedMessage();
                    if (message == null) {
                        message = context.getString(R.string.speech_error_generic);
                    }
                    postResult(session, new MessageEvent(callback, message, 3));
                }
            }
        } finally {
            try {
                // Runs on every exit, including the early returns and caught errors, so the Vad is
                // always released here.
                vad.release();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Clears the shared fields only while they still refer to this record and these effects, so a
     * capture started meanwhile keeps its own; each release step swallows its own failure so the
     * later steps still run.
     */
    public final void releaseCapture(AudioRecord record, CaptureEffects session) {
        if (activeRecord == record) {
            activeRecord = null;
        }
        if (activeSession == session) {
            activeSession = null;
        }
        try {
            record.stop();
        } catch (Throwable ignored) {}
        if (session != null) {
            try {
                session.close();
            } catch (Throwable ignored) {}
        }
        try {
            record.release();
        } catch (Throwable ignored) {}
        // Only the capture thread itself clears captureThread here, leaving a newer thread's entry
        // alone.
        if (captureThread == Thread.currentThread()) {
            captureThread = null;
        }
    }

    public final void stopCapture() {
        // Bumping sessionId first makes the running loop's isCurrentSession check fail; the
        // interrupt below also ends its 8 ms sleep.
        sessionId.incrementAndGet();
        cancelPending();
        
        // Fields are moved into locals and cleared before stopping, so a second call finds nothing
        // to release twice.
        AudioRecord record = activeRecord;
        activeRecord = null;
        CaptureEffects session = activeSession;
        activeSession = null;
        
        if (record != null) {
            try { record.stop(); } catch (Throwable ignored) {}
        }
        if (session != null) {
            try { session.close(); } catch (Throwable ignored) {}
        }
        if (record != null) {
            try { record.release(); } catch (Throwable ignored) {}
        }
        
        Thread thread = captureThread;
        if (thread != null) {
            thread.interrupt();
        }
        captureThread = null;
    }

    /**
     * Returns true only when a retry task was queued, not that recognition worked; false when no
     * audio is remembered, it is older than 12 s, or the executor rejects after shutdown.
     */
    public final boolean verifySpeech(Language language, Function1 onSuccess, Function1 onFailure) {
        float[] audioCopy;
        synchronized (audioLock) {
            float[] audio = lastAudio;
            long elapsed = nowMillis() - lastAudioTime;
            // Copied under audioLock so a concurrent reset or store cannot swap the array
            // mid-read; elapsed < 12001 accepts exactly 12000 ms, and a negative elapsed is
            // rejected.
            audioCopy = (audio != null && 0 <= elapsed && elapsed < 12001) ? Arrays.copyOf(audio, audio.length) : null;
        }
        
        if (audioCopy != null) {
            int currentGeneration = generation.get();
            try {
                textExecutor.execute(new RetryLastAudioTask(this, language, audioCopy, currentGeneration, onSuccess, onFailure));
                return true;
            } catch (RejectedExecutionException ex) {
                return false;
            }
        }
        return false;
    }

    public final boolean recoverLanguagePair(Language source, Language target, Language keepSame, SpeechListener swapMode, Function1 onFailure) {
        float[] audioCopy;
        synchronized (audioLock) {
            float[] audio = lastAudio;
            long elapsed = nowMillis() - lastAudioTime;
            audioCopy = (audio != null && 0 <= elapsed && elapsed < 12001) ? Arrays.copyOf(audio, audio.length) : null;
        }
        
        if (audioCopy != null) {
            int currentGeneration = generation.get();
            String keepSameLower = keepSame.code.toLowerCase(Locale.ROOT);
            String sourceLower = source.code.toLowerCase(Locale.ROOT);
            
            // Picks the other language of the pair, comparing codes case-insensitively: source EN,
            // target de and keepSame en give de; if keepSame matches neither, source is picked.
            Language swapLanguage = keepSameLower.equals(sourceLower) ? target : source;
            try {
                textExecutor.execute(new RecognizeLastAudioTask(this, keepSame, audioCopy, currentGeneration, swapLanguage, source, target, swapMode, onFailure));
                return true;
            } catch (RejectedExecutionException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * The closed and model-missing cases call onFailure at once on the caller's thread; otherwise
     * the work runs in WhisperPrepareTask on decodeExecutor with the current generation snapshot.
     */
    public final void recognizeAsync(Language language, boolean swapMode, Action force, Function1 onFailure) {
        if (closed.get()) {
            onFailure.invoke(new IllegalStateException("Whisper controller is closed"));
            return;
        }
        if (!isAvailable()) {
            onFailure.invoke(new IllegalStateException(appContext.getString(R.string.settings_offline_asr_model_missing)));
            return;
        }
        
        int currentGeneration = generation.get();
        try {
            decodeExecutor.execute(new WhisperPrepareTask(swapMode, this, currentGeneration, language, force, onFailure));
        } catch (RejectedExecutionException ex) {
            onFailure.invoke(new IllegalStateException("Whisper controller is closed"));
        }
    }

    /**
     * Bumping audioGeneration means a token taken by an earlier rememberAudio no longer matches
     * the current value.
     */
    public final void resetAudioBuffer() {
        synchronized (audioLock) {
            lastAudio = null;
            lastAudioTime = 0;
            audioGeneration++;
        }
    }

    /**
     * Keeps a copy of the last utterance for a retry; it is dropped again after 12 seconds.
     */
    public final void rememberAudio(float[] audio) {
        int token;
        synchronized (audioLock) {
            // Stores a copy, so later changes to the caller's array do not reach it.
            lastAudio = Arrays.copyOf(audio, audio.length);
            lastAudioTime = nowMillis();
            // The token is the audioGeneration value of this exact store, handed with the 12 s
            // delay to DelayedTask.
            token = ++audioGeneration;
        }
        mainHandler.postDelayed(new DelayedTask(this, token, 3), 12000L);
    }

    public final void cancelPending() {
        // The counter is bumped before clearing, so a request already taken off pendingRequest
        // still fails isRequestValid; pendingScheduled is left as it is.
        cancelCount.incrementAndGet();
        synchronized (requestLock) {
            pendingRequest = null;
        }
    }

    public final void submitForDecode(int session, int generationSnapshot, Language language, boolean detectLanguage, float[] audio, SpeechListener callback) {
        // Ignored once the session is stale or with under 5333 samples, the same minimum the final
        // decode uses.
        if (!isCurrentSession(session) || audio.length < 5333) {
            return;
        }
        
        // Snapshot taken before the lock: if cancelPending runs in between, the stored request
        // carries the old count and fails isRequestValid.
        int cancelSnapshot = cancelCount.get();
        synchronized (requestLock) {
            pendingRequest = new PendingRequest(session, generationSnapshot, cancelSnapshot, language, detectLanguage, audio, callback);
            // A task is already queued, so the new request only replaces the waiting one and the
            // older audio is never decoded.
            if (pendingScheduled) {
                return;
            }
            pendingScheduled = true;
        }
        
        try {
            processExecutor.execute(new DecodeTask(this, 1));
        } catch (RejectedExecutionException ex) {
            // After shutdown the executor rejects, so both fields are cleared and nothing stays
            // marked as queued.
            synchronized (requestLock) {
                pendingRequest = null;
                pendingScheduled = false;
            }
        }
    }

    public final RecognitionResult decodeSamples(Language language, boolean detectLanguage, float[] audio, int generationSnapshot) {
        RecognitionResult result;
        // closed and generation are checked under the lock, so a decode waiting here while
        // shutdown runs throws instead of starting.
        synchronized (recognizerLock) {
            if (closed.get()) {
                throw new IllegalStateException("Whisper controller is closed");
            }
            if (generationSnapshot != generation.get()) {
                throw new IllegalStateException("Whisper recognition was cancelled");
            }
            
            OfflineRecognizer recognizerObj = getRecognizer(language, detectLanguage);
            recognizerObj.setConfig(buildRecognizerConfig(language, detectLanguage));
            
            // A fresh stream per decode, released in the finally even when decoding throws.
            OfflineStream stream = recognizerObj.createStream();
            try {
                stream.acceptWaveform(audio, 16000);
                recognizerObj.decode(stream);
                OfflineRecognizerResult decoded = recognizerObj.getResult(stream);
                
                String text = TextUtil.trim(decoded.getText()).toString();
                // When detecting, the trimmed detected code is used or null if blank; otherwise
                // the requested code is reported as the language.
                String detectedCode = detectLanguage ? TextUtil.trim(decoded.getLang()).toString() : null;
                if (detectLanguage && TextUtil.isBlank(detectedCode)) {
                    detectedCode = null;
                }
                if (!detectLanguage) {
                    detectedCode = language.code;
                }
                
                result = new RecognitionResult(text, detectedCode);
            } finally {
                stream.release();
            }
        }
        return result;
    }

    /**
     * Not synchronized itself; decodeSamples calls it while holding recognizerLock.
     */
    public final OfflineRecognizer getRecognizer(Language language, boolean detectLanguage) {
        if (closed.get()) {
            Preconditions.throwIllegalState("Whisper controller is closed");
            return null;
        }
        OfflineRecognizer existing = recognizer;
        if (existing != null) {
            existing.setConfig(buildRecognizerConfig(language, detectLanguage));
            return existing;
        }
        OfflineRecognizerConfig config = buildRecognizerConfig(language, detectLanguage);
        OfflineRecognizer newRecognizer = new OfflineRecognizer(null, config);
        recognizer = newRecognizer;
        return newRecognizer;
    }

    public final OfflineRecognizerConfig buildRecognizerConfig(Language language, boolean detectLanguage) {
        AtomicBoolean downloading = AsrModelManager.downloadRunning;
        AsrModelManager manager = modelManager;
        File modelDir = AppComponents.whisperModelDir(manager.appContext);
        
        // The model directory is treated as missing unless the model manager reports the model
        // installed, and the model-missing message is raised.
        if (!manager.isAsrInstalled()) {
            modelDir = null;
        }
        if (modelDir == null) {
            Preconditions.throwIllegalState(appContext.getString(R.string.settings_offline_asr_model_missing));
            return null;
        }
        
        OfflineWhisperModelConfig whisperConfig = new OfflineWhisperModelConfig(null, null, null, null, 0, false, false, 127, null);
        String encoderPath = new File(modelDir, "tiny-encoder.int8.onnx").getAbsolutePath();
        whisperConfig.setEncoder(encoderPath);
        
        String decoderPath = new File(modelDir, "tiny-decoder.int8.onnx").getAbsolutePath();
        whisperConfig.setDecoder(decoderPath);
        
        // Left empty in detect mode, otherwise the lowercased code, e.g. EN becomes en.
        String languageCode = detectLanguage ? "" : language.code.toLowerCase(Locale.ROOT);
        whisperConfig.setLanguage(languageCode);
        whisperConfig.setTask("transcribe");
        whisperConfig.setTailPaddings(1000);
        whisperConfig.setEnableTokenTimestamps(false);
        whisperConfig.setEnableSegmentTimestamps(false);
        
        OfflineModelConfig modelConfig = new OfflineModelConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, false, null, null, null, null, null, 33554431, null);
        modelConfig.setWhisper(whisperConfig);
        
        String tokensPath = new File(modelDir, "tiny-tokens.txt").getAbsolutePath();
        modelConfig.setTokens(tokensPath);
        modelConfig.setNumThreads(2);
        modelConfig.setDebug(false);
        modelConfig.setProvider("cpu");
        
        OfflineRecognizerConfig recognizerConfig = new OfflineRecognizerConfig(null, null, null, null, 0, null, 0.0f, null, null, 0.0f, 1023, null);
        FeatureConfig featureConfig = new FeatureConfig(0, 0, 0.0f, 7, null);
        // 16 kHz and 80 features match the 16000 Hz audio that decodeSamples feeds in.
        featureConfig.setSampleRate(16000);
        featureConfig.setFeatureDim(80);
        featureConfig.setDither(0.0f);
        
        recognizerConfig.setFeatConfig(featureConfig);
        recognizerConfig.setModelConfig(modelConfig);
        recognizerConfig.setDecodingMethod("greedy_search");
        recognizerConfig.setMaxActivePaths(4);
        
        return recognizerConfig;
    }

    public static Vad createVad(File modelFile) {
        // Creates a new Vad on each call; runVadCapture releases the one it is given.
        VadModelConfig vadModelConfig = new VadModelConfig(null, null, 0, 0, null, false, 63, null);
        SileroVadModelConfig sileroConfig = new SileroVadModelConfig(null, 0.0f, 0.0f, 0.0f, 0, 0.0f, 63, null);
        
        String absolutePath = modelFile.getAbsolutePath();
        sileroConfig.setModel(absolutePath);
        sileroConfig.setThreshold(0.52f);
        sileroConfig.setMinSilenceDuration(0.22f);
        sileroConfig.setMinSpeechDuration(0.16f);
        // 512 samples matches runVadCapture's read size, the 0.22 s minimum silence is the 220 ms
        // it subtracts from the hangover, and 14 s matches its 224000-sample cap.
        sileroConfig.setWindowSize(512);
        sileroConfig.setMaxSpeechDuration(14.0f);
        
        vadModelConfig.setSileroVadModelConfig(sileroConfig);
        vadModelConfig.setSampleRate(16000);
        vadModelConfig.setNumThreads(1);
        vadModelConfig.setProvider("cpu");
        vadModelConfig.setDebug(false);
        
        return new Vad(null, vadModelConfig);
    }

    public final void postResult(int session, Message2 force) {
        // The task carries the session id and runs on the main looper, so event delivery happens
        // on the main thread.
        PostResultTask task = new PostResultTask(this, session, force, 0);
        mainHandler.post(task);
    }

    public final boolean isCurrentSession(int session) {
        return session == sessionId.get();
    }

    public final boolean isRequestValid(PendingRequest request) {
        // All four must hold: same session, no cancel since the snapshot, same generation, and not
        // closed.
        return isCurrentSession(request.session) && request.cancelCount == cancelCount.get() && request.generation == generation.get() && !closed.get();
    }

    public static long nowMillis() {
        // Based on nanoTime, so it is monotonic and unaffected by wall-clock changes; only
        // differences between two values mean anything.
        return System.nanoTime() / 1000000;
    }

    public static IllegalStateException microphoneError(int errorCode) {
        String message;
        // Codes are AudioRecord's ERROR_DEAD_OBJECT (-6), ERROR_INVALID_OPERATION (-3),
        // ERROR_BAD_VALUE (-2) and ERROR (-1); any other code is put into the message.
        switch (errorCode) {
            case -6:
                message = "microphone disconnected";
                break;
            case -3:
                message = "invalid recording state";
                break;
            case -2:
                message = "invalid microphone buffer";
                break;
            case -1:
                message = "microphone read failed";
                break;
            default:
                message = StringFormat.concat("microphone read failed (", ")", errorCode);
                break;
        }
        return new IllegalStateException(message);
    }
}
