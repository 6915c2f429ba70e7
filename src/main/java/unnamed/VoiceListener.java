/*
 * Receives a speech recognizer's callbacks for one conversation turn and turns them into updates
 * on ConversationBubbleService or MainActivity, casting the stored context on each call according
 * to kind. Before changing anything, the error, progress and speech-boundary callbacks read the
 * shared state flag and compare sessionId with the target's current session, so a listener left
 * over from an earlier session falls silent. Result callbacks pass their text, together with
 * state, session and sessionId, to static handlers on the target. onRecognitionError, once
 * accepted, clears state and then either schedules a retry of the turn after a delay or tears the
 * conversation down.
 */
package unnamed;

import android.content.ContextWrapper;
import android.widget.TextView;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

/**
 * Forwards recognizer callbacks to ConversationBubbleService when kind is 0, and to MainActivity
 * when kind is 1. The constructor used fixes both kind and the type context is cast to. Kind 2 is
 * only run as an Action (see its constructor) and never listens.
 */
public final class VoiceListener implements SpeechListener, Action {
    /**
     * Only 0 is tested in the switches, so any other value, including 2, is handled by the
     * MainActivity branch.
     */
    public final int kind;

    /**
     * state is shared with the caller. It is cleared once onRecognitionError runs, and every other callback
     * ignores events while it is false.
     */
    public final BooleanHolder state;
    /**
     * In updateProgress and onBeginningOfSpeech, true shows both languages of the pair and false
     * shows only the current speaker's language. It is also passed on to every result handler.
     */
    public final boolean continuous;
    /**
     * This is compared with the service's sessionId or the activity's activeDialogId, so
     * callbacks from a replaced session change nothing.
     */
    public final int sessionId;
    /**
     * The ConversationBubbleService or MainActivity, cast again in each callback according to
     * kind. It is null after the kind-only constructor.
     */
    public final ContextWrapper context;
    /**
     * The speaker this turn listens to. It selects the language shown in the status text and is
     * handed to the retry scheduler.
     */
    public final Speaker session;
    /**
     * Kind 2 is no listener: it is the action the activity runs once the downloaded translation
     * models are known at start-up, when there is nothing more to do (ConversationCallback has
     * already recorded them).
     */
    public VoiceListener(int kind) {
        this.kind = kind;
        this.state = new BooleanHolder();
        this.context = null;
        this.continuous = false;
        this.session = null;
        this.sessionId = 0;
    }

    /**
     * Returns Unit.INSTANCE and does nothing else.
     */
    @Override // unnamed.Action
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    /**
     * Fixes kind to 1. The caller keeps the same BooleanHolder, so it can see when an error has
     * ended the turn.
     */
    public VoiceListener(BooleanHolder state, MainActivity context, boolean continuous, Speaker session, int sessionId) {
        this.kind = 1;
        this.state = state;
        this.context = context;
        this.continuous = continuous;
        this.session = session;
        this.sessionId = sessionId;
    }
    /**
     * Fixes kind to 0. Its parameters come in a different order than in the activity constructor.
     */
    public VoiceListener(int sessionId, Speaker session, BooleanHolder state, ConversationBubbleService context, boolean continuous) {
        this.kind = 0;
        this.state = state;
        this.sessionId = sessionId;
        this.context = context;
        this.continuous = continuous;
        this.session = session;
    }

    private void onStartCapture() {
    }

    private void onStopCapture() {
    }

    private void onPartialText(String text) {
    }

    private void onFinalText(String text) {
    }

    /**
     * 인식 결과를 서비스 또는 액티비티로 전달한다.
     */
    @Override
    public final void onFinalText(String fullText, String accindex) {
        // No state or session check happens here. The text, accindex and a trailing false go to
        // processFinalTranscription for the service or to handlePartialResults for the activity,
        // which receive state and sessionId alongside.
        switch (kind) {
            case 0: {
                ConversationBubbleService service = (ConversationBubbleService) context;
                ConversationBubbleService.processFinalTranscription(sessionId, service, state, session, continuous, fullText, accindex, false);
                break;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                MainActivity.handlePartialResults(state, activity, session, continuous, sessionId, fullText, accindex, false);
                break;
            }
        }
    }

    @Override
    public final void onInterimText(String allPartial, String confirmedString) {
        // Both the full interim text and the confirmed part are forwarded. showPartialText uses
        // the same handlers with null for the confirmed part.
        switch (kind) {
            case 0: {
                ConversationBubbleService service = (ConversationBubbleService) context;
                ConversationBubbleService.handlePartialTranscript(state, sessionId, service, continuous, session, allPartial, confirmedString);
                break;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                MainActivity.handleResults(state, activity, continuous, session, sessionId, allPartial, confirmedString);
                break;
            }
        }
    }

    @Override
    public final void onRecognitionError(String message, int id) {
        switch (kind) {
            case 0: {
                // Only the first accepted error acts. The flag is cleared before the session
                // check, so a stale listener also silences itself while leaving the newer session
                // untouched.
                if (!state.value) return;
                state.value = false;
                ConversationBubbleService service = (ConversationBubbleService) context;
                if (sessionId != service.sessionId) return;
                // Marks the service as not listening, drops continuous mode and the current
                // speaker, clears contentHub history and resets the processing timer that
                // onEndOfSpeech set.
                service.listening = false;
                service.continuousMode = false;
                service.currentSpeaker = null;
                service.contentHub.clearHistory();
                service.modeController.startNanos = 0L;
                // 다시 듣기를 시도할 수 있는 오류 코드
                boolean retryable = id == 7 || id == 6 || id == 8;
                // A retry needs a session that is still active and code 6, 7 or 8. The bubble
                // returns to Listening, the notification names the speaker's first language, and
                // the next turn is scheduled with 900 for code 8 and 450 for 6 or 7. Any other
                // code, such as 3, falls through to teardown.
                if (service.sessionActive && retryable) {
                    Language language = (Language) service.languagesForSpeaker(session).first;
                    service.setBubbleState(BubbleState.Listening);
                    service.statusText = service.getString(R.string.bubble_notification_waiting, language.displayName(service));
                    service.refreshNotification();
                    service.scheduleNextTurn(session, id == 8 ? 900L : 450L, sessionId);
                    return;
                }
                // Teardown stops the translation session, clears speaker tracking, marks the
                // session inactive before releasing speech and showing Error, and calls
                // stopForegroundIfIdle last. The error message is not shown on this path.
                service.getTranslationSession().stop();
                service.speakerTracker.clearState();
                service.sessionActive = false;
                service.releaseSpeechSession();
                service.setBubbleState(BubbleState.Error);
                service.stopForegroundIfIdle();
                break;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                // Unlike the service branch, state stays true when this is not the active
                // conversation run. Once state is cleared, a mismatched dialog id or a destroyed
                // activity stops processing here.
                if (!state.value || !MainActivity.isActiveConversationRun(sessionId, activity)) return;
                state.value = false;
                if (sessionId != activity.activeDialogId || activity.destroyed) return;
                // Clears the active session, the pending-result flag and networkMonitor history,
                // and resets the processing timer that onEndOfSpeech set.
                activity.activeSession = null;
                activity.hasPendingResult = false;
                activity.networkMonitor.clearHistory();
                activity.audioRecorder2.startNanos = 0L;
                // 다시 듣기를 시도할 수 있는 오류 코드
                boolean retryable = id == 7 || id == 6 || id == 8;
                // A retry needs autoConversation, backgroundServiceAllowed, code 6, 7 or 8, and a
                // dialog that is still showing. If any of these fails, the teardown below runs.
                if (activity.autoConversation && activity.backgroundServiceAllowed && retryable) {
                    SpeakerConversationView dialog = activity.conversationDialog;
                    // Every read of conversationDialog is followed by this null check, which
                    // passes the field name to ArrayUtils.throwUninitialized.
                    if (dialog == null) ArrayUtils.throwUninitialized("conversationDialog");
                    if (dialog.isDialogShowing()) {
                        Language language = (Language) activity.getConversationPair(session).first;
                        SpeakerConversationView waitingDialog = activity.conversationDialog;
                        if (waitingDialog == null) ArrayUtils.throwUninitialized("conversationDialog");
                        waitingDialog.showWaitingSpeech(session, language.displayName(activity));
                        // activeDialogId equals sessionId here because of the earlier check, so
                        // the retry stays bound to this run. The delay is 900 for code 8 and 450
                        // otherwise.
                        activity.scheduleDelayedTask(session, id == 8 ? 900L : 450L, activity.activeDialogId);
                        return;
                    }
                }
                // Teardown stops playback, clears activityScope state and stops the keep-alive
                // service, then shows the recognizer's message as the dialog status.
                activity.getPlaybackState().stop();
                activity.activityScope.clearState();
                activity.stopKeepAliveService();
                SpeakerConversationView statusDialog = activity.conversationDialog;
                if (statusDialog == null) ArrayUtils.throwUninitialized("conversationDialog");
                statusDialog.showStatus(message);
            }
        }
    }

    /**
     * 임시 인식 결과를 서비스 또는 액티비티로 전달한다.
     */
    @Override
    public final void showPartialText(String text) {
        // Same routing as onInterimText, with no confirmed part.
        switch (kind) {
            case 0: {
                ConversationBubbleService service = (ConversationBubbleService) context;
                ConversationBubbleService.handlePartialTranscript(state, sessionId, service, continuous, session, text, null);
                break;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                MainActivity.handleResults(state, activity, continuous, session, sessionId, text, null);
                break;
            }
        }
    }

    @Override
    public final void finishWithText(String text) {
        // Same routing as onFinalText, with null in place of accindex.
        switch (kind) {
            case 0: {
                ConversationBubbleService service = (ConversationBubbleService) context;
                ConversationBubbleService.processFinalTranscription(sessionId, service, state, session, continuous, text, null, false);
                break;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                MainActivity.handlePartialResults(state, activity, session, continuous, sessionId, text, null, false);
                break;
            }
        }
    }

    /**
     * Ignores the language for every kind.
     */
    @Override
    public final void resetTranscript(String language) {
    }

    @Override
    public final void updateProgress() {
        switch (kind) {
            case 0: {
                ConversationBubbleService service = (ConversationBubbleService) context;
                // Acts only for the current, active session while state is true. contentHub
                // history is cleared before the bubble goes back to Listening.
                if (!state.value || sessionId != service.sessionId || !service.sessionActive) return;
                service.contentHub.clearHistory();
                service.setBubbleState(BubbleState.Listening);
                // Continuous mode names both languages from resolveLanguagePair; otherwise only
                // the first language of this speaker's pair is named.
                if (continuous) {
                    ValuePair expandState = service.resolveLanguagePair();
                    Language first = (Language) expandState.first;
                    Language second = (Language) expandState.second;
                    service.statusText = service.getString(R.string.bubble_notification_continuous, first.displayName(service), second.displayName(service));
                    service.refreshNotification();
                } else {
                    service.statusText = service.getString(R.string.bubble_notification_listening, ((Language) service.languagesForSpeaker(session).first).displayName(service));
                    service.refreshNotification();
                }
                break;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                // The activity branch gates on isActiveConversationRun instead of comparing ids
                // directly, clears networkMonitor history, then updates only the dialog.
                if (!state.value || !MainActivity.isActiveConversationRun(sessionId, activity)) return;
                activity.networkMonitor.clearHistory();
                if (continuous) {
                    SpeakerConversationView dialog = activity.conversationDialog;
                    if (dialog == null) ArrayUtils.throwUninitialized("conversationDialog");
                    dialog.showContinuousListening(
                            activity.getSourceLanguage().displayName(activity),
                            activity.getTargetLanguage().displayName(activity));
                    return;
                }
                Language language = (Language) activity.getConversationPair(session).first;
                SpeakerConversationView dialog2 = activity.conversationDialog;
                if (dialog2 == null) ArrayUtils.throwUninitialized("conversationDialog");
                dialog2.showListeningTo(session, language.displayName(activity));
            }
        }
    }

    @Override
    public final void onBeginningOfSpeech() {
        // For the service only the bubble state changes. The activity branch repeats
        // updateProgress's dialog update without clearing networkMonitor history.
        switch (kind) {
            case 0: {
                if (state.value) {
                    ConversationBubbleService service = (ConversationBubbleService) context;
                    if (sessionId == service.sessionId && service.sessionActive) {
                        service.setBubbleState(BubbleState.Listening);
                    }
                }
                break;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                if (!state.value || !MainActivity.isActiveConversationRun(sessionId, activity)) return;
                if (continuous) {
                    SpeakerConversationView dialog = activity.conversationDialog;
                    if (dialog == null) ArrayUtils.throwUninitialized("conversationDialog");
                    dialog.showContinuousListening(
                            activity.getSourceLanguage().displayName(activity),
                            activity.getTargetLanguage().displayName(activity));
                    return;
                }
                Language language = (Language) activity.getConversationPair(session).first;
                SpeakerConversationView listeningDialog = activity.conversationDialog;
                if (listeningDialog == null) ArrayUtils.throwUninitialized("conversationDialog");
                listeningDialog.showListeningTo(session, language.displayName(activity));
            }
        }
    }

    @Override
    public final void onEndOfSpeech() {
        switch (kind) {
            case 0: {
                ConversationBubbleService service = (ConversationBubbleService) context;
                // Same gate as updateProgress. The bubble switches to Translating and the
                // notification shows the processing text.
                if (state.value && sessionId == service.sessionId && service.sessionActive) {
                    // Marks the start of the processing time; onRecognitionError resets it to 0.
                    service.modeController.startNanos = System.nanoTime();
                    service.setBubbleState(BubbleState.Translating);
                    service.statusText = service.getString(R.string.status_processing_voice);
                    service.refreshNotification();
                }
                break;
            }
            default: {
                MainActivity activity = (MainActivity) context;
                if (!state.value || !MainActivity.isActiveConversationRun(sessionId, activity)) return;
                // The timestamp is taken before the dialog check, so it is recorded even when no
                // dialog is showing. onRecognitionError resets it to 0.
                activity.audioRecorder2.startNanos = System.nanoTime();
                SpeakerConversationView dialog = activity.conversationDialog;
                if (dialog == null) ArrayUtils.throwUninitialized("conversationDialog");
                // A hidden dialog is left alone. A showing one gets the processing text in soft
                // orange, a processing label for the current speaker if there is one, and an
                // orange background animation.
                if (dialog.isDialogShowing()) {
                    TextView text = dialog.statusText;
                    if (text == null) ArrayUtils.throwUninitialized("statusText");
                    text.setText(dialog.getLocalizedString(R.string.conversation_processing_voice));
                    TextView colorText = dialog.statusText;
                    if (colorText == null) ArrayUtils.throwUninitialized("statusText");
                    colorText.setTextColor(dialog.getSoftOrangeColor());
                    Speaker speaker = dialog.currentSpeaker;
                    if (speaker != null) {
                        TextView stateText = dialog.getStateText(speaker);
                        stateText.setText(dialog.getLocalizedString(R.string.status_processing));
                    }
                    dialog.animateBackgrounds(dialog.getSoftOrangeColor(), true);
                }
            }
        }
    }

    /**
     * No-op for every kind.
     */
    @Override
    public final void onEndOfSegmentedSession() {
    }
}
