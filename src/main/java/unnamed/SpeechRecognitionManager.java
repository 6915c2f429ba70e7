/*
 * Manages a single Android SpeechRecognizer, creating it lazily and recreating it when the
 * on-device preference changes, and starts recognition sessions with a free-form recognize intent.
 * sessionId is a counter bumped by every start, cancel and release. Each listener gets the id of
 * its own session, and access$isCurrentSession lets callbacks from older sessions be dropped.
 * errorMessage turns SpeechRecognizer error codes into localized text, and
 * access$extractBestResult reduces a results bundle to one string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.fenleren.worldvoicetranslate.R;

import java.util.List;

public final class SpeechRecognitionManager {
    public final Context context;
    /**
     * Null until getRecognizer first creates one, and again after release.
     */
    public SpeechRecognizer recognizer;
    /**
     * Whether the current recognizer was created on-device; getRecognizer compares it with the
     * requested preference.
     */
    public boolean onDevice;
    public long sessionId;

    public SpeechRecognitionManager(Context context) {
        this.context = context;
    }

    /**
     * Codes 1 to 15 correspond to the SpeechRecognizer ERROR_ constants; any other code, such as
     * 42, gets the generic message with the number filled in.
     */
    public static final String errorMessage(SpeechRecognitionManager androidSpeechRecognizer, int i) {
        Context context = androidSpeechRecognizer.context;
        switch (i) {
            case 1:
                return context.getString(R.string.speech_error_network_timeout);
            case 2:
                return context.getString(R.string.speech_error_network);
            case 3:
                return context.getString(R.string.speech_error_audio);
            case 4:
                return context.getString(R.string.speech_error_server);
            case 5:
                return context.getString(R.string.speech_error_cancelled);
            case 6:
                return context.getString(R.string.speech_error_no_speech_detected);
            case 7:
                return context.getString(R.string.speech_error_no_match);
            case 8:
                return context.getString(R.string.speech_error_recognizer_busy);
            case 9:
                return context.getString(R.string.speech_error_microphone_permission_needed);
            case 10:
                return context.getString(R.string.speech_error_too_many_requests);
            case 11:
                return context.getString(R.string.speech_error_server_disconnected);
            case 12:
                return context.getString(R.string.speech_error_language_not_supported);
            case 13:
                return context.getString(R.string.speech_error_language_unavailable);
            case 14:
                return context.getString(R.string.speech_error_cannot_check_support);
            case 15:
                return context.getString(R.string.speech_error_cannot_listen_to_download_events);
            default:
                return context.getString(R.string.speech_error_generic_with_code, Integer.valueOf(i));
        }
    }

    // Bumping the session id makes callbacks of the previous session stale
    public final void cancelListening() {
        // Bumping comes before the cancel, so callbacks produced by the cancel already carry a
        // stale id.
        this.sessionId++;
        SpeechRecognizer current = this.recognizer;
        if(current != null) {
            current.cancel();
        }
    }

    public final void release() {
        // Invalidates the running session first, then cancels and destroys the recognizer.
        this.sessionId++;
        SpeechRecognizer current = this.recognizer;
        if(current != null) {
            current.cancel();
        }

        current = this.recognizer;
        if(current != null) {
            current.destroy();
        }

        // Clearing both fields makes the next getRecognizer build a fresh recognizer whatever the
        // preference is.
        this.recognizer = null;
        this.onDevice = false;
    }

    /**
     * Reuses the current recognizer only when its kind matches preferOffline; otherwise the old
     * one is cancelled and destroyed first. For example, a cloud recognizer asked for with true is
     * destroyed and replaced by an on-device one.
     */
    public final SpeechRecognizer getRecognizer(boolean preferOffline) {
        SpeechRecognizer current = this.recognizer;
        if(current != null && this.onDevice == preferOffline) {
            return current;
        } else {
            if(current != null) {
                current.cancel();
            }

            current = this.recognizer;
            if(current != null) {
                current.destroy();
                // Cleared right after destroy, so if creation below throws, no destroyed
                // recognizer is left in the field.
                this.recognizer = null;
            }

            Context context = this.context;
            if(preferOffline) {
                // createOnDeviceSpeechRecognizer exists only from API 31 (S); on older devices
                // this throws after the old recognizer is already gone.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    throw new UnsupportedOperationException("On-device speech recognition requires Android 12 or newer");
                }

                current = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
            } else {
                current = SpeechRecognizer.createSpeechRecognizer(context);
            }

            this.recognizer = current;
            this.onDevice = preferOffline;
            return current;
        }
    }


    /**
     * Returns Unavailable when no recognition service exists, Failure on errors, Available
     * otherwise; creation errors are returned, never thrown.
     */
    public final Availability startListening(Language language, SpeechListener callback, boolean preferOffline) {
        if(!SpeechRecognizer.isRecognitionAvailable(this.context)) {
            return Unavailable.INSTANCE;
        } else {
            Object result;
            try {
                // The recognizer is always requested with false here; preferOffline reaches the
                // service only through the PREFER_OFFLINE extra below.
                result = this.getRecognizer(false);
            } catch (Throwable t) {
                // Any creation error, including Errors, is captured and returned as a Failure
                // rather than thrown.
                result = new ResultFailure(t);
            }

            Throwable failure = ResultUtils.exceptionOf(result);
            if(failure != null) {
                return new Failure(failure);
            }

            SpeechRecognizer recognizer = (SpeechRecognizer) result;
            // The new id is assigned before the listener is attached, so its callbacks match; for
            // example sessionId 4 becomes 5, and a later cancelListening moves it to 6, which
            // makes the listener's 5 stale.
            long sid = this.sessionId + 1;
            this.sessionId = sid;
            recognizer.setRecognitionListener(new RecognitionListenerAdapter(callback, sid, this));
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.LANGUAGE", language.tag);
            intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", language.tag);
            // Partial results are requested, while MAX_RESULTS 1 asks for only the top candidate.
            intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
            intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
            intent.putExtra("android.speech.extra.PREFER_OFFLINE", preferOffline);
            intent.putExtra("android.speech.extra.PROMPT", this.context.getString(R.string.speech_prompt));

            try {
                recognizer.startListening(intent);
                return Available.INSTANCE;
            } catch (Exception e) {
                long c = this.sessionId;
                // Bumps only if nothing else has advanced the id since, so any callbacks from the
                // failed start are treated as stale.
                if(sid == c) {
                    this.sessionId = c + 1;
                }

                return new Failure(e);
            }
        }
    }

    public static final boolean access$isCurrentSession(long sid, SpeechRecognitionManager androidSpeechRecognizer) {
        boolean current;
        if(sid == androidSpeechRecognizer.sessionId)
            current = true;
        else{
            current = false;
        }

        return current;
    }

    /**
     * A null bundle, a missing results list or an empty list all give an empty string; otherwise
     * the first match is passed through TextUtil.trim.
     */
    public static final String access$extractBestResult(SpeechRecognitionManager androidSpeechRecognizer,
                                                        Bundle bundle) {
        String best;
        if (bundle != null) {
            List matches = bundle.getStringArrayList("results_recognition");
            best = matches != null
                    ? (String) (matches.isEmpty() ? null : matches.get(0)) : null;
        } else {
            best = null;
        }

        String text = best != null ? TextUtil.trim(best).toString()
                : null;
        return text !=  null ? text : "";
    }

}
