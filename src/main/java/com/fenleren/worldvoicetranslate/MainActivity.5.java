package com.fenleren.worldvoicetranslate;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

import unnamed.ActiveSessionState;
import unnamed.ActivityContext;
import unnamed.AsrModelManager;
import unnamed.AudioChunk;
import unnamed.AudioExportResultHandler;
import unnamed.Availability;
import unnamed.Available;
import unnamed.Checks;
import unnamed.DuplexAudioSessionManager;
import unnamed.EventDispatcher;
import unnamed.ExportFailure;
import unnamed.ExportSkipped;
import unnamed.ExportUnsupportedLanguage;
import unnamed.FailedResult;
import unnamed.Failure;
import unnamed.HistoryEntry;
import unnamed.Language;
import unnamed.LazyValue;
import unnamed.LiveBargeInController;
import unnamed.LocalExportTask;
import unnamed.LocalVoiceEngine;
import unnamed.MathUtils;
import unnamed.ModeController;
import unnamed.Pipeline;
import unnamed.PlaybackAccepted;
import unnamed.PlaybackNotReady;
import unnamed.PlaybackOutcome;
import unnamed.PlaybackUnsupported;
import unnamed.RecognitionListenerAdapter;
import unnamed.ResultUtils;
import unnamed.Speaker;
import unnamed.SpeakerConversationView;
import unnamed.SpeechRecognitionManager;
import unnamed.StateHolder;
import unnamed.StringConcat;
import unnamed.StudioAudioSession;
import unnamed.StudioLabDialog;
import unnamed.StudioSegmentCallback;
import unnamed.TextCompare;
import unnamed.TextUtil;
import unnamed.TranslatorSettings;
import unnamed.TurnPlaybackCallback;
import unnamed.UiMode;
import unnamed.Unavailable;
import unnamed.UnitValue;
import unnamed.VoiceModelInstaller;
import unnamed.VoicePlaybackController;
import unnamed.WhisperController;

/**
 * The main screen. It holds the language pair, the translated texts, conversation and studio
 * dialogs, and the speech and playback controllers. activeSessionId and activeDialogId tag
 * asynchronous results so stale ones can be dropped.
 */
public final class MainActivity extends ActivityContext {
    public int sourceLanguageIndex;
    public int targetLanguageIndex = 1;
    public TextView languagePairView;
    public TextView hintText;
    public TextView subtitleView;
    public TextView detailText;
    public LinearLayout contentLayout;
    public Uri lastSharedUri;
    public UiMode uiMode;
    public String recognizedText = "";
    public String translatedText = "";
    public TranslatorSettings settings = new TranslatorSettings();
    public boolean autoPlayEnabled;
    public boolean isPanelOpen;
    public boolean isPaused;
    public SpeakerConversationView conversationDialog;
    public StudioLabDialog studioLabDialog;
    public String studioOriginalText;
    public String studioTranslatedText;
    public DuplexAudioSessionManager duplexAudioSessionManager;
    public SpeechRecognitionManager speechController;
    public VoicePlaybackController voicePlaybackController;
    public AsrModelManager offlineAsrModelController;
    public WhisperController sherpaWhisperSpeechController;
    public LiveBargeInController liveBargeInController;
    public int activeSessionId;
    public int activeDialogId;
    public VoiceModelInstaller studioLabController;
    public ParcelFileDescriptor audioFileDescriptor;
    public ActiveSessionState activeSession;
    public List pendingEntries;
    public int cancelEpoch;
    public int studioChunkIndex;
    public String studioPartialText;
    public int retryCount;
    public boolean isSegmentFinal;
    public final float minSpeechSpeed;
    public final float maxSpeechSpeed;
    public final Object lock;
    public final LazyValue pipeline;
    /**
     * Colors are resolved on first use, not at construction.
     */
    public final LazyValue orangeColor = createTintedColor(R.color.wvt_orange);
    public final LazyValue orangeSoftColor = createTintedColor(R.color.wvt_orange_soft);
    public final LazyValue textPrimaryColor = createTintedColor(R.color.wvt_text_primary);
    public final LazyValue secondaryTextColor = createTintedColor(R.color.wvt_text_secondary);
    public final LazyValue mutedTextColor = createTintedColor(R.color.wvt_text_muted);
    public final EventDispatcher eventDispatcher;
    public final StateHolder stateHolder;
    public final ModeController modeController;

    /** Synthesizes a saved conversation turn into a WAV file in the cache, for replay or sharing. */
    public final void shareOrReplayAudio(HistoryEntry entry, boolean forReplay) {
        // Blank text is checked before language support, so empty entries always report nothing to
        // replay or share.
        Language language = findLanguage(entry);
        String trimmedText = TextUtil.trim(entry.text).toString();
        if (TextUtil.isBlank(trimmedText)) {
            showToast(forReplay ? formatString(R.string.toast_nothing_to_replay) : formatString(R.string.toast_nothing_to_share));
            return;
        }
        if (language == null) {
            showToast(formatString(R.string.toast_audio_export_not_supported));
            return;
        }
        // Apply the current voice settings before exporting.
        voicePlaybackController.applySettings(settings);
        showToast(formatString(R.string.toast_audio_export_started));
        // 将生成的 WAV 放到 cacheDir/shared_audio/ 下。
        File exportDir = new File(getCacheDir(), "shared_audio");
        //noinspection ResultOfMethodCallIgnored
        exportDir.mkdirs();
        // 清理 24 小时以前的旧文件，避免长期累积占用存储。
        File[] existing = exportDir.listFiles();
        if (existing != null) {
            // Any export clears files older than 24 h (86,400,000 ms) from this directory.
            long oneDayMs = 24L * 60L * 60L * 1000L;
            for (File old : existing) {
                if (System.currentTimeMillis() - old.lastModified() > oneDayMs) {
                    //noinspection ResultOfMethodCallIgnored
                    old.delete();
                }
            }
        }
        String sourceLabel = TextUtil.isBlank(entry.sourceLabel) ? entry.sourceFallback : entry.sourceLabel;
        String targetLabel = TextUtil.isBlank(language.languageName) ? entry.targetFallback : language.languageName;
        // 后缀 timestamp + UUID 前 8 位，避免重名。
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String uniq = TextUtil.truncate(UUID.randomUUID().toString(), 8);
        File outputFile = new File(exportDir, "wvt_" + toSnakeCase(sourceLabel) + "_" + toSnakeCase(targetLabel) + "_" + timestamp + "_" + uniq + ".wav");
        VoicePlaybackController controller = voicePlaybackController;
        Locale locale = language.locale;
        AudioExportResultHandler onResult = new AudioExportResultHandler(this, forReplay);
        // A released controller skips the export without taking a request id.
        if (controller.released.get()) {
            onResult.invoke(ExportSkipped.INSTANCE);
            return;
        }
        if (TextUtil.isBlank(trimmedText)) {
            onResult.invoke(new ExportFailure(null));
            return;
        }
        // The local voice engine is preferred whenever it supports the locale. Its input limit is
        // checked before a request id is taken.
        boolean useLocalVoice = controller.localVoiceEngine.supports(locale);
        if (useLocalVoice && !LocalVoiceEngine.fitsInputLimit(trimmedText, locale)) {
            onResult.invoke(new ExportFailure(new IllegalArgumentException("Text is too long for local voice synthesis")));
            return;
        }
        // ttsText is prepared only for Android speech synthesis; null means the local voice engine
        // is used.
        String ttsText = useLocalVoice ? null : VoicePlaybackController.prepareText(trimmedText, locale);
        if (ttsText != null && !VoicePlaybackController.isWithinTtsLimit(ttsText)) {
            onResult.invoke(new ExportFailure(new IllegalArgumentException("Text is too long for Android speech synthesis")));
            return;
        }
        // Taking a new request id supersedes any earlier export or playback. Both engines are
        // stopped so only one synthesis runs.
        int requestId = controller.nextRequestId();
        controller.localVoiceEngine.stop();
        TextToSpeech tts = controller.textToSpeech;
        if (tts != null) {
            tts.stop();
        }
        if (useLocalVoice) {
            FutureTask task = new FutureTask<>(new LocalExportTask(controller, requestId, trimmedText, locale, outputFile, onResult, 3), UnitValue.INSTANCE);
            boolean registered = false;
            synchronized (controller.lock) {
                // Only the newest request may run.
                if (requestId == controller.activeRequestId) {
                    controller.pendingTask = task;
                    registered = true;
                }
            }
            if (registered) {
                try {
                    controller.executor.execute(task);
                } catch (RejectedExecutionException e) {
                    task.cancel(true);
                    if (controller.finishRequest(requestId)) {
                        onResult.invoke(ExportSkipped.INSTANCE);
                    }
                }
            }
        } else {
            if (!controller.ttsReady) {
                onResult.invoke(ExportSkipped.INSTANCE);
                return;
            }
            TextToSpeech engine = controller.textToSpeech;
            Integer languageResult;
            if (engine != null) {
                languageResult = engine.setLanguage(locale);
            } else {
                languageResult = null;
            }
            // A null result means there is no engine; that case falls through and fails at
            // synthesizeToFile.
            if (languageResult != null && languageResult.intValue() == TextToSpeech.LANG_MISSING_DATA
                    || languageResult != null && languageResult.intValue() == TextToSpeech.LANG_NOT_SUPPORTED) {
                onResult.invoke(ExportUnsupportedLanguage.INSTANCE);
                return;
            }
            // Romanian uses its own fixed rate instead of the user's speech rate.
            controller.setSpeechRate(TextCompare.areEqual(locale.getLanguage(), "ro") ? controller.romanianSpeechRate : controller.settings.speechRate);
            if (ttsText == null) {
                ttsText = VoicePlaybackController.prepareText(trimmedText, locale);
            }
            if (!VoicePlaybackController.isWithinTtsLimit(ttsText)) {
                // The request is released before the failure is reported.
                controller.finishRequest(requestId);
                onResult.invoke(new ExportFailure(new IllegalArgumentException("Text is too long for Android speech synthesis")));
                return;
            }
            File parentDir = outputFile.getParentFile();
            if (parentDir != null) {
                //noinspection ResultOfMethodCallIgnored
                parentDir.mkdirs();
            }
            // A leftover file of the same name is removed so the output holds only this synthesis.
            if (outputFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                outputFile.delete();
            }
            String utteranceId = StringConcat.concat("wvt_export_", requestId);
            // The export id, file and callback are registered under the lock before
            // synthesizeToFile, so the completion callback can match utteranceId. If a newer
            // request has taken over, this one fails instead.
            synchronized (controller.lock) {
                if (requestId != controller.activeRequestId) {
                    onResult.invoke(new ExportFailure(null));
                    return;
                }
                controller.exportUtteranceId = utteranceId;
                controller.exportFile = outputFile;
                controller.exportCallback = onResult;
            }
            TextToSpeech synthesizer = controller.textToSpeech;
            // An immediate ERROR, or no engine at all, goes through onExportDone, so failures
            // share the same cleanup and callback path as a finished synthesis.
            if ((synthesizer != null ? synthesizer.synthesizeToFile(ttsText, null, outputFile, utteranceId) : TextToSpeech.ERROR) == TextToSpeech.ERROR) {
                controller.onExportDone(utteranceId, false, null);
            }
        }
    }

    /** Short lightweight message for action results. */
    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Applies the recognized text of the studio audio and starts translating it. */
    public final void onStudioLabResult(int requestId, String text, boolean keepStatus, boolean timedOut) {
        // Results for a session other than the active one are ignored.
        if (requestId != activeSessionId) {
            return;
        }
        String resultText = TextUtil.trim(text).toString();
        if (TextUtil.isBlank(resultText)) {
            // When the final text is blank, the merged partial text is used instead, so a timeout
            // can still yield a result.
            resultText = mergeTextSegments(studioPartialText);
        }
        applyDefaultStatus(this, keepStatus, 2);
        if (TextUtil.isBlank(resultText)) {
            String statusText = timedOut ? formatString(R.string.studio_lab_audio_timeout) : formatString(R.string.toast_studio_audio_failed);
            StudioLabDialog.showStatus(studioLabDialog, statusText, true, 4);
            showToast(statusText);
            return;
        }
        studioOriginalText = resultText;
        // The previous translation is cleared so the dialog never pairs new text with an old
        // translation.
        studioTranslatedText = "";
        studioLabDialog.showTexts(resultText, "");
        StudioLabDialog.showStatus(studioLabDialog,
                timedOut ? formatString(R.string.studio_lab_audio_timeout_with_partial) : formatString(R.string.studio_lab_translating), false, 6);
        submitStudioText(resultText);
    }

    public final Space createSpacer(int size, boolean horizontal) {
        Space space = new Space(this);
        // The cross-axis size is 1 px; only the main-axis size is in dp.
        LinearLayout.LayoutParams params = horizontal ? new LinearLayout.LayoutParams(dpToPx(size), 1) : new LinearLayout.LayoutParams(1, dpToPx(size));
        space.setLayoutParams(params);
        return space;
    }

    public final Pipeline getPipeline() {
        return (Pipeline) pipeline.get();
    }

    /** Speaks one finished conversation turn, respecting the auto-speak setting. */
    public final void speakConversationTurn(Speaker speaker, String text, Locale locale, String targetName) {
        modeController.recordSample();
        updateComputeProfileLabel();
        // The turn id is captured so playback callbacks from a later turn can be told apart.
        int turnId = activeDialogId;
        // Barge-in is stopped and the audio route refreshed before the translation is spoken.
        liveBargeInController.stopBargeIn();
        duplexAudioSessionManager.updateCommunicationDevice();
        updateAudioRouteLabel();
        boolean autoSpeak = settings.autoSpeak;
        SpeakerConversationView dialog = conversationDialog;
        // With auto-speak off, the turn ends at once with the same 220 value used on the other
        // early exits.
        if (!autoSpeak) {
            dialog.showReady();
            onConversationTurnEnd(speaker, 220L, turnId);
            return;
        }
        if (dialog.isShowing()) {
            // Mark this speaker as speaking and the other one as waiting.
            dialog.activeSpeaker = speaker;
            dialog.statusText.setText(dialog.formatString(R.string.conversation_speaking_translation, targetName));
            dialog.statusText.setTextColor(dialog.accentColor());
            dialog.stateLabel(speaker).setText(dialog.formatString(R.string.conversation_state_speaking));
            Speaker personA = Speaker.PersonA;
            dialog.stateLabel(speaker == personA ? Speaker.PersonB : personA)
                    .setText(dialog.formatString(R.string.conversation_state_waiting));
            dialog.routeText.setTextColor(dialog.accentColor());
            dialog.setIndicatorColor(dialog.accentColor(), true);
            dialog.setSpeakerState(speaker, dialog.formatString(R.string.conversation_state_speaking));
            dialog.refreshLayout();
        }
        PlaybackOutcome result = voicePlaybackController.speak(text, locale,
                new TurnPlaybackCallback(turnId, this, speaker, 0), new TurnPlaybackCallback(turnId, speaker, this));
        // An accepted playback is finished by the turn callbacks.
        if (result.equals(PlaybackAccepted.INSTANCE)) {
            return;
        }
        // When playback cannot start, the turn is closed here and the dialog returns to ready.
        if (result.equals(PlaybackNotReady.INSTANCE)) {
            liveBargeInController.stopBargeIn();
            showToast(formatString(R.string.toast_voice_playback_not_ready));
            conversationDialog.showReady();
            onConversationTurnEnd(speaker, 220L, turnId);
        } else if (result.equals(PlaybackUnsupported.INSTANCE)) {
            liveBargeInController.stopBargeIn();
            showToast(formatString(R.string.toast_voice_not_supported, targetName));
            conversationDialog.showReady();
            onConversationTurnEnd(speaker, 220L, turnId);
        }
    }

    public final int getOrangeColor() {
        return ((Number) orangeColor.get()).intValue();
    }

    /** Replays arbitrary text without saving it into the conversation history. */
    public final void replayText(String text, Locale locale, String targetName) {
        if (TextUtil.isBlank(text)) {
            showToast(formatString(R.string.toast_nothing_to_replay));
        } else {
            // Passing no callbacks means the replay does no turn bookkeeping.
            PlaybackOutcome result = voicePlaybackController.speak(text, locale, null, null);
            if (result.equals(PlaybackAccepted.INSTANCE)) return;
            if (result.equals(PlaybackNotReady.INSTANCE)) {
                showToast(formatString(R.string.toast_voice_playback_not_ready));
            } else if (result.equals(PlaybackUnsupported.INSTANCE)) {
                showToast(formatString(R.string.toast_voice_not_supported, targetName));
            }
        }
    }

    public final int getOrangeSoftColor() {
        return ((Number) orangeSoftColor.get()).intValue();
    }

    public final String formatSpeechSpeed(float speed) {
        // Only the displayed value is clamped to the allowed range; the stored speed is left as
        // is.
        return formatString(R.string.speech_speed_value, MathUtils.clamp(speed, minSpeechSpeed, maxSpeechSpeed));
    }

    public final int getTextPrimaryColor() {
        return ((Number) textPrimaryColor.get()).intValue();
    }

    public final TextView createLabelView(String label, int gravity) {
        TextView view = new TextView(this);
        view.setText(label);
        view.setTextSize(12.0f);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(((Number) mutedTextColor.get()).intValue());
        view.setGravity(gravity);
        return view;
    }

    public final int getTextSecondaryColor() {
        return ((Number) secondaryTextColor.get()).intValue();
    }

    /** Feeds the next studio audio chunk to on-device recognition, or finishes when all are done. */
    public final void transcribeStudioSegment(int requestId) {
        // Results for an older session, or when the studio session is no longer active, are
        // dropped.
        if (requestId != activeSessionId || !Checks.areEqual(activeSession, StudioAudioSession.INSTANCE)) return;
        int total = pendingEntries.size();
        int index = studioChunkIndex;
        // An index past the last chunk means every chunk has been handled, so the session finishes
        // with the merged partial text.
        if (index < 0 || index >= total) {
            onStudioLabResult(requestId, mergeTextSegments(studioPartialText), false, false);
            return;
        }
        // The previous chunk's descriptor is closed before the next is opened. Close errors are
        // ignored since it is only being released.
        try {
            ParcelFileDescriptor previous = audioFileDescriptor;
            if (previous != null) previous.close();
        } catch (Throwable ignored) {
        }
        audioFileDescriptor = null;
        int segmentIndex = studioChunkIndex;
        AudioChunk chunk = (AudioChunk) pendingEntries.get(segmentIndex);
        isSegmentFinal = false;
        Object openResult;
        try {
            openResult = ParcelFileDescriptor.open(chunk.file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (Throwable e) {
            openResult = new FailedResult(e);
        }
        // A chunk that cannot be opened is reported as an empty result for this segment rather
        // than aborting the session.
        if (ResultUtils.exceptionOf(openResult) != null) {
            onStudioSegmentResult(requestId, segmentIndex, "");
            return;
        }
        ParcelFileDescriptor fd = (ParcelFileDescriptor) openResult;
        audioFileDescriptor = fd;
        // Partial text is reset per segment so one chunk's partials do not leak into the next.
        studioPartialText = "";
        StudioLabDialog.showStatus(studioLabDialog,
                formatString(R.string.studio_lab_transcribing_audio_progress, segmentIndex + 1, pendingEntries.size()), false, 6);
        SpeechRecognitionManager recognitionManager = speechController;
        Language language = getSourceLanguage();
        long duration = chunk.durationMillis;
        StudioSegmentCallback callback = new StudioSegmentCallback(this, requestId, segmentIndex);
        String langTag = language.languageTag;
        int sdk = Build.VERSION.SDK_INT;
        Available started = Available.INSTANCE;
        Unavailable unavailable = Unavailable.INSTANCE;
        Availability startResult;
        // Feeding audio from a file descriptor to on-device recognition needs API 33 or later.
        // Below that, or with no on-device recognizer, studio transcription is unavailable.
        if (sdk < 33 || sdk < 33 || !SpeechRecognizer.isOnDeviceRecognitionAvailable(recognitionManager.context)) {
            startResult = unavailable;
        } else {
            Object recognizerResult;
            try {
                recognizerResult = recognitionManager.createRecognizer(true);
            } catch (Throwable e) {
                recognizerResult = new FailedResult(e);
            }
            Throwable error = ResultUtils.exceptionOf(recognizerResult);
            if (error == null) {
                SpeechRecognizer recognizer = (SpeechRecognizer) recognizerResult;
                // Each start bumps sessionId, and the listener keeps its own generation, so
                // callbacks from an earlier recognizer can be recognised and ignored.
                long generation = recognitionManager.sessionId + 1L;
                recognitionManager.sessionId = generation;
                recognizer.setRecognitionListener(new RecognitionListenerAdapter(callback, generation, recognitionManager));
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, langTag);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, langTag);
                intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, fd);
                // These values must match the chunk files: 16 kHz, mono, 16-bit PCM.
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 16000);
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1);
                intent.putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
                // The minimum input length is the chunk's own duration, floored at 1 ms, so
                // recognition is not ended before the whole chunk is read; a duration of 0 becomes
                // 1.
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, duration < 1L ? 1L : duration);
                // Recognition ends after 5000 ms of silence, or may end after 3000 ms.
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000L);
                intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 3000L);
                try {
                    recognizer.startListening(intent);
                    startResult = started;
                } catch (Exception e) {
                    // Invalidate this session so late callbacks are ignored.
                    long current = recognitionManager.sessionId;
                    if (generation == current) {
                        recognitionManager.sessionId = current + 1L;
                    }
                    startResult = new Failure(e);
                }
            } else {
                startResult = new Failure(error);
            }
        }
        // Unavailable and Failure get different status texts. A failure without a message falls
        // back to the generic studio error.
        if (!startResult.equals(started)) {
            if (startResult.equals(unavailable)) {
                applyDefaultStatus(this, false, 3);
                StudioLabDialog.showStatus(studioLabDialog, formatString(R.string.status_speech_recognition_unavailable), true, 4);
                showToast(formatString(R.string.toast_speech_recognition_unavailable));
            } else if (startResult instanceof Failure) {
                applyDefaultStatus(this, false, 3);
                StudioLabDialog.showStatus(studioLabDialog, formatString(R.string.toast_studio_audio_failed), true, 4);
                String message = ((Failure) startResult).error.getLocalizedMessage();
                showToast(message == null ? formatString(R.string.toast_studio_audio_failed) : message);
            }
        }
    }
}
