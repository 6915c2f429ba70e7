/*
 * Drives speech output for translations. Each speak call first tries the on-device
 * LocalVoiceEngine on its own thread and otherwise uses the platform TextToSpeech. A generation
 * counter held under lock ties utterance ids, callbacks and pending file exports to the latest
 * request. New requests, cancellation and completion each bump the counter, so results for an
 * older utterance or file id are dropped. Callbacks are posted to the main thread. shutdown runs
 * only once, and speak rejects every request after it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SpeechController {
   public final AudioFocusManager settings;
   public TextToSpeech tts;
   /**
    * Required by applyRateAndPitch, setSpeechRate and the platform path of speak; shutdown clears
    * it.
    */
   public boolean initialized;
   /**
    * Guards generation, utteranceId, the pending callbacks, the pending file export fields and
    * future.
    */
   public final Object lock;
   public final Handler mainHandler;
   public final LocalVoiceEngine localEngine;
   public FutureTask future;
   /**
    * Id of the platform utterance in flight. finishIfCurrent acts only when the incoming id equals
    * this one.
    */
   public String utteranceId;
   public Action pendingCallback;
   public Action pendingErrorCallback;
   public String pendingFileId;
   public File pendingFile;
   public AudioExportResultHandler pendingTask;
   public float speechRate;
   /** Rate the platform engine gets for a Romanian WAV export, whatever the speed setting. */
   public final float romanianSpeechRate = 1.0F;
   public PitchMode voiceStyle;
   public VoiceStyle voiceMode;
   public final ExecutorService executor;
   public final AtomicBoolean shutdownRequested;
   /**
    * Incremented by every new request, cancellation and completion. A request id stays valid only
    * while it still equals this value.
    */
   public int generation;
   public final UtteranceListener listener;

   public SpeechController(Context context, AudioFocusManager settings) {
      this.lock = new Object();
      this.speechRate = 1.0F;
      this.voiceStyle = PitchMode.Natural;
      this.voiceMode = VoiceStyle.M1;
      this.settings = settings;
      Context appContext = context.getApplicationContext();
      Context ttsContext;
      if (Build.VERSION.SDK_INT >= 31) {
         ttsContext = DeviceContextApi31.createDeviceContext(appContext);
      } else {
         ttsContext = appContext;
      }

      appContext = (Context)Objects.requireNonNull(appContext);
      this.localEngine = new LocalVoiceEngine(appContext, settings);
      this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(9));
      this.shutdownRequested = new AtomicBoolean(false);
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.tts = new TextToSpeech(ttsContext, new InitListener(this));
      this.listener = new UtteranceListener(this);
   }

   public final SpeakResult speak(String text, Locale locale, Action onDone, Action onError) {
      if (this.shutdownRequested.get()) {
         return SpeakRejected.INSTANCE;
      } else {
         // When a local model is installed, the local engine must accept the text, and normalizing
         // is deferred, so the length check below is skipped.
         boolean modelInstalled = this.localEngine.isModelInstalled(locale);
         if (modelInstalled) {
            this.localEngine.getClass();
            if (!LocalVoiceEngine.isTextSupported(text, locale)) {
               return SpeakRejected.INSTANCE;
            }
         }

         String normalized;
         if (modelInstalled) {
            normalized = null;
         } else {
            normalized = normalizeText(text, locale);
         }

         // On the platform-only path, blank or over-long text is rejected before any state
         // changes.
         if (normalized != null && !isSpeakableLength(normalized)) {
            return SpeakRejected.INSTANCE;
         } else {
            this.settings.updateCommunicationDevice();
            // Cancels whatever was pending. The returned value becomes this request's id.
            int requestId = this.invalidateGeneration();
            LocalVoiceEngine engine = this.localEngine;
            PlaybackProgress progress = new PlaybackProgress(this, requestId, onDone, 0);
            PlaybackProgress errorProgress = new PlaybackProgress(this, requestId, onError, 1);
            engine.getClass();
            // The local engine is used only if it is not closed, produces a request and hands out
            // a generation.
            if (!engine.closed.get()) {
               SynthesisRequest request = engine.prepareRequest(text, locale);
               if (request != null) {
                  Integer engineGeneration = engine.nextGeneration();
                  if (engineGeneration != null) {
                     int localGeneration = engineGeneration;
                     Thread thread = new Thread(new SynthesisRunnable(engine, request, localGeneration, progress, errorProgress));
                     thread.setName("wvt-local-voice-speech");
                     // The thread is registered and started only if its generation is still
                     // current in the engine. Otherwise it is never started and control falls
                     // through to the platform path.
                     synchronized(engine.stateLock) {
                        if (engine.isCurrentGeneration(localGeneration)) {
                           engine.playbackThread = thread;
                        } else {
                           engineGeneration = null;
                        }
                     }

                     if (engineGeneration != null) {
                        thread.start();
                        TextToSpeech engineTts = this.tts;
                        if (engineTts != null) {
                           // Stops platform speech so that it does not overlap the local playback.
                           engineTts.stop();
                        }

                        return SpeakStarted.INSTANCE;
                     }
                  }
               }
            }

            // From here the platform engine is used, and any local playback is cancelled first.
            this.localEngine.cancel();
            // The generation was already bumped above, so an uninitialized engine still cancels
            // the earlier request.
            if (!this.initialized) {
               return SpeakRejected.INSTANCE;
            } else {
               if (normalized == null) {
                  normalized = normalizeText(text, locale);
               }

               // Claiming the generation makes late callbacks for this request id stale.
               if (!isSpeakableLength(normalized)) {
                  this.tryClaimGeneration(requestId);
                  return SpeakRejected.INSTANCE;
               } else {
                  TextToSpeech attributesTts = this.tts;
                  if (attributesTts != null) {
                     attributesTts.setAudioAttributes(this.settings.buildAudioAttributes());
                  }

                  TextToSpeech languageTts = this.tts;
                  Integer languageResult;
                  if (languageTts != null) {
                     languageResult = languageTts.setLanguage(locale);
                  } else {
                     languageResult = null;
                  }

                  // -1 and -2 are TextToSpeech.LANG_MISSING_DATA and LANG_NOT_SUPPORTED. A null
                  // result, when no engine exists, continues.
                  if (languageResult != null && languageResult == -1 || languageResult != null && languageResult == -2) {
                     return SpeakUnsupported.INSTANCE;
                  } else {
                     PitchMode pitchMode;
                     // Romanian text uses voiceStyle; every other language uses the pitch mode of
                     // voiceMode.
                     if (StringUtils.equalsNullSafe(locale.getLanguage(), "ro")) {
                        pitchMode = this.voiceStyle;
                     } else {
                        pitchMode = this.voiceMode.style;
                     }

                     this.applyRateAndPitch(pitchMode);
                     // The utterance id embeds the request id; for example, request 7 gives
                     // "wvt_translation_7".
                     String utterance = "wvt_translation_" + requestId;
                     synchronized(this.lock) {
                        // A newer request or a cancellation has taken over since this id was
                        // issued, so nothing is spoken.
                        if (requestId != this.generation) {
                           return SpeakRejected.INSTANCE;
                        }

                        this.utteranceId = utterance;
                        this.pendingCallback = onDone;
                        this.pendingErrorCallback = onError;
                     }

                     // Starts at -1, TextToSpeech.ERROR, so a missing engine counts as a failed
                     // speak. The 0 passed below is QUEUE_FLUSH, which replaces any queued speech.
                     int speakResult = -1;
                     TextToSpeech speakTts = this.tts;
                     if (speakTts != null) {
                        speakResult = speakTts.speak(normalized, 0, null, utterance);
                     }

                     if (speakResult == -1) {
                        synchronized(this.lock) {
                           // Clears state only if this utterance is still current, and bumps the
                           // generation so its callbacks are ignored.
                           if (ArrayUtils.equalsNullSafe(this.utteranceId, utterance)) {
                              this.utteranceId = null;
                              this.pendingCallback = null;
                              this.pendingErrorCallback = null;
                              ++this.generation;
                           }
                        }

                        return SpeakRejected.INSTANCE;
                     }

                     return SpeakStarted.INSTANCE;
                  }
               }
            }
         }
      }
   }

   public static boolean isSpeakableLength(String text) {
      return !TextUtil.isBlank(text) && text.length() <= TextToSpeech.getMaxSpeechInputLength();
   }

   public static String normalizeText(String text, Locale locale) {
      // Romanian text goes through the Romanian normalizer; other languages only have their
      // whitespace collapsed.
      return StringUtils.equalsNullSafe(locale.getLanguage(), "ro") ? RomanianTextNormalizer.normalize(text) : TextUtil.collapseWhitespace(text).toString();
   }

   public final void applySettings(TranslatorSettings translatorSettings) {
      // For example, a stored rate of 2.0 becomes 1.5.
      this.speechRate = MathUtils.clamp(translatorSettings.speechRate, 0.5F, 1.5F);
      this.voiceStyle = PitchMode.findByValue(translatorSettings.romanianVoiceProfileId);
      this.voiceMode = VoiceProfileRegistry.find(translatorSettings.supertonicVoiceProfileId);
      LocalVoiceEngine engine = this.localEngine;
      engine.speechRate = MathUtils.clamp(this.speechRate, 0.5F, 1.5F);
      engine.pitchMode = this.voiceStyle;
      engine.voiceStyle = this.voiceMode;
      // The platform engine gets the pitch mode of voiceMode even for Romanian; speak applies the
      // correct mode per locale before each utterance.
      this.applyRateAndPitch(this.voiceMode.style);
   }

   public final void cancelPending() {
      FutureTask pending;
      synchronized(this.lock) {
         ++this.generation;
         pending = this.future;
         this.future = null;
         this.utteranceId = null;
         this.pendingCallback = null;
         this.pendingErrorCallback = null;
         this.pendingFileId = null;
         this.pendingFile = null;
         this.pendingTask = null;
      }

      // Cancelled outside the lock, with interruption, so a task that needs the lock cannot
      // deadlock against this thread.
      if (pending != null) {
         pending.cancel(true);
      }

      this.localEngine.cancel();
      TextToSpeech engineTts = this.tts;
      if (engineTts != null) {
         engineTts.stop();
      }

   }

   public final void shutdown() {
      // compareAndSet makes the teardown run once even when called concurrently.
      if (this.shutdownRequested.compareAndSet(false, true)) {
         this.cancelPending();
         this.executor.shutdownNow();
         LocalVoiceEngine engine = this.localEngine;
         // The local engine is closed once, and its disposal is queued on its single-thread
         // executor.
         if (engine.closed.compareAndSet(false, true)) {
            engine.cancel();
            LocalVoiceEngine.SINGLE_THREAD_EXECUTOR.execute(new DispatchRunnable(2, engine));
         }

         TextToSpeech stopTts = this.tts;
         if (stopTts != null) {
            stopTts.stop();
         }

         TextToSpeech shutdownTts = this.tts;
         if (shutdownTts != null) {
            shutdownTts.shutdown();
         }

         // Once tts is null, every method that checks it skips the platform engine.
         this.tts = null;
         this.initialized = false;
      }
   }

   public final void applyRateAndPitch(PitchMode pitchMode) {
      if (this.initialized) {
         TextToSpeech rateTts = this.tts;
         if (rateTts != null) {
            // Combines the user rate with the pitch mode's factor, then clamps the product; for
            // example, 1.5 × 1.4 = 2.1 becomes 1.8.
            rateTts.setSpeechRate(MathUtils.clamp(this.speechRate * pitchMode.rateFactor, 0.5F, 1.8F));
         }

         TextToSpeech pitchTts = this.tts;
         if (pitchTts != null) {
            pitchTts.setPitch(MathUtils.clamp(pitchMode.pitchFactor, 0.65F, 1.45F));
         }
      }

   }

   /**
    * Ignores null or stale ids. When the id matches, it clears the utterance state and bumps the
    * generation. Only the error callback is ever posted here, and only when deliver is true.
    */
   public static final void finishIfCurrent(SpeechController controller, String utteranceId, boolean deliver) {
      Action callback;
      synchronized(controller.lock) {
         if (utteranceId == null || !ArrayUtils.equalsNullSafe(controller.utteranceId, utteranceId)) {
            return;
         }

         callback = controller.pendingErrorCallback;
         controller.utteranceId = null;
         controller.pendingCallback = null;
         controller.pendingErrorCallback = null;
         ++controller.generation;
         if (!deliver) {
            callback = null;
         }
      }

      if (callback != null) {
         controller.mainHandler.post(new DispatchRunnable(1, callback));
      }
   }

   /**
    * Completes a pending audio export. It returns false when fileId is not the pending one. It
    * returns true without clearing anything when no task is waiting, and true after posting the
    * result to the main thread otherwise.
    */
   public final boolean finishWithError(String fileId, boolean success, IllegalStateException exception) {
      ValueHolder handlerHolder = new ValueHolder();
      ValueHolder resultHolder = new ValueHolder();
      synchronized(this.lock) {
         if (fileId == null || !ArrayUtils.equalsNullSafe(this.pendingFileId, fileId)) {
            return false;
         }

         File file = this.pendingFile;
         AudioExportResultHandler task = this.pendingTask;
         if (task == null) {
            return true;
         }

         handlerHolder.value = task;
         this.pendingFileId = null;
         this.pendingFile = null;
         this.pendingTask = null;
         ++this.generation;
         // Only a non-empty file counts as a successful export.
         resultHolder.value = success && file != null && file.exists() && file.length() > 0L ? new AudioExportReady(file) : new AudioExportFailure(exception);
      }

      this.mainHandler.post(new PairRunnable(handlerHolder, resultHolder, 9));
      return true;
   }

   /**
    * Succeeds only if requestId is still current. It then bumps the generation and drops the
    * future, so later results for that id are ignored.
    */
   public final boolean tryClaimGeneration(int requestId) {
      boolean claimed;
      synchronized(this.lock) {
         int current = this.generation;
         if (requestId == current) {
            claimed = true;
            this.generation = current + 1;
            this.future = null;
         } else {
            claimed = false;
         }
      }

      return claimed;
   }

   /**
    * Bumps the generation and clears all pending state. The pending future is cancelled outside
    * the lock. For example, generation 4 becomes 5, and 5 is returned as the new request id.
    */
   public final int invalidateGeneration() {
      Future pending;
      int current;
      synchronized(this.lock) {
         current = ++this.generation;
         pending = this.future;
         this.future = null;
         this.utteranceId = null;
         this.pendingCallback = null;
         this.pendingErrorCallback = null;
         this.pendingFileId = null;
         this.pendingFile = null;
         this.pendingTask = null;
      }

      if (pending != null) {
         pending.cancel(true);
      }

      return current;
   }

   /**
    * Sets the platform engine's rate directly, for one synthesis such as a WAV export. Ignored
    * before the engine is ready or after shutdown.
    */
   public final void setSpeechRate(float rate) {
      TextToSpeech engineTts = this.tts;
      if (this.initialized && engineTts != null) {
         // Uses the same 0.5 to 1.8 range as applyRateAndPitch, which is wider than the 0.5 to 1.5
         // range that applySettings allows.
         engineTts.setSpeechRate(MathUtils.clamp(rate, 0.5F, 1.8F));
      }
   }
}
