/*
 * Packs many MainActivity commands into one callable object: the action number given at
 * construction picks a branch of call(), and get, run and invoke all lead to that same switch. One
 * class therefore serves as a value supplier, an Action and a Function0. Each branch casts target
 * to MainActivity and works on its fields and methods. Cases 4 and 5 return languages, and every
 * other branch returns Unit.INSTANCE or throws. Model cases 7, 8 and 10 share one shape: a
 * downloading flag blocks the action, a ready flag picks delete or download, and a Wi-Fi setting
 * can stop the download.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class MainActivityAction2 extends FunctionReferenceBase implements Function0 {
    /**
     * Branch selector for call(), set once in the constructor; 0 to 18 have their own cases, and
     * any other value, negative included, runs the default branch.
     */
    public final int action;
    // The bound MainActivity.
    public final Object target;

    /**
     * The first five arguments go to FunctionReferenceBase as given, and the last becomes action.
     * obj is also kept as target, and every branch casts it to MainActivity, so any other receiver
     * fails with ClassCastException when call runs.
     */
    public MainActivityAction2(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2);
        action = i2;
        this.target = obj;
    }

    /** The languages dialog reads cases 4 and 5 (current source and target language) this way. */
    public final Object get() {
        return call();
    }

    /** As an Action (a click or a dialog step) it runs its case. */
    @Override
    public final Object run() {
        return call();
    }

    /** As a Function0 (e.g. PrefsListener's onChange) it runs its case. */
    @Override
    public final Object invoke() {
        return call();
    }

    /**
     * Single body behind get, run and invoke. Several branches throw through throwUninitialized
     * when a MainActivity field they need is null.
     */
    public final Object call() {
        String formatString;
        switch (action) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                int i = MainActivity.DEFAULT_MAX_RETRIES;
                mainActivity.notifyStateListener();
                return Unit.INSTANCE;
            case 1:
                MainActivity mainActivity2 = (MainActivity) target;
                // Toggles autoConversation. Turning it off resets the conversation first, and
                // turning it on starts a turn after the dialog is updated. Example: z true makes
                // the flag false, resetConversation runs, a showing dialog gets
                // setLiveEnabled(false), and no turn starts.
                boolean z = mainActivity2.autoConversation;
                boolean z2 = !z;
                mainActivity2.autoConversation = z2;
                if (z) {
                    mainActivity2.resetConversation();
                }
                // The flag has already been flipped when this null check runs, so a missing
                // conversationDialog throws after the new value is stored.
                SpeakerConversationView speakerConversationView = mainActivity2.conversationDialog;
                if (speakerConversationView != null) {
                    boolean z3 = mainActivity2.autoConversation;
                    if (speakerConversationView.isDialogShowing()) {
                        speakerConversationView.setLiveEnabled(z3);
                    }
                    if (mainActivity2.autoConversation) {
                        mainActivity2.startConversationTurn();
                    }
                    return Unit.INSTANCE;
                }
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            case 2:
                MainActivity mainActivity3 = (MainActivity) target;
                int i2 = MainActivity.DEFAULT_MAX_RETRIES;
                mainActivity3.resetConversation();
                return Unit.INSTANCE;
            case 3:
                MainActivity mainActivity4 = (MainActivity) target;
                // With saveHistory on, clearing goes through loadTranslations with a
                // DispatchFunction, and the returned available flag picks the cleared or the
                // storage-unavailable toast. With it off, the in-memory list is emptied and the
                // store is cleared while holding the static TranslationStore.lock.
                if (mainActivity4.settings.saveHistory) {
                    if (mainActivity4.loadTranslations(new DispatchFunction(2)).available) {
                        mainActivity4.showToast(mainActivity4.formatString(R.string.toast_history_cleared));
                    } else {
                        mainActivity4.showToast(mainActivity4.formatString(R.string.toast_history_storage_unavailable));
                    }
                } else {
                    mainActivity4.translationHistory.clear();
                    TranslationStore translationStore = mainActivity4.translationStorage;
                    if (translationStore != null) {
                        synchronized (TranslationStore.lock) {
                            translationStore.clearHistory();
                        }
                        mainActivity4.showToast(mainActivity4.formatString(R.string.toast_history_cleared));
                    } else {
                        ArrayUtils.throwUninitialized("translationStorage");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 4:
                MainActivity mainActivity5 = (MainActivity) target;
                int i3 = MainActivity.DEFAULT_MAX_RETRIES;
                // These two branches return what getSourceLanguage and getTargetLanguage give
                // instead of Unit.INSTANCE.
                return mainActivity5.getSourceLanguage();
            case 5:
                MainActivity mainActivity6 = (MainActivity) target;
                int i4 = MainActivity.DEFAULT_MAX_RETRIES;
                return mainActivity6.getTargetLanguage();
            case 6:
                MainActivity mainActivity7 = (MainActivity) target;
                int i5 = MainActivity.DEFAULT_MAX_RETRIES;
                mainActivity7.swapLanguages();
                return Unit.INSTANCE;
            case 7:
                MainActivity mainActivity8 = (MainActivity) target;
                // offlineAsrDownloading marks an offline ASR download in progress. While it is set, this
                // action only shows a toast.
                if (mainActivity8.offlineAsrDownloading) {
                    mainActivity8.showToast(mainActivity8.formatString(R.string.toast_offline_asr_model_downloading));
                } else {
                    // Status is refreshed before offlineAsrReady is read, so the
                    // delete-or-download choice uses the state just computed.
                    mainActivity8.refreshOfflineAsrStatus();
                    // When offlineAsrReady is set, the model is deleted and the flag cleared;
                    // otherwise a download is started.
                    if (mainActivity8.offlineAsrReady) {
                        WhisperController whisperController = mainActivity8.sherpaWhisperSpeechController;
                        // The recognizer is touched only if the controller exists and its closed
                        // flag is false. In that case capture stops, the audio buffer is reset and
                        // generation is incremented before DecodeTask with argument 0 goes on the
                        // shared executor.
                        if (whisperController != null && !whisperController.closed.get()) {
                            whisperController.stopCapture();
                            whisperController.resetAudioBuffer();
                            whisperController.generation.incrementAndGet();
                            WhisperController.sharedExecutor.execute(new DecodeTask(whisperController, 0));
                        }
                        AsrModelManager asrModelManager = mainActivity8.offlineAsrModelController;
                        if (asrModelManager != null) {
                            // The delete runs as InstallTask with argument 1 on ioExecutor.
                            // offlineAsrReady and offlineAsrProgress are cleared and the toast
                            // shown as soon as the task is queued, before it has run.
                            AsrModelManager.ioExecutor.execute(new InstallTask(asrModelManager, 1));
                            mainActivity8.offlineAsrReady = false;
                            mainActivity8.offlineAsrProgress = 0;
                            mainActivity8.showToast(mainActivity8.formatString(R.string.toast_offline_asr_model_deleted));
                        } else {
                            ArrayUtils.throwUninitialized("offlineAsrModelController");
                            throw null;
                        }
                    } else {
                        // With wifiOnlyModelDownloads set and no Wi-Fi, the action stops after a
                        // toast and leaves offlineAsrDownloading and offlineAsrProgress untouched;
                        // a null networkStatus throws only when the setting is on.
                        if (mainActivity8.settings.wifiOnlyModelDownloads) {
                            CacheStore cacheStore = mainActivity8.networkStatus;
                            if (cacheStore != null) {
                                if (!cacheStore.isWifiConnected()) {
                                    mainActivity8.showToast(mainActivity8.formatString(R.string.model_state_wifi_required));
                                    return Unit.INSTANCE;
                                }
                            } else {
                                ArrayUtils.throwUninitialized("networkStatus");
                                throw null;
                            }
                        }
                        // The downloading flag is set before the controller is reached, so while
                        // it stays set, any further call only shows the downloading toast.
                        mainActivity8.offlineAsrDownloading = true;
                        mainActivity8.offlineAsrProgress = 0;
                        mainActivity8.showToast(mainActivity8.formatString(R.string.toast_offline_asr_model_download_started));
                        // The callbacks reach the activity only through this WeakReference, so the
                        // running download does not keep the activity reachable by itself.
                        WeakReference weakReference = new WeakReference(mainActivity8);
                        AsrModelManager asrModelManager2 = mainActivity8.offlineAsrModelController;
                        if (asrModelManager2 != null) {
                            ReferenceCallback progressCallback = new ReferenceCallback(weakReference, 4);
                            ReferenceFunction statusCallback = new ReferenceFunction(weakReference, 2);
                            ReferenceCallback failureCallback = new ReferenceCallback(weakReference, 5);
                            boolean wifiOnly = mainActivity8.settings.wifiOnlyModelDownloads;
                            AtomicInteger downloadProgress = AsrModelManager.downloadProgress;
                            Handler mainHandler = asrModelManager2.mainHandler;
                            AtomicBoolean downloading = AsrModelManager.downloadRunning;
                            // downloadRunning and downloadProgress are static on AsrModelManager
                            // and shared by every instance. compareAndSet lets exactly one caller
                            // move the flag from false to true, and only that caller resets
                            // progress and queues BackgroundTask2.
                            if (!downloading.compareAndSet(false, true)) {
                                // A download is already running.
                                mainHandler.post(new DispatchRunnable(5, failureCallback));
                            } else {
                                downloadProgress.set(0);
                                try {
                                    AsrModelManager.ioExecutor.execute(new BackgroundTask2(asrModelManager2, progressCallback, wifiOnly, statusCallback, failureCallback));
                                } catch (RuntimeException e) {
                                    downloadProgress.set(0);
                                    downloading.set(false);
                                    mainHandler.post(new ErrorDispatchRunnable(failureCallback, e, 3));
                                }
                            }
                        } else {
                            ArrayUtils.throwUninitialized("offlineAsrModelController");
                            throw null;
                        }
                    }
                }
                return Unit.INSTANCE;
            case 8:
                MainActivity mainActivity9 = (MainActivity) target;
                // romanianVoiceDownloading marks a voice-model download in progress and follows the same
                // pattern as the ASR model above.
                if (mainActivity9.romanianVoiceDownloading) {
                    mainActivity9.showToast(mainActivity9.formatString(R.string.toast_voice_model_downloading));
                } else {
                    // refreshSecondaryVoiceModelState updates romanianVoiceReady before it is
                    // read, the same order as the ASR case.
                    mainActivity9.refreshSecondaryVoiceModelState();
                    if (mainActivity9.romanianVoiceReady) {
                        SpeechController speechController = mainActivity9.voicePlaybackController;
                        // A missing voicePlaybackController throws before anything is cancelled or
                        // deleted, so romanianVoiceReady stays set.
                        if (speechController == null) {
                            ArrayUtils.throwUninitialized("voicePlaybackController");
                            throw null;
                        }
                        // Playback is cancelled only when no shutdown is requested and the local
                        // engine is not closed; after cancel, DispatchRunnable with argument 2
                        // goes on the engine's single-thread executor.
                        if (!speechController.shutdownRequested.get()) {
                            LocalVoiceEngine localVoiceEngine = speechController.localEngine;
                            if (!localVoiceEngine.closed.get()) {
                                localVoiceEngine.cancel();
                                LocalVoiceEngine.SINGLE_THREAD_EXECUTOR.execute(new DispatchRunnable(2, localVoiceEngine));
                            }
                        }
                        VoiceModelInstaller voiceModelInstaller = mainActivity9.voiceModelController;
                        if (voiceModelInstaller != null) {
                            VoiceModelInstaller.ioExecutor.execute(new VoiceModelTask(voiceModelInstaller, 2));
                            // The flag and romanianVoiceProgress are reset right after the task is queued,
                            // not when it finishes.
                            mainActivity9.romanianVoiceReady = false;
                            mainActivity9.romanianVoiceProgress = 0;
                            mainActivity9.showToast(mainActivity9.formatString(R.string.toast_voice_model_deleted));
                        } else {
                            ArrayUtils.throwUninitialized("voiceModelController");
                            throw null;
                        }
                    } else {
                        if (mainActivity9.settings.wifiOnlyModelDownloads) {
                            CacheStore cacheStore2 = mainActivity9.networkStatus;
                            if (cacheStore2 != null) {
                                if (!cacheStore2.isWifiConnected()) {
                                    mainActivity9.showToast(mainActivity9.formatString(R.string.model_state_wifi_required));
                                    return Unit.INSTANCE;
                                }
                            } else {
                                ArrayUtils.throwUninitialized("networkStatus");
                                throw null;
                            }
                        }
                        mainActivity9.romanianVoiceDownloading = true;
                        mainActivity9.romanianVoiceProgress = 0;
                        mainActivity9.showToast(mainActivity9.formatString(R.string.toast_voice_model_download_started));
                        WeakReference weakReference2 = new WeakReference(mainActivity9);
                        VoiceModelInstaller voiceModelInstaller2 = mainActivity9.voiceModelController;
                        if (voiceModelInstaller2 != null) {
                            VoiceModel voiceModel = VoiceModelInstaller.PIPER_VOICE;
                            Context context = voiceModelInstaller2.context;
                            // getClass on the context, and below on the executor, only checks for
                            // null and throws NullPointerException if either is missing.
                            context.getClass();
                            // startDownload receives the model, this directory, ioExecutor, the
                            // static romanianVoiceInstalling flag and progress counter, three
                            // weak-reference callbacks with selectors 2, 1 and 3, and the Wi-Fi
                            // setting.
                            File roPiperModelDir = VoiceModelPaths.getRoPiperModelDir(context);
                            ExecutorService executorService = VoiceModelInstaller.ioExecutor;
                            executorService.getClass();
                            // This voice uses ioExecutor with the romanianVoiceInstalling and
                            // romanianVoiceProgress pair. The enhanced voice below uses
                            // verifyExecutor with enhancedVoiceInstalling and enhancedVoiceProgress.
                            voiceModelInstaller2.startDownload(voiceModel, roPiperModelDir, executorService, VoiceModelInstaller.romanianVoiceInstalling, VoiceModelInstaller.romanianVoiceProgress, new ReferenceCallback(weakReference2, 2), new ReferenceFunction(weakReference2, 1), new ReferenceCallback(weakReference2, 3), mainActivity9.settings.wifiOnlyModelDownloads);
                        } else {
                            ArrayUtils.throwUninitialized("voiceModelController");
                            throw null;
                        }
                    }
                }
                return Unit.INSTANCE;
            case 9:
                MainActivity mainActivity10 = (MainActivity) target;
                int i6 = MainActivity.DEFAULT_MAX_RETRIES;
                mainActivity10.refreshSecondaryVoiceModelState();
                // Refreshes first, then either toasts that the model is missing or speaks the
                // sample text with the ro-RO locale and the language label.
                if (!mainActivity10.romanianVoiceReady) {
                    mainActivity10.showToast(mainActivity10.formatString(R.string.settings_romanian_voice_model_missing));
                } else {
                    String formatString2 = mainActivity10.formatString(R.string.voice_test_romanian_sample);
                    Locale forLanguageTag = Locale.forLanguageTag("ro-RO");
                    forLanguageTag.getClass();
                    mainActivity10.replayText(formatString2, forLanguageTag, mainActivity10.formatString(R.string.language_romanian));
                }
                return Unit.INSTANCE;
            case 10:
                MainActivity mainActivity11 = (MainActivity) target;
                // enhancedVoiceDownloading marks an enhanced voice-model download in progress; the delete and
                // download branches mirror the voice model above.
                if (mainActivity11.enhancedVoiceDownloading) {
                    mainActivity11.showToast(mainActivity11.formatString(R.string.toast_enhanced_voice_model_downloading));
                } else {
                    // Uses refreshVoiceModelState, not the secondary refresh, before reading
                    // enhancedVoiceReady; the delete below is VoiceModelTask with argument 3 on
                    // verifyExecutor rather than ioExecutor.
                    mainActivity11.refreshVoiceModelState();
                    if (mainActivity11.enhancedVoiceReady) {
                        SpeechController speechController2 = mainActivity11.voicePlaybackController;
                        if (speechController2 == null) {
                            ArrayUtils.throwUninitialized("voicePlaybackController");
                            throw null;
                        }
                        if (!speechController2.shutdownRequested.get()) {
                            LocalVoiceEngine localVoiceEngine2 = speechController2.localEngine;
                            if (!localVoiceEngine2.closed.get()) {
                                localVoiceEngine2.cancel();
                                LocalVoiceEngine.SINGLE_THREAD_EXECUTOR.execute(new DispatchRunnable(2, localVoiceEngine2));
                            }
                        }
                        VoiceModelInstaller voiceModelInstaller3 = mainActivity11.voiceModelController;
                        if (voiceModelInstaller3 != null) {
                            VoiceModelInstaller.verifyExecutor.execute(new VoiceModelTask(voiceModelInstaller3, 3));
                            mainActivity11.enhancedVoiceReady = false;
                            mainActivity11.enhancedVoiceProgress = 0;
                            mainActivity11.showToast(mainActivity11.formatString(R.string.toast_enhanced_voice_model_deleted));
                        } else {
                            ArrayUtils.throwUninitialized("voiceModelController");
                            throw null;
                        }
                    } else {
                        if (mainActivity11.settings.wifiOnlyModelDownloads) {
                            CacheStore cacheStore3 = mainActivity11.networkStatus;
                            if (cacheStore3 != null) {
                                if (!cacheStore3.isWifiConnected()) {
                                    mainActivity11.showToast(mainActivity11.formatString(R.string.model_state_wifi_required));
                                    return Unit.INSTANCE;
                                }
                            } else {
                                ArrayUtils.throwUninitialized("networkStatus");
                                throw null;
                            }
                        }
                        mainActivity11.enhancedVoiceDownloading = true;
                        mainActivity11.enhancedVoiceProgress = 0;
                        mainActivity11.showToast(mainActivity11.formatString(R.string.toast_enhanced_voice_model_download_started));
                        WeakReference weakReference3 = new WeakReference(mainActivity11);
                        VoiceModelInstaller voiceModelInstaller4 = mainActivity11.voiceModelController;
                        if (voiceModelInstaller4 != null) {
                            VoiceModel voiceModel2 = VoiceModelInstaller.SUPERTONIC_VOICE;
                            Context context2 = voiceModelInstaller4.context;
                            context2.getClass();
                            // Download arguments mirror case 8 with SUPERTONIC_VOICE, this
                            // directory, verifyExecutor, the enhanced flag and counter, and
                            // callback selectors 0, 0 and 1.
                            File supertonicModelDir = VoiceModelPaths.getSupertonicModelDir(context2);
                            ExecutorService executorService2 = VoiceModelInstaller.verifyExecutor;
                            executorService2.getClass();
                            voiceModelInstaller4.startDownload(voiceModel2, supertonicModelDir, executorService2, VoiceModelInstaller.enhancedVoiceInstalling, VoiceModelInstaller.enhancedVoiceProgress, new ReferenceCallback(weakReference3, 0), new ReferenceFunction(weakReference3, 0), new ReferenceCallback(weakReference3, 1), mainActivity11.settings.wifiOnlyModelDownloads);
                        } else {
                            ArrayUtils.throwUninitialized("voiceModelController");
                            throw null;
                        }
                    }
                }
                return Unit.INSTANCE;
            case 11:
                MainActivity mainActivity12 = (MainActivity) target;
                int i7 = MainActivity.DEFAULT_MAX_RETRIES;
                mainActivity12.refreshVoiceModelState();
                // Same check-then-play shape as case 9, with Locale.US and the English label.
                if (!mainActivity12.enhancedVoiceReady) {
                    mainActivity12.showToast(mainActivity12.formatString(R.string.settings_enhanced_voice_model_missing));
                } else {
                    String formatString3 = mainActivity12.formatString(R.string.voice_test_enhanced_sample);
                    Locale locale = Locale.US;
                    locale.getClass();
                    mainActivity12.replayText(formatString3, locale, mainActivity12.formatString(R.string.language_english));
                }
                return Unit.INSTANCE;
            case 12:
                MainActivity mainActivity13 = (MainActivity) target;
                int i8 = MainActivity.DEFAULT_MAX_RETRIES;
                HistoryEntry buildHistoryEntry = mainActivity13.buildHistoryEntry();
                // A null from buildHistoryEntry gets the same result-required toast in cases 12,
                // 17, 18 and the default. Case 12 passes false to shareOrReplayAudio, and the
                // default passes true.
                if (buildHistoryEntry == null) {
                    mainActivity13.showToast(mainActivity13.formatString(R.string.toast_studio_result_required));
                } else {
                    mainActivity13.shareOrReplayAudio(buildHistoryEntry, false);
                }
                return Unit.INSTANCE;
            case 13:
                ((MainActivity) target).documentPickerLauncher.launch(new String[]{"audio/*"});
                return Unit.INSTANCE;
            case 14:
                MainActivity.submitStudioAudio((MainActivity) target);
                return Unit.INSTANCE;
            case 15:
                MainActivity mainActivity14 = (MainActivity) target;
                int i9 = MainActivity.DEFAULT_MAX_RETRIES;
                Language targetLanguage = mainActivity14.getTargetLanguage();
                // The text is trimmed before the blank check. Example: a value of only spaces
                // trims to empty, counts as blank and gives the toast; otherwise the target
                // language supplies the locale and label.
                String replayTextValue = TextUtil.trim(mainActivity14.studioTranslatedText).toString();
                if (TextUtil.isBlank(replayTextValue)) {
                    mainActivity14.showToast(mainActivity14.formatString(R.string.toast_studio_result_required));
                } else {
                    mainActivity14.replayText(replayTextValue, targetLanguage.locale, targetLanguage.displayName(mainActivity14));
                }
                return Unit.INSTANCE;
            case 16:
                MainActivity mainActivity15 = (MainActivity) target;
                // The trimmed text is copied, so surrounding whitespace never reaches the
                // clipboard.
                String copyTextValue = TextUtil.trim(mainActivity15.studioTranslatedText).toString();
                if (TextUtil.isBlank(copyTextValue)) {
                    mainActivity15.showToast(mainActivity15.formatString(R.string.toast_studio_result_required));
                } else {
                    mainActivity15.copyToClipboard(copyTextValue);
                }
                return Unit.INSTANCE;
            case 17:
                MainActivity mainActivity16 = (MainActivity) target;
                int i10 = MainActivity.DEFAULT_MAX_RETRIES;
                HistoryEntry buildHistoryEntry2 = mainActivity16.buildHistoryEntry();
                if (buildHistoryEntry2 == null) {
                    mainActivity16.showToast(mainActivity16.formatString(R.string.toast_studio_result_required));
                } else {
                    // Favorites need saveHistory. With it on, UpdateListCallback gets the current
                    // time, the entry and a BooleanHolder it can set. After a successful load,
                    // value true gives the already-in-favorites toast and false gives the added
                    // toast, and the dialog shows the saved status.
                    if (mainActivity16.settings.saveHistory) {
                        long currentTimeMillis = System.currentTimeMillis();
                        BooleanHolder booleanHolder = new BooleanHolder();
                        if (mainActivity16.loadTranslations(new UpdateListCallback(currentTimeMillis, buildHistoryEntry2, mainActivity16, booleanHolder)).available) {
                            if (booleanHolder.value) {
                                formatString = mainActivity16.formatString(R.string.toast_already_in_favorites);
                            } else {
                                formatString = mainActivity16.formatString(R.string.toast_added_to_favorites);
                            }
                            mainActivity16.showToast(formatString);
                            StudioViewBuilder studioViewBuilder = mainActivity16.studioLabDialog;
                            if (studioViewBuilder != null) {
                                StudioViewBuilder.setStatus(studioViewBuilder, mainActivity16.formatString(R.string.status_saved_to_favorites), false, 2);
                                return Unit.INSTANCE;
                            }
                            ArrayUtils.throwUninitialized("studioLabDialog");
                            throw null;
                        }
                        // An unavailable store, or history turned off, shows its toast and then
                        // reuses that same text as the studio status. Example: saveHistory false
                        // puts the enable-history text in both the toast and the dialog.
                        formatString = mainActivity16.formatString(R.string.toast_history_storage_unavailable);
                        mainActivity16.showToast(formatString);
                    } else {
                        formatString = mainActivity16.formatString(R.string.toast_enable_history_for_favorites);
                        mainActivity16.showToast(formatString);
                    }
                    StudioViewBuilder studioViewBuilder2 = mainActivity16.studioLabDialog;
                    if (studioViewBuilder2 != null) {
                        StudioViewBuilder.setStatus(studioViewBuilder2, formatString, false, 6);
                    } else {
                        ArrayUtils.throwUninitialized("studioLabDialog");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 18:
                MainActivity mainActivity17 = (MainActivity) target;
                int i11 = MainActivity.DEFAULT_MAX_RETRIES;
                HistoryEntry buildHistoryEntry3 = mainActivity17.buildHistoryEntry();
                if (buildHistoryEntry3 == null) {
                    mainActivity17.showToast(mainActivity17.formatString(R.string.toast_studio_result_required));
                } else {
                    mainActivity17.shareEntry(buildHistoryEntry3);
                }
                return Unit.INSTANCE;
            default:
                // Reached by action 19 or any value not listed above.
                MainActivity mainActivity18 = (MainActivity) target;
                int i12 = MainActivity.DEFAULT_MAX_RETRIES;
                HistoryEntry buildHistoryEntry4 = mainActivity18.buildHistoryEntry();
                if (buildHistoryEntry4 == null) {
                    mainActivity18.showToast(mainActivity18.formatString(R.string.toast_studio_result_required));
                } else {
                    mainActivity18.shareOrReplayAudio(buildHistoryEntry4, true);
                }
                return Unit.INSTANCE;
        }
    }
}
