/*
 * Drives MainActivity under Robolectric to check how translation models are fetched, listed,
 * refused and deleted, reading the model files straight from the files directory. Each test calls
 * start first, which installs a recognizer, sets the network and saves the language pair and
 * Wi-Fi-only setting before launching, so activity and screen exist only after it. The helpers
 * find views by the text of string resources and climb parents to reach headers, cards and rows.
 * The tests then wait on background work with await and check both the visible states and the
 * files on disk.
 */
package com.fenleren.worldvoicetranslate;

import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The header's refresh prepares the pair's translation models; the model checks of languages and refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class TranslationModelsTest {
    /**
     * Set by start; text, model and every view helper read it, so start must run before any of
     * them.
     */
    private MainActivity activity;
    private View screen;

    /** Settings saved earlier, then the app from the launcher on a device with speech, on the given network. */
    private void start(int transport, boolean wifiOnly, String sourceTag, String targetTag) {
        // Recognizer and network go in before the launch so the activity sees them from its first
        // start.
        recognizerInstalled();
        network(transport);
        // commit writes synchronously, so the saved pair and Wi-Fi-only flag are in place before
        // the launch two lines down.
        RuntimeEnvironment.getApplication().getSharedPreferences("world_voice_translate_storage", Context.MODE_PRIVATE).edit()
                .putBoolean("wifi_only_model_downloads", wifiOnly)
                .putString("selected_source_language_tag", sourceTag)
                .putString("selected_target_language_tag", targetTag).commit();
        activity = launch();
        screen = activity.getWindow().getDecorView();
    }

    /**
     * Resolves a string resource with format arguments, so assertions compare against the exact
     * text the app shows.
     */
    private String text(int id, Object... args) {
        return activity.getString(id, args);
    }

    private File model(String language) {
        // For example, model("ro") is files/mlkit_translate_models/ro.model; the tests only check
        // whether it exists or is a file.
        return new File(new File(activity.getFilesDir(), "mlkit_translate_models"), language + ".model");
    }

    /** The header's first icon, the refresh button, beside the app's name. */
    private void tapRefresh() {
        // Starts at the first view showing the app name and climbs one parent at a time until a
        // container has a clickable ImageView as a direct child.
        View view = findAll(screen, text(R.string.app_name)).get(0);
        ViewGroup header = (ViewGroup) view.getParent();
        while (firstIcon(header) == null) {
            header = (ViewGroup) header.getParent();
        }
        click(firstIcon(header));
    }

    /**
     * Looks at direct children only, in order, and returns the first ImageView with a click
     * listener; the null it returns otherwise makes tapRefresh climb another level.
     */
    private static View firstIcon(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView && group.getChildAt(i).hasOnClickListeners()) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    /** The drawer's Languages item opens the dialog; returns the language's row in the Downloaded models card. */
    private View modelRow(Dialog dialog, String languageName) {
        View panel = dialog.getWindow().getDecorView();
        // The title's parent is taken as the card, and the language name's grandparent as its row,
        // so state and button texts are matched inside that one row; get(0) throws when a text is
        // absent.
        View card = (View) findAll(panel, text(R.string.downloaded_models_title)).get(0).getParent();
        return (View) findAll(card, languageName).get(0).getParent().getParent();
    }

    private Dialog openFromDrawer() {
        openMenu(activity);
        // openLanguages waits until a new dialog is showing, since the dialog opens only after the
        // downloaded models are read.
        return openLanguages(findAll(screen, text(R.string.drawer_languages)).get(0));
    }

    private void speak(String phrase) {
        // The permission is granted before the tap so the microphone starts a recognition session,
        // which hear then answers with the phrase.
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        click(findAll(screen, text(R.string.content_description_microphone)).get(0));
        hear(phrase);
    }

    @Test
    public void refreshDownloadsThePairsModels() {
        // Wi-Fi is present and Wi-Fi-only is on, so downloads are allowed; the pair is Romanian to
        // French, so English must stay absent.
        start(NetworkCapabilities.TRANSPORT_WIFI, true, "ro-RO", "fr-FR");
        assertFalse(model("ro").exists());
        tapRefresh();
        // Downloads run on real threads; this waits until exactly one view shows the done status.
        await(() -> findAll(screen, text(R.string.status_done)).size() == 1);
        assertTrue(model("ro").isFile());
        assertTrue(model("fr").isFile());
        assertFalse(model("en").exists());

        // The dialog's rows must match the disk: downloaded with Delete for the pair, not
        // downloaded with Download for English.
        Dialog dialog = openFromDrawer();
        View romanian = modelRow(dialog, text(R.string.language_romanian));
        assertEquals(1, findAll(romanian, text(R.string.model_state_downloaded)).size());
        assertEquals(1, findAll(romanian, text(R.string.action_delete)).size());
        assertEquals(1, findAll(modelRow(dialog, text(R.string.language_french)), text(R.string.model_state_downloaded)).size());
        View english = modelRow(dialog, text(R.string.language_english));
        assertEquals(1, findAll(english, text(R.string.model_state_not_downloaded)).size());
        assertEquals(1, findAll(english, text(R.string.action_download)).size());
    }

    @Test
    public void modelsPreparedOnWifiServeOnMobileData() {
        start(NetworkCapabilities.TRANSPORT_WIFI, true, "ro-RO", "en-US");
        tapRefresh();
        await(() -> findAll(screen, text(R.string.status_done)).size() == 1);
        // The switch to mobile data comes only after both models are on disk, so the translation
        // must work without a new download.
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        speak("salut, ce mai faci");
        // The "[en] " prefix marks the phrase as translated into English.
        await(() -> findAll(screen, "[en] salut, ce mai faci").size() == 1);
    }

    @Test
    public void refreshRefusesOneLanguageOnBothSides() {
        // Both sides were left on English (e.g. by the floating bubble's language panel).
        start(NetworkCapabilities.TRANSPORT_WIFI, false, "en-US", "en-US");
        tapRefresh();
        // Waits for the latest toast to be the refusal, then checks that nothing was fetched for
        // English.
        await(() -> text(R.string.toast_choose_two_different_languages).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(model("en").exists());
    }

    @Test
    public void wifiOnlyDownloadsWaitForWifi() {
        // Mobile data with Wi-Fi-only on, so every model download must be held back.
        start(NetworkCapabilities.TRANSPORT_CELLULAR, true, "ro-RO", "en-US");
        String wifiRequired = text(R.string.model_state_wifi_required);
        // The header's refresh says Wi-Fi is needed and fetches nothing.
        tapRefresh();
        // Checked right after the tap, without awaiting, so the Wi-Fi message is already shown
        // once the main looper is idle.
        assertEquals(1, findAll(screen, wifiRequired).size());
        // So does a language's Download button in the Downloaded models card, which then shows it blocked.
        Dialog dialog = openFromDrawer();
        click(findAll(modelRow(dialog, text(R.string.language_german)), text(R.string.action_download)).get(0));
        await(() -> findAll(modelRow(dialog, text(R.string.language_german)), wifiRequired).size() == 1);
        // list() gives null when the models folder was never made; both null and an empty folder
        // count as nothing fetched.
        assertEquals(0, new File(activity.getFilesDir(), "mlkit_translate_models").list() == null ? 0
                : new File(activity.getFilesDir(), "mlkit_translate_models").list().length);
    }

    @Test
    public void downloadWithNoNetworkFails() {
        start(NetworkCapabilities.TRANSPORT_WIFI, false, "ro-RO", "en-US");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi-only off, the missing active network, not the Wi-Fi rule, is what makes the
        // German download fail.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        Dialog dialog = openFromDrawer();
        click(findAll(modelRow(dialog, text(R.string.language_german)), text(R.string.action_download)).get(0));
        await(() -> findAll(modelRow(dialog, text(R.string.language_german)), text(R.string.model_state_failed)).size() == 1);
        assertFalse(model("de").exists());
    }

    @Test
    public void deletingAModelInUse() {
        start(NetworkCapabilities.TRANSPORT_WIFI, false, "ro-RO", "en-US");
        // No refresh ran, so the English model exists afterwards only because translating the
        // phrase fetched it.
        speak("buna ziua");
        await(() -> findAll(screen, "[en] buna ziua").size() == 1);
        assertTrue(model("en").isFile());

        // The target's model goes while the pair's translator holds it.
        Dialog dialog = openFromDrawer();
        click(findAll(modelRow(dialog, text(R.string.language_english)), text(R.string.action_delete)).get(0));
        await(() -> findAll(modelRow(dialog, text(R.string.language_english)), text(R.string.model_state_not_downloaded)).size() == 1);
        assertFalse(model("en").exists());
        // Deleting the model leaves the header's done status as it was.
        assertEquals(1, findAll(screen, text(R.string.status_done)).size());
        dialog.dismiss();

        // The next phrase fetches the model again and is translated.
        speak("multumesc");
        await(() -> findAll(screen, "[en] multumesc").size() == 1);
        assertTrue(model("en").isFile());
    }
}
