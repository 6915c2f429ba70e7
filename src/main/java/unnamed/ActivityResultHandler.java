/*
 * Routes the results of several activity-result requests back into MainActivity, with kind, fixed
 * at construction, saying which request this handler serves and how onResult reads its argument.
 * Kinds 0 to 2 get a Boolean grant flag, kind 3 gets an ExtraPayload, and every other kind gets a
 * Uri that may be null. The grant kinds branch on state MainActivity stored before asking
 * (pendingState or pendingPermissionMode). They either carry on with that state or report the
 * refusal in the matching status line, dialog and toast. Kind 3 leads to the bubble or a reload,
 * and the Uri kind leads to shared-audio handling.
 */
package unnamed;

import android.net.Uri;
import android.provider.Settings;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

public final class ActivityResultHandler {
    /**
     * Picks the branch in onResult; any value outside 0 to 3 falls to the Uri branch, so it must
     * match the request the handler answers or the cast of the result fails.
     */
    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int i) {
        kind = i;
        activity = mainActivity;
    }

    /**
     * The argument's type depends on kind; a mismatched object raises ClassCastException at the
     * cast, and a null Boolean raises NullPointerException when unboxed.
     */
    public final void onResult(Object obj) {
        int i = kind;
        MainActivity mainActivity = activity;
        switch (i) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Both branches below dispatch on pendingState, and the grant path hands it to
                // applyRecognitionState unchanged.
                SessionMode state = mainActivity.pendingState;
                StopListeningState has = StopListeningState.INSTANCE;
                StartListeningState has2 = StartListeningState.INSTANCE;
                String formatString;
                if (booleanValue) {
                    // Example: with pendingState equal to StartListeningState.INSTANCE, a grant
                    // sets a TapStatus with the ready text on the main status and then resumes
                    // that state.
                    if (ArrayUtils.equalsNullSafe(state, has2)) {
                        formatString = mainActivity.formatString(R.string.status_microphone_ready);
                        mainActivity.updateStatus(new TapStatus(formatString));
                    } else if (state instanceof ConversationState) {
                        SpeakerConversationView speakerConversationView = mainActivity.conversationDialog;
                        if (speakerConversationView != null) {
                            speakerConversationView.showMessage(mainActivity.formatString(R.string.status_microphone_ready));
                        } else {
                            // throwUninitialized gets the field name; the throw null after it ends
                            // the branch abruptly even if that call were to return.
                            ArrayUtils.throwUninitialized("conversationDialog");
                            throw null;
                        }
                    } else {
                        // StopListeningState needs no message on grant; a state that is neither
                        // singleton nor a ConversationState stops at an assertion and is never
                        // applied.
                        if (!ArrayUtils.equalsNullSafe(state, has)) {
                            Preconditions.throwAssertionError();
                            return;
                        }
                    }
                    mainActivity.applyRecognitionState(mainActivity.pendingState);
                } else {
                    if (ArrayUtils.equalsNullSafe(state, has2)) {
                        formatString = mainActivity.formatString(R.string.speech_error_microphone_permission_needed);
                        mainActivity.updateStatus(new ErrorStatus(formatString));
                    } else if (state instanceof ConversationState) {
                        mainActivity.stopKeepAliveService();
                        SpeakerConversationView speakerConversationView2 = mainActivity.conversationDialog;
                        if (speakerConversationView2 != null) {
                            speakerConversationView2.showStatus(mainActivity.formatString(R.string.speech_error_microphone_permission_needed));
                        } else {
                            ArrayUtils.throwUninitialized("conversationDialog");
                            throw null;
                        }
                    } else {
                        if (ArrayUtils.equalsNullSafe(state, has)) {
                            StudioViewBuilder studioViewBuilder = mainActivity.studioLabDialog;
                            if (studioViewBuilder != null) {
                                StudioViewBuilder.setStatus(studioViewBuilder, mainActivity.formatString(R.string.speech_error_microphone_permission_needed), true, 4);
                            } else {
                                ArrayUtils.throwUninitialized("studioLabDialog");
                                throw null;
                            }
                        } else {
                            Preconditions.throwAssertionError();
                            return;
                        }
                    }
                    // Every handled refusal ends in this toast; the unknown-state branches return
                    // before reaching it.
                    mainActivity.showToast(mainActivity.formatString(R.string.toast_microphone_permission_needed));
                }
                return;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                int i2 = MainActivity.DEFAULT_MAX_RETRIES;
                // A grant opens the bubble; a refusal reloads the translation state with false and
                // toasts that the microphone permission is needed.
                if (booleanValue2) {
                    mainActivity.startBubble(true);
                } else {
                    mainActivity.reloadTranslationState(false);
                    mainActivity.showToast(mainActivity.formatString(R.string.toast_microphone_permission_needed));
                }
                return;
            case 2:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                UiMode pendingRequest = mainActivity.pendingPermissionMode;
                // Cleared before the switch, so each pending request is acted on at most once; if
                // no mode was pending, the result is ignored.
                mainActivity.pendingPermissionMode = null;
                if (pendingRequest != null) {
                    switch (pendingRequest) {
                        case Bubble:
                            if (booleanValue3) {
                                mainActivity.startBubble(true);
                            } else {
                                mainActivity.reloadTranslationState(false);
                            }
                            break;
                        case Conversation:
                            if (booleanValue3) {
                                mainActivity.applyRecognitionState(mainActivity.pendingState);
                            } else {
                                mainActivity.stopKeepAliveService();
                                mainActivity.releaseLibraryRegistration();
                                SpeakerConversationView speakerConversationView = mainActivity.conversationDialog;
                                // The error appears only while the conversation dialog is on
                                // screen; the keep-alive stop and the registration release happen
                                // either way.
                                if (speakerConversationView != null && speakerConversationView.isDialogShowing()) {
                                    SpeakerConversationView speakerConversationView3 = mainActivity.conversationDialog;
                                    if (speakerConversationView3 != null) {
                                        speakerConversationView3.showStatus(mainActivity.formatString(R.string.status_error_could_not_start_microphone));
                                    } else {
                                        ArrayUtils.throwUninitialized("conversationDialog");
                                        throw null;
                                    }
                                }
                            }
                            break;
                        default:
                            Preconditions.throwAssertionError();
                            break;
                    }
                }
                return;
            case 3:
                ExtraPayload extraPayload = (ExtraPayload) obj;
                int i3 = MainActivity.DEFAULT_MAX_RETRIES;
                // getClass only forces a null check on the payload; nothing else in it is read.
                extraPayload.getClass();
                // isListening works as a one-shot flag: it is cleared first, and only a result
                // that finds it set checks the overlay permission. Example: a second result with
                // the flag already false does nothing.
                if (mainActivity.isListening) {
                    mainActivity.isListening = false;
                    // Settings.canDrawOverlays reports whether the app may draw over other apps;
                    // without that permission the bubble is not started and the translation state
                    // is reloaded with false.
                    if (Settings.canDrawOverlays(mainActivity)) {
                        mainActivity.startBubble(true);
                    } else {
                        mainActivity.reloadTranslationState(false);
                        mainActivity.showToast(mainActivity.formatString(R.string.toast_overlay_permission_needed));
                    }
                }
                return;
            default:
                Uri uri = (Uri) obj;
                int i4 = MainActivity.DEFAULT_MAX_RETRIES;
                // A null Uri is ignored.
                if (uri != null) {
                    String displayName = mainActivity.getDisplayName(uri);
                    mainActivity.handleSharedAudio(uri, displayName, true);
                    StudioViewBuilder studioViewBuilder2 = mainActivity.studioLabDialog;
                    // The studio dialog shows the ready status only if it is on screen;
                    // handleSharedAudio runs first either way.
                    if (studioViewBuilder2 != null && studioViewBuilder2.isDialogShowing()) {
                        StudioViewBuilder studioViewBuilder3 = mainActivity.studioLabDialog;
                        if (studioViewBuilder3 != null) {
                            StudioViewBuilder.setStatus(studioViewBuilder3, mainActivity.formatString(R.string.studio_lab_status_ready), false, 6);
                        } else {
                            ArrayUtils.throwUninitialized("studioLabDialog");
                            throw null;
                        }
                    }
                }
                return;
        }
    }
}
