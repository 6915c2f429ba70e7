package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import kotlin.jvm.functions.Function1;

/**
 * The live-translation session over the engine: translates the utterance being spoken while it
 * grows, keeps the newest translation of the current utterance so the final text can reuse it
 * (lookup), and drops whatever is still running when the utterance is cleared or stopped.
 */
public final class Pipeline {
    public final Handler handler;
    public final TranslationClient client;
    // Live preview on or off; off also means translatePartial does nothing.
    public boolean enabled = true;
    public boolean audioFocusEnabled = true;
    // Bumped whenever the current utterance is dropped; older results are ignored.
    public int utteranceId;
    public String currentKey;
    public String currentText;
    public String currentTranslation;
    public String pendingText;

    public Pipeline(Handler handler, TranslationClient client) {
        this.handler = handler;
        this.client = client;
    }

    /** Translates the current utterance and hands the translation to callback. */
    public final void translate(String text, Language source, Language target, Object callback) {
        request(text, source, target, callback, null);
    }

    /** Live preview of a partial transcript; failures go to onError. */
    public final void translatePartial(String text, Language source, Language target, Object onError) {
        if (!this.enabled) {
            return;
        }
        request(text, source, target, null, onError);
    }

    public final void request(String text, Language source, Language target, final Object callback, Object onError) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        final String trimmed = text.trim();
        String key = pairKey(source, target);
        if (key.equals(this.currentKey) && trimmed.equals(this.currentText) && this.currentTranslation != null) {
            final String known = this.currentTranslation;
            final int id = this.utteranceId;
            this.handler.postAtTime(() -> {
                if (id == this.utteranceId) {
                    TranslationClient.deliver(callback, known);
                }
            }, this, SystemClock.uptimeMillis());
            return;
        }
        this.pendingText = trimmed;
        this.client.translateDownloaded(trimmed, source, target,
                new Delivery(this, this.utteranceId, key, trimmed, callback, false),
                new Delivery(this, this.utteranceId, key, trimmed, onError, true));
    }

    /** The translation kept for this exact text and pair, or null. */
    public final String lookup(Language source, Language target, String text) {
        if (text == null || this.currentTranslation == null) {
            return null;
        }
        if (pairKey(source, target).equals(this.currentKey) && text.trim().equals(this.currentText)) {
            return this.currentTranslation;
        }
        return null;
    }

    public final void clearCurrentUtterance() {
        this.utteranceId++;
        this.currentKey = null;
        this.currentText = null;
        this.currentTranslation = null;
        this.pendingText = null;
    }

    /** Drops the current utterance and anything still queued for delivery. */
    public final void stop() {
        clearCurrentUtterance();
        this.handler.removeCallbacksAndMessages(this);
    }

    public final void stopAllPlayback() {
        stop();
    }

    /** With audio focus switched off, nothing kept for playback may be delivered any more. */
    public final void releaseAudioFocus() {
        stop();
    }

    /** Lets go of the current utterance once it has been looked up (and on teardown). */
    public final void release() {
        stop();
    }

    public static String pairKey(Language source, Language target) {
        return source.code + "->" + target.code;
    }

    /** Result or failure of one request, delivered only while its utterance is current. */
    public static final class Delivery implements Function1 {
        public final Pipeline pipeline;
        public final int utteranceId;
        public final String key;
        public final String text;
        public final Object callback;
        public final boolean failure;

        public Delivery(Pipeline pipeline, int utteranceId, String key, String text, Object callback, boolean failure) {
            this.pipeline = pipeline;
            this.utteranceId = utteranceId;
            this.key = key;
            this.text = text;
            this.callback = callback;
            this.failure = failure;
        }

        @Override
        public final Object invoke(Object value) {
            Pipeline owner = this.pipeline;
            if (this.utteranceId != owner.utteranceId) {
                return kotlin.Unit.INSTANCE;
            }
            if (!this.failure) {
                // A result for an older partial is kept only if no newer text is pending.
                if (this.text.equals(owner.pendingText)) {
                    owner.currentKey = this.key;
                    owner.currentText = this.text;
                    owner.currentTranslation = (String) value;
                }
            }
            if (this.callback != null) {
                TranslationClient.deliver(this.callback, value);
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}
