/*
 * A bound function reference whose invoke chooses a behaviour by actionId. Ids 0 to 9 treat the
 * receiver as MainActivity and call its UI callbacks, returning Unit. Any other id treats the
 * receiver as AsrModelManager and returns whether the given file is installed. Every argument is
 * cast to the type its id expects, and the non-Boolean ones are null-checked.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.io.File;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class UiActionDispatcher extends FunctionReferenceBase implements Function1 {
    public final int actionId;

    public UiActionDispatcher(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2);
        this.actionId = i2;
    }

    // Each action id routes the argument to a different callback on the bound receiver.
    @Override
    public final Object invoke(Object obj) {
        int i = this.actionId;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                Speaker p0 = (Speaker) obj;
                p0.getClass();
                MainActivity mainActivity = (MainActivity) obj2;
                // This branch increments activeDialogId and cancels the scheduled check. It then
                // stops barge-in and pending speech before applying a new ConversationState that
                // wraps the speaker.
                mainActivity.activeDialogId++;
                mainActivity.cancelScheduledCheck();
                LiveBargeInController liveBargeInController = mainActivity.liveBargeInController;
                // An unset lateinit controller is reported through throwUninitialized, and nothing
                // else in this branch runs.
                if (liveBargeInController == null) {
                    ArrayUtils.throwUninitialized("liveBargeInController");
                    throw null;
                }
                liveBargeInController.stopBargeIn();
                SpeechController speechController = mainActivity.voicePlaybackController;
                if (speechController == null) {
                    ArrayUtils.throwUninitialized("voicePlaybackController");
                    throw null;
                }
                speechController.cancelPending();
                // backgroundServiceAllowed takes the current autoConversation value.
                mainActivity.backgroundServiceAllowed = mainActivity.autoConversation;
                mainActivity.applyState(new ConversationState(p0));
                return unit;
            case 1:
                HistoryEntry p02 = (HistoryEntry) obj;
                p02.getClass();
                MainActivity mainActivity2 = (MainActivity) obj2;
                mainActivity2.getClass();
                ValueHolder valueHolder = new ValueHolder();
                // A ValueHolder goes into the SpeakClickHandler passed to loadTranslations and is
                // read after that call returns. If storage is unavailable, a toast says so.
                if (!mainActivity2.loadTranslations(new SpeakClickHandler(valueHolder, p02, 2)).available) {
                    String string = mainActivity2.resolveString(R.string.toast_history_storage_unavailable);
                    mainActivity2.showToast(string);
                } else {
                    Boolean bool = (Boolean) valueHolder.value;
                    // When the holder is still null, no toast is shown. Otherwise true gives the
                    // added-to-favorites toast and false gives the removed one.
                    if (bool != null) {
                        mainActivity2.showToast(mainActivity2.resolveString(bool.booleanValue() ? R.string.toast_added_to_favorites : R.string.toast_removed_from_favorites));
                    }
                }
                return unit;
            case 2:
                String p03 = (String) obj;
                p03.getClass();
                MainActivity mainActivity3 = (MainActivity) obj2;
                mainActivity3.copyToClipboard(p03);
                return unit;
            case 3:
                HistoryEntry p04 = (HistoryEntry) obj;
                p04.getClass();
                MainActivity mainActivity4 = (MainActivity) obj2;
                mainActivity4.shareEntry(p04);
                return unit;
            case 4:
                HistoryEntry p05 = (HistoryEntry) obj;
                p05.getClass();
                MainActivity mainActivity5 = (MainActivity) obj2;
                // Ids 4 and 5 both call shareOrReplayAudio for the entry. They differ only in the
                // flag, true here and false in case 5.
                mainActivity5.shareOrReplayAudio(p05, true);
                return unit;
            case 5:
                HistoryEntry p06 = (HistoryEntry) obj;
                p06.getClass();
                MainActivity mainActivity6 = (MainActivity) obj2;
                mainActivity6.shareOrReplayAudio(p06, false);
                return unit;
            case 6:
                HistoryEntry p07 = (HistoryEntry) obj;
                p07.getClass();
                MainActivity mainActivity7 = (MainActivity) obj2;
                Language findLanguage = mainActivity7.findLanguage(p07);
                String str = p07.translatedText;
                Locale locale;
                // When no Language matches the entry, the translated text is replayed in the
                // device's default locale.
                if (findLanguage != null) {
                    locale = findLanguage.locale;
                } else {
                    locale = Locale.getDefault();
                }
                locale.getClass();
                mainActivity7.replayText(str, locale, p07.targetName);
                return unit;
            case 7:
                Language p08 = (Language) obj;
                p08.getClass();
                MainActivity mainActivity8 = (MainActivity) obj2;
                Set set = mainActivity8.pendingKeys;
                String str2 = p08.code;
                // Set.add returns false when the code is already present, and then the code is
                // removed instead. So each call toggles the language. Preferences are saved after
                // either outcome.
                if (set.add(str2)) {
                    mainActivity8.showToast(mainActivity8.resolveString(R.string.toast_language_added_to_favorites, p08.displayName(mainActivity8)));
                } else {
                    set.remove(str2);
                    mainActivity8.showToast(mainActivity8.resolveString(R.string.toast_language_removed_from_favorites, p08.displayName(mainActivity8)));
                }
                mainActivity8.savePreferences();
                return unit;
            case 8:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MainActivity mainActivity9 = (MainActivity) obj2;
                // true starts the bubble. false reloads translation state, sends the DISABLE
                // action to a service through ServiceLauncher and shows a toast.
                if (booleanValue) {
                    mainActivity9.getClass();
                    mainActivity9.startBubble(true);
                } else {
                    mainActivity9.reloadTranslationState(false);
                    ServiceLauncher.start(mainActivity9, "com.fenleren.worldvoicetranslate.bubble.DISABLE");
                    String string2 = mainActivity9.resolveString(R.string.toast_bubble_disabled);
                    mainActivity9.showToast(string2);
                }
                return unit;
            case 9:
                String p09 = (String) obj;
                p09.getClass();
                MainActivity mainActivity10 = (MainActivity) obj2;
                mainActivity10.getClass();
                // The text is trimmed before the blank check, so "  hi " is submitted as "hi".
                // Whitespace-only input gives the text-required toast, and the same message is set
                // as the studio dialog's status.
                String obj3 = TextUtil.trim(p09).toString();
                if (TextUtil.isBlank(obj3)) {
                    String string3 = mainActivity10.resolveString(R.string.toast_studio_text_required);
                    mainActivity10.showToast(string3);
                    StudioViewBuilder studioViewBuilder = mainActivity10.studioLabDialog;
                    if (studioViewBuilder == null) {
                        ArrayUtils.throwUninitialized("studioLabDialog");
                        throw null;
                    }
                    StudioViewBuilder.setStatus$default(studioViewBuilder, mainActivity10.resolveString(R.string.toast_studio_text_required), true, 4);
                } else {
                    mainActivity10.submitStudioText(obj3);
                }
                return unit;
            default:
                File p010 = (File) obj;
                p010.getClass();
                ((AsrModelManager) obj2).getClass();
                // This branch alone returns a Boolean. The AsrModelManager receiver is only
                // null-checked, because isInstalled is static.
                return AsrModelManager.isInstalled(p010);
        }
    }
}
