/*
 * Runs one of three conversation steps, chosen by mode. Mode 0 arms barge-in listening for the
 * current turn. Mode 1 stops listening and ends the turn with an argument of 220. Any other mode
 * reacts to detected speech: it stops listening, cancels pending playback, shows a notice and ends
 * the turn with 80. Mode 0 and the default branch act only while requestId still equals the
 * activity's activeDialogId, so a task from an older turn does nothing. Mode 1 stops capture
 * whatever the id, and ends the turn only when the id matches. Mode 0 passes a mode-2 task with
 * the same id as the controller's callback, which links arming to detection.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

public final class BargeInTask implements Action {
    /**
     * 0 arms, 1 stops, any other value handles detected speech.
     */
    public final int mode;
    public final MainActivity activity;
    public final int requestId;
    public final Speaker callback;

    /**
     * This constructor always sets mode to 1, the stop-and-end step.
     */
    public BargeInTask(int i, Speaker callback, MainActivity activity) {
        mode = 1;
        this.activity = activity;
        this.requestId = i;
        this.callback = callback;
    }

    public BargeInTask(int requestId, MainActivity activity, Speaker callback, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        Speaker speaker = this.callback;
        MainActivity mainActivity = this.activity;
        int i2 = this.requestId;
        switch (i) {
            case 0:
                // start listening for barge-in if this turn is still current
                if (i2 == mainActivity.activeDialogId) {
                    SpeakerConversationView speakerConversationView = mainActivity.conversationDialog;
                    if (speakerConversationView == null) {
                        ArrayUtils.throwUninitialized("conversationDialog");
                        // The throw null ends this path after the helper call reports the unset
                        // field.
                        throw null;
                    }
                    // Arms only while the dialog is showing, Live runs (autoConversation with
                    // backgroundServiceAllowed) and a verified VAD file exists.
                    if (speakerConversationView.isDialogShowing() && mainActivity.autoConversation && mainActivity.backgroundServiceAllowed && i2 == mainActivity.activeDialogId) {
                        LiveBargeInController liveBargeInController = mainActivity.liveBargeInController;
                        if (liveBargeInController == null) {
                            ArrayUtils.throwUninitialized("liveBargeInController");
                            throw null;
                        }
                        // Without a verified VAD file nothing is armed, and the turn simply goes
                        // on without barge-in.
                        if (liveBargeInController.settings.verifiedVadFile() != null) {
                            LiveBargeInController liveBargeInController2 = mainActivity.liveBargeInController;
                            if (liveBargeInController2 == null) {
                                ArrayUtils.throwUninitialized("liveBargeInController");
                                throw null;
                            }
                            // Detection later runs this mode-2 task, which checks the same id
                            // against the turn that is current then.
                            liveBargeInController2.startBargeIn(new BargeInTask(i2, mainActivity, speaker, 2));
                        }
                    }
                }
                return unit;
            case 1:
                {
                    LiveBargeInController liveBargeInController = mainActivity.liveBargeInController;
                    if (liveBargeInController == null) {
                        ArrayUtils.throwUninitialized("liveBargeInController");
                        throw null;
                    }
                    // Stopping comes before the id check, so even a stale task releases the
                    // microphone capture.
                    liveBargeInController.stopBargeIn();
                    if (i2 == mainActivity.activeDialogId) {
                        SpeakerConversationView speakerConversationView = mainActivity.conversationDialog;
                        if (speakerConversationView == null) {
                            ArrayUtils.throwUninitialized("conversationDialog");
                            throw null;
                        }
                        if (speakerConversationView.isDialogShowing()) {
                            SpeakerConversationView speakerConversationView2 = mainActivity.conversationDialog;
                            if (speakerConversationView2 == null) {
                                ArrayUtils.throwUninitialized("conversationDialog");
                                throw null;
                            }
                            // The dialog returns to its ready state only while it is still
                            // showing. A closed dialog leaves the turn without an end call from
                            // here.
                            speakerConversationView2.showReady();
                            // Passes 220 here and 80 after a barge-in, so the two ways of ending a
                            // turn differ only in this argument.
                            mainActivity.onConversationTurnEnd(speaker, 220L, i2);
                        }
                    }
                    return unit;
                }
            default:
                // speech detected while playback runs: stop playback and hand the turn back
                if (i2 == mainActivity.activeDialogId && mainActivity.autoConversation && mainActivity.backgroundServiceAllowed) {
                    SpeakerConversationView speakerConversationView = mainActivity.conversationDialog;
                    if (speakerConversationView == null) {
                        ArrayUtils.throwUninitialized("conversationDialog");
                        throw null;
                    }
                    if (speakerConversationView.isDialogShowing()) {
                        LiveBargeInController liveBargeInController2 = mainActivity.liveBargeInController;
                        if (liveBargeInController2 == null) {
                            ArrayUtils.throwUninitialized("liveBargeInController");
                            throw null;
                        }
                        // Capture stops before playback is cancelled. stopBargeIn also bumps the
                        // generation, which marks the running capture session as superseded.
                        liveBargeInController2.stopBargeIn();
                        SpeechController speechController = mainActivity.voicePlaybackController;
                        if (speechController == null) {
                            ArrayUtils.throwUninitialized("voicePlaybackController");
                            throw null;
                        }
                        // Drops the rest of the spoken output so the user can talk over it.
                        speechController.cancelPending();
                        SpeakerConversationView speakerConversationView2 = mainActivity.conversationDialog;
                        if (speakerConversationView2 == null) {
                            ArrayUtils.throwUninitialized("conversationDialog");
                            throw null;
                        }
                        speakerConversationView2.showMessage(mainActivity.localizedString(R.string.conversation_barge_in_detected));
                        mainActivity.onConversationTurnEnd(speaker, 80L, i2);
                    }
                }
                return unit;
        }
    }
}
