package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Receives the set of translation models on the device, records which languages have theirs
 * (activity.blockedKeys, read by isUnblocked and the languages dialog), then runs the action that
 * waited for it. Kind 1 is the only kind.
 */
public final class ConversationCallback implements Function1 {
    public final MainActivity activity;
    public final Action action;
    public final int kind;

    public ConversationCallback(MainActivity activity, Action action, int kind) {
        this.activity = activity;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object models) {
        MainActivity host = this.activity;
        HashSet<String> downloaded = new HashSet<>();
        for (Object model : (Iterable) models) {
            String name = model instanceof BaseTranslateKey ? ((BaseTranslateKey) model).channelId : String.valueOf(model);
            downloaded.add(languageOf(name));
        }
        Set keys = host.blockedKeys;
        keys.clear();
        Iterator iterator = host.languages.iterator();
        while (iterator.hasNext()) {
            Language language = (Language) iterator.next();
            if (downloaded.contains(languageOf(language.code))) {
                keys.add(language.modelId());
                keys.add(language.modelId());
            }
        }
        this.action.invoke();
        return kotlin.Unit.INSTANCE;
    }

    /** "ro-RO", "ro_RO" and "ro" all stand for the model "ro". */
    public static String languageOf(String tag) {
        return Locale.forLanguageTag(tag.trim().replace('_', '-')).getLanguage();
    }
}
