package unnamed;

import android.widget.TextView;

import com.fenleren.worldvoicetranslate.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * Small callbacks of the main screen, by kind: 0 formats the speed slider's position for
 * accessibility ("1.2x"); 1 and 2 keep the body views of the Original and Translation cards;
 * 3 takes the settings chosen in the Settings dialog, saves and applies them.
 */
public final class LambdaRef implements Function1 {
    public final MainActivity activity;
    public final int kind;

    public LambdaRef(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                return activity.formatSpeechSpeed(activity.fontSizeForProgress(((Integer) obj).intValue()));
            case 1:
                activity.originalBodyText = (TextView) obj;
                return Unit.INSTANCE;
            case 2:
                activity.translationBodyText = (TextView) obj;
                return Unit.INSTANCE;
            default:
                activity.updateTranslationState((TranslatorSettings) obj);
                return Unit.INSTANCE;
        }
    }
}
