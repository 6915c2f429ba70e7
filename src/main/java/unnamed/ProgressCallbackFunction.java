/*
 * Receives the outcome of an asynchronous step and hands it to MainActivity.applyTranslationResult
 * for the stored session. The constructor chosen fixes the mode. In mode 0, invoke treats its
 * argument as text, runs it through ContentHub.buildMatch with the config and label, and passes on
 * the resulting text, success flag and status. In mode 1, invoke treats its argument as an
 * exception and reports a failure.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Callback of a translation request: mode 0 applies the translated text, mode 1 applies a
 * failure with the original label.
 */
public final class ProgressCallbackFunction implements Function1 {
    public final int mode;
    public final Speaker callback;
    public final MainActivity messageTexts;
    public final ModelConfig config;
    public final String label;
    public final int sessionId;

    /**
     * Takes the activity first; the ModelConfig parameter is named messageTexts but is stored in
     * config.
     */
    public ProgressCallbackFunction(MainActivity activity, ModelConfig messageTexts, String label, int sessionId, Speaker callback) {
        this.mode = 0;
        this.messageTexts = activity;
        this.config = messageTexts;
        this.label = label;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.mode) {
            case 0: {
                String text = (String) object;
                // buildMatch turns config, label and the incoming text into the text, success flag
                // and status that are passed on.
                DownloadResult outcome = ContentHub.buildMatch(this.config, this.label, text);
                MainActivity.applyTranslationResult(this.sessionId, this.messageTexts, this.callback,
                        outcome.text, outcome.success, outcome.status);
                return Unit.INSTANCE;
            }
            default: {
                Exception error = (Exception) object;
                // The exception is not passed on; the unchanged label and config.score stand in
                // for the result.
                MainActivity.applyTranslationResult(this.sessionId, this.messageTexts, this.callback,
                        this.label, false, this.config.score);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Takes the same values as the first constructor in a different parameter order, and that
     * order alone selects mode 1.
     */
    public ProgressCallbackFunction(String label, ModelConfig config, int sessionId, MainActivity activity, Speaker callback) {
        this.mode = 1;
        this.label = label;
        this.config = config;
        this.sessionId = sessionId;
        this.messageTexts = activity;
        this.callback = callback;
    }
}
