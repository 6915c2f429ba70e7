/*
 * Passes speech-recognition callbacks for one audio segment on to MainActivity, which holds the
 * transcription dialog and the session state. Each instance carries a session id in requestId and
 * a segment index in retryCount. Most callbacks first ask isCurrentSession, so events from an
 * older session or segment are dropped. Partial text is kept in lastFileName and merged for
 * display. Final text, or the end of a segmented session, hands the segment result back to the
 * activity. A language-unavailable error can start an on-device model download on API 34 and
 * above.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

public final class SpeechRecognizerListener implements SpeechListener {
    /**
     * Set only by the MainActivity constructor. Every callback casts this field to MainActivity,
     * so instances built by the other two constructors would fail on any callback.
     */
    public final Object activity;
    public final int requestId;
    public final int retryCount;

    public SpeechRecognizerListener(int requestId, int flags) {
        this.activity = null;
        this.requestId = requestId;
        // Only the low three bits count and 0 maps to 8, which gives a range of 1 to 8: flags 13
        // gives 13 & 7 = 5, and flags 16 gives 0 and therefore 8.
        int masked = flags & 7;
        this.retryCount = masked == 0 ? 8 : masked;
    }

    public SpeechRecognizerListener() {
        // This constructor stores an empty 256-slot array of listeners as activity and leaves both
        // ints at 0.
        this.activity = new SpeechRecognizerListener[256];
        this.requestId = 0;
        this.retryCount = 0;
    }

    public SpeechRecognizerListener(MainActivity mainActivity, int requestId, int retryCount) {
        this.activity = mainActivity;
        this.requestId = requestId;
        this.retryCount = retryCount;
    }

    @Override
    public void finishWithText(String str) {
        str.getClass();
        MainActivity mainActivity = (MainActivity) this.activity;
        int i = MainActivity.DEFAULT_MAX_RETRIES;
        // The final text goes straight to onStudioSegmentResult, with no isCurrentSession check in
        // this method; onFinalText also routes through here.
        mainActivity.onStudioSegmentResult(this.requestId, this.retryCount, str);
    }

    @Override
    public void onBeginningOfSpeech() {
        MainActivity mainActivity = (MainActivity) this.activity;
        int i = MainActivity.DEFAULT_MAX_RETRIES;
        if (mainActivity.isCurrentSession(this.requestId, this.retryCount)) {
            StudioViewBuilder studioViewBuilder = mainActivity.studioLabDialog;
            if (studioViewBuilder != null) {
                // retryCount is shown one-based against the total: retryCount 0 with 3 pending
                // entries reads as segment 1 of 3.
                StudioViewBuilder.setStatus$default(studioViewBuilder, mainActivity.formatString(R.string.studio_lab_transcribing_audio_progress, Integer.valueOf(this.retryCount + 1), Integer.valueOf(mainActivity.pendingEntries.size())), false, 6);
            } else {
                // A null studioLabDialog raises the uninitialized-property error; the throw null
                // that follows is never reached.
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
        }
    }

    @Override
    public void onEndOfSegmentedSession() {
        MainActivity mainActivity = (MainActivity) this.activity;
        // The latest partial text, kept in lastFileName by showPartialText, is reported as this
        // segment's result.
        mainActivity.onStudioSegmentResult(this.requestId, this.retryCount, mainActivity.lastFileName);
    }

    @Override
    public void onEndOfSpeech() {
        MainActivity mainActivity = (MainActivity) this.activity;
        int i = MainActivity.DEFAULT_MAX_RETRIES;
        if (mainActivity.isCurrentSession(this.requestId, this.retryCount)) {
            StudioViewBuilder studioViewBuilder = mainActivity.studioLabDialog;
            if (studioViewBuilder != null) {
                // Shown when the recognizer reports the end of speech, while the final result is
                // still pending.
                StudioViewBuilder.setStatus$default(studioViewBuilder, mainActivity.formatString(R.string.status_processing_voice), false, 6);
            } else {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
        }
    }

    @Override
    public void onFinalText(String str, String str2) {
        str.getClass();
        finishWithText(str);
    }

    @Override
    public void onInterimText(String str, String str2) {
        str.getClass();
        showPartialText(str);
    }

    @Override
    public void onRecognitionError(String str, int errorCode) {
        MainActivity mainActivity = (MainActivity) this.activity;
        int i = MainActivity.DEFAULT_MAX_RETRIES;
        int sessionId = this.requestId;
        int segment = this.retryCount;
        // Stale errors are ignored. An unavailable language starts a model download only while
        // studioResumePending is false; that branch sets it, so a repeat takes the ordinary path.
        if (mainActivity.isCurrentSession(sessionId, segment)) {
            // 13 is SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE
            if (errorCode != 13 || mainActivity.studioResumePending) {
                // Whatever partial text was heard is kept; even an empty string is passed on, so
                // the remaining segments still get processed.
                String string = TextUtil.trim(mainActivity.lastFileName).toString();
                // With 3 pending entries, lastIndex is 2, so segment 1 still has segments after it
                // and segment 2 does not.
                boolean hasMoreSegments = segment < Arithmetic.lastIndex(mainActivity.pendingEntries);
                // The run fails only when everything is empty: no partial text, no later segment,
                // and a blank merge. Only then does str appear as an error status, with a failure
                // toast.
                if (TextUtil.isBlank(string) && !hasMoreSegments && TextUtil.isBlank(mainActivity.mergeTextSegments(mainActivity.lastFileName))) {
                    MainActivity.applyDefaultStatus(mainActivity, false, 2);
                    StudioViewBuilder studioViewBuilder = mainActivity.studioLabDialog;
                    if (studioViewBuilder != null) {
                        StudioViewBuilder.setStatus$default(studioViewBuilder, str, true, 4);
                        mainActivity.showToast(mainActivity.formatString(R.string.toast_studio_audio_failed));
                        return;
                    }
                    ArrayUtils.throwUninitialized("studioLabDialog");
                    throw null;
                }
                mainActivity.onStudioSegmentResult(sessionId, segment, string);
                return;
            }
            mainActivity.isSegmentFinal = true;
            Language sourceLanguage = mainActivity.getSourceLanguage();
            // activeSessionId is checked again after the source language is read. On a mismatch,
            // isSegmentFinal stays set but no download starts.
            if (sessionId != mainActivity.activeSessionId) {
                return;
            }
            mainActivity.studioResumePending = true;
            mainActivity.resetStudioSession(false, false);
            String languageName = sourceLanguage.displayName(mainActivity);
            StudioViewBuilder studioViewBuilder2 = mainActivity.studioLabDialog;
            if (studioViewBuilder2 != null) {
                StudioViewBuilder.setStatus$default(studioViewBuilder2, mainActivity.formatString(R.string.studio_lab_speech_model_downloading, languageName), false, 6);
                SpeechRecognitionManager speechRecognitionManager = mainActivity.speechController;
                if (speechRecognitionManager != null) {
                    StudioModelDownloadCallback callback2 = new StudioModelDownloadCallback(sessionId, mainActivity, languageName);
                    String languageTag = sourceLanguage.tag;
                    int sdkInt = Build.VERSION.SDK_INT;
                    Available available = Available.INSTANCE;
                    Unavailable unavailable = Unavailable.INSTANCE;
                    Availability result;
                    // Model download needs API 34 and on-device recognition. Older devices, and
                    // devices without on-device recognition, get the unavailable result.
                    if (sdkInt >= 34) {
                        Context context = speechRecognitionManager.context;
                        if (SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
                            Object created;
                            // A failure to create the recognizer is caught as a ResultFailure and
                            // then turned into a Failure result instead of being thrown on.
                            try {
                                created = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
                            } catch (Throwable th) {
                                created = new ResultFailure(th);
                            }
                            Throwable creationError = ResultUtils.exceptionOf(created);
                            if (creationError == null) {
                                SpeechRecognizer speechRecognizer = (SpeechRecognizer) created;
                                // The intent describes the model to fetch: free-form recognition
                                // in the source language tag, one result, partial results on, and
                                // offline preferred.
                                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                                intent.putExtra("android.speech.extra.LANGUAGE", languageTag);
                                intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", languageTag);
                                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                                intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
                                intent.putExtra("android.speech.extra.PROMPT", context.getString(R.string.speech_prompt));
                                intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);
                                Handler handler = new Handler(Looper.getMainLooper());
                                // Handler2 wraps a Handler on the main looper and serves as the
                                // executor for the download callbacks.
                                Handler2 executor = new Handler2(handler);
                                try {
                                    speechRecognizer.triggerModelDownload(intent, executor, new RecognizerListener(callback2, speechRecognizer, speechRecognitionManager));
                                    result = available;
                                } catch (Throwable th2) {
                                    // The recognizer is destroyed here only when
                                    // triggerModelDownload throws; on success it is handed to
                                    // RecognizerListener along with the manager.
                                    speechRecognizer.destroy();
                                    result = new Failure(th2);
                                }
                            } else {
                                result = new Failure(creationError);
                            }
                        } else {
                            result = unavailable;
                        }
                    } else {
                        result = unavailable;
                    }
                    if (result.equals(available)) {
                        // Available means the download was started; its outcome reaches
                        // StudioModelDownloadCallback later, so nothing more happens here.
                        return;
                    }
                    if (result.equals(unavailable)) {
                        StudioViewBuilder studioViewBuilder3 = mainActivity.studioLabDialog;
                        if (studioViewBuilder3 != null) {
                            // No on-device download is possible, so the status names the language
                            // and is shown with the flag set to true, as in the other error
                            // branches.
                            StudioViewBuilder.setStatus$default(studioViewBuilder3, mainActivity.formatString(R.string.studio_lab_speech_model_unavailable, languageName), true, 4);
                            return;
                        } else {
                            ArrayUtils.throwUninitialized("studioLabDialog");
                            throw null;
                        }
                    } else if (result instanceof Failure) {
                        StudioViewBuilder studioViewBuilder4 = mainActivity.studioLabDialog;
                        if (studioViewBuilder4 != null) {
                            // A Failure shows its exception's localized message, or the generic
                            // download-failed text for the language when that message is null.
                            String localizedMessage = ((Failure) result).error.getLocalizedMessage();
                            if (localizedMessage == null) {
                                localizedMessage = mainActivity.formatString(R.string.studio_lab_speech_model_download_failed, languageName);
                            }
                            StudioViewBuilder.setStatus$default(studioViewBuilder4, localizedMessage, true, 4);
                            return;
                        }
                        ArrayUtils.throwUninitialized("studioLabDialog");
                        throw null;
                    } else {
                        Preconditions.throwAssertionError();
                        return;
                    }
                }
                ArrayUtils.throwUninitialized("speechController");
                throw null;
            }
            ArrayUtils.throwUninitialized("studioLabDialog");
            throw null;
        }
    }

    @Override
    public void resetTranscript(String str) {
        MainActivity mainActivity = (MainActivity) this.activity;
        int i = MainActivity.DEFAULT_MAX_RETRIES;
        if (mainActivity.isCurrentSession(this.requestId, this.retryCount) && !TextUtil.isBlank(str)) {
            // The text is appended first and lastFileName is cleared after that, so the merge
            // below is given an empty partial.
            mainActivity.appendRecognizedText(str);
            mainActivity.lastFileName = "";
            String mergeTextSegments = mainActivity.mergeTextSegments("");
            if (TextUtil.isBlank(mergeTextSegments)) {
                return;
            }
            // studioOriginalText and the dialog change only when the merge is non-blank; the
            // current translation is passed along unchanged.
            mainActivity.studioOriginalText = mergeTextSegments;
            StudioViewBuilder studioViewBuilder = mainActivity.studioLabDialog;
            if (studioViewBuilder != null) {
                studioViewBuilder.updateOriginalAndTranslation(mergeTextSegments, mainActivity.studioTranslatedText);
            } else {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
        }
    }

    @Override
    public void showPartialText(String str) {
        str.getClass();
        MainActivity mainActivity = (MainActivity) this.activity;
        int i = MainActivity.DEFAULT_MAX_RETRIES;
        if (mainActivity.isCurrentSession(this.requestId, this.retryCount) && !TextUtil.isBlank(str)) {
            // The trimmed partial replaces lastFileName rather than extending it, and is then
            // handed to mergeTextSegments, whose non-blank result becomes the displayed original
            // text.
            mainActivity.lastFileName = TextUtil.trim(str).toString();
            String mergeTextSegments = mainActivity.mergeTextSegments(mainActivity.lastFileName);
            if (TextUtil.isBlank(mergeTextSegments)) {
                return;
            }
            mainActivity.studioOriginalText = mergeTextSegments;
            StudioViewBuilder studioViewBuilder = mainActivity.studioLabDialog;
            if (studioViewBuilder != null) {
                studioViewBuilder.updateOriginalAndTranslation(mergeTextSegments, mainActivity.studioTranslatedText);
            } else {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
        }
    }

    @Override
    public void updateProgress() {
        MainActivity mainActivity = (MainActivity) this.activity;
        int i = MainActivity.DEFAULT_MAX_RETRIES;
        if (mainActivity.isCurrentSession(this.requestId, this.retryCount)) {
            StudioViewBuilder studioViewBuilder = mainActivity.studioLabDialog;
            if (studioViewBuilder != null) {
                // Same progress text as onBeginningOfSpeech: segment retryCount + 1 out of
                // pendingEntries.size().
                StudioViewBuilder.setStatus$default(studioViewBuilder, mainActivity.formatString(R.string.studio_lab_transcribing_audio_progress, Integer.valueOf(this.retryCount + 1), Integer.valueOf(mainActivity.pendingEntries.size())), false, 6);
            } else {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
        }
    }
}
