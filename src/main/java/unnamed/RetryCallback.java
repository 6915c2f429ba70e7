package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import kotlin.jvm.functions.Function1;

/**
 * Receives the translation of one request: shows it (studio or main screen, by constructor), saves
 * it to history and speaks it when auto-play is on. A result of a request that is no longer current
 * is dropped.
 */
public final class RetryCallback implements Function1 {
    public final MainActivity activity;
    public final String text;
    public final Language source;
    public final Language target;
    public final int requestId;
    public final boolean studio;

    /** For the studio's text. */
    public RetryCallback(MainActivity activity, String text, Language source, Language target, int requestId) {
        this.activity = activity;
        this.text = text;
        this.source = source;
        this.target = target;
        this.requestId = requestId;
        this.studio = true;
    }

    /** For the main screen's recognized text. */
    public RetryCallback(MainActivity activity, Language source, Language target, String text, int requestId) {
        this.activity = activity;
        this.text = text;
        this.source = source;
        this.target = target;
        this.requestId = requestId;
        this.studio = false;
    }

    @Override
    public final Object invoke(Object result) {
        String translation = (String) result;
        MainActivity host = this.activity;
        if (this.studio) {
            if (!MainActivity.isActiveStudioDialog(this.requestId, host)) {
                return kotlin.Unit.INSTANCE;
            }
            host.studioTranslatedText = translation;
            StudioViewBuilder dialog = host.studioLabDialog;
            if (dialog == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
            dialog.updateOriginalAndTranslation(this.text, translation);
            host.saveToHistory(this.source, this.target, this.text, translation);
            StudioViewBuilder.setStatus$default(dialog, host.formatString(R.string.status_done), false, 2);
        } else {
            if (!MainActivity.isCurrentStudioRequest(this.requestId, host)) {
                return kotlin.Unit.INSTANCE;
            }
            host.translatedText = translation;
            host.setTranslationText(translation, true);
            host.saveToHistory(this.source, this.target, this.text, translation);
            host.updateStatus(new DoneStatus(host.formatString(R.string.status_done)));
        }
        // The pair's models translated this, so both are on the device now (isUnblocked reads the
        // set, and Wi-Fi-only downloads must not block a pair that needs no download).
        if (!this.source.code.equals(this.target.code)) {
            host.blockedKeys.add(this.source.modelId());
            host.blockedKeys.add(this.target.modelId());
        }
        if (host.settings.autoSpeak) {
            host.replayText(translation, this.target.locale, this.target.displayName(host));
        }
        return kotlin.Unit.INSTANCE;
    }
}
