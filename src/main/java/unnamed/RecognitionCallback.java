/*
 * Passes recognizer events through isCurrent and routes each one to one of two targets chosen by
 * the constructor. One target is the MainActivity, whose Original card and status line it updates
 * and whose translation it starts. The other is the ConversationBubbleService static handlers,
 * which receive the session, the pending flag, the speaker and detectSpeaker. On the activity
 * path, a final result or an error ends the session by clearing activeSession, so later events of
 * that session fail isCurrent until activeSession is set again.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;
import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

/**
 * Receives what the recognizer heard. Built with an activity, it drives the main screen's mic
 * session (the Original card follows the partial text; the final text is translated). Built with
 * the bubble service, it hands the transcript of a conversation turn to the service. Events of an
 * older session are ignored.
 */
public final class RecognitionCallback implements SpeechListener {
    public final MainActivity activity;
    public final int session;
    public final ConversationBubbleService service;
    public final Speaker speaker;
    public final BooleanHolder pending;
    public final boolean detectSpeaker;

    public RecognitionCallback(MainActivity activity, int session) {
        this.activity = activity;
        this.session = session;
        this.service = null;
        this.speaker = null;
        this.pending = null;
        this.detectSpeaker = false;
    }

    /**
     * Service mode leaves activity null, and every method checks that to pick the service path.
     * Service must therefore be non-null here, or isCurrent throws.
     */
    public RecognitionCallback(int sessionId, Speaker speaker, BooleanHolder pending, ConversationBubbleService service, boolean detectSpeaker) {
        this.activity = null;
        this.session = sessionId;
        this.service = service;
        this.speaker = speaker;
        this.pending = pending;
        this.detectSpeaker = detectSpeaker;
    }

    /**
     * In activity mode, a session counts only while its number matches listenEpoch and
     * activeSession is the StartListeningState singleton. In service mode, it counts only while
     * its number matches sessionId and sessionActive is true.
     */
    public final boolean isCurrent() {
        if (this.activity != null) {
            return this.session == this.activity.listenEpoch && StartListeningState.INSTANCE.equals(this.activity.activeSession);
        }
        return this.session == this.service.sessionId && this.service.sessionActive;
    }

    @Override
    public final void updateProgress() {
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onEndOfSpeech() {
        // Only the activity shows a processing status; the bubble path ignores end of speech.
        if (this.activity != null && isCurrent()) {
            this.activity.updateStatus(new TapStatus(this.activity.formatString(R.string.status_processing_voice)));
        }
    }

    @Override
    public final void onFinalText(String text, String language) {
        if (!isCurrent()) {
            return;
        }
        if (this.activity == null) {
            ConversationBubbleService.processFinalTranscription(this.session, this.service, this.pending, this.speaker, this.detectSpeaker, text, language, false);
            return;
        }
        MainActivity host = this.activity;
        // Cleared before onListeningStopped, so any event of this session that arrives afterwards
        // is dropped by isCurrent.
        host.activeSession = null;
        host.onListeningStopped();
        // Null and whitespace-only text both become empty and get the no-match message instead of
        // a translation.
        String heard = text == null ? "" : text.trim();
        if (heard.isEmpty()) {
            String message = host.formatString(R.string.speech_error_no_match);
            host.setOriginalText(message, false);
            host.updateStatus(new ErrorStatus(message));
            return;
        }
        host.recognizedText = heard;
        host.setOriginalText(heard, true);
        host.updateStatus(new TapStatus(host.formatString(R.string.status_translating)));
        host.translateText(heard);
    }

    @Override
    public final void onInterimText(String text, String language) {
        if (!isCurrent() || text == null || text.trim().isEmpty()) {
            return;
        }
        if (this.activity == null) {
            ConversationBubbleService.handlePartialTranscript(this.pending, this.session, this.service, this.detectSpeaker, this.speaker, text, language);
            return;
        }
        // Partial text is shown in the secondary colour until the final text arrives.
        this.activity.setOriginalText(text.trim(), false);
    }

    /**
     * Segment results and the two legacy text callbacks are routed into the interim or final path
     * with a null language.
     */
    @Override
    public final void resetTranscript(String text) {
        onInterimText(text, null);
    }

    @Override
    public final void showPartialText(String text) {
        onInterimText(text, null);
    }

    @Override
    public final void finishWithText(String text) {
        onFinalText(text, null);
    }

    @Override
    public final void onRecognitionError(String message, int errorCode) {
        if (!isCurrent()) {
            return;
        }
        if (this.activity == null) {
            // The bubble reports errors through its own error callback; this turn no longer waits.
            this.pending.value = false;
            return;
        }
        MainActivity host = this.activity;
        // Same teardown as a final result: a failed session stops counting as current before the
        // message is shown.
        host.activeSession = null;
        host.onListeningStopped();
        host.setOriginalText(message, false);
        host.updateStatus(new ErrorStatus(message));
    }

    @Override
    public final void onEndOfSegmentedSession() {
    }
}
