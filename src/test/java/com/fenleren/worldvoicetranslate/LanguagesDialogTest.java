package com.fenleren.worldvoicetranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

/** J2: choose languages in the Languages dialog, star one, restore the choice, swap on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LanguagesDialogTest {
    static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenleren.worldvoicetranslate", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Views under root whose text or content description is exactly the given string. */
    static List<View> find(View root, String label) {
        List<View> found = new ArrayList<>();
        collect(root, label, found);
        return found;
    }

    private static void collect(View view, String label, List<View> found) {
        if ((view instanceof TextView && label.contentEquals(((TextView) view).getText()))
                || label.contentEquals(String.valueOf(view.getContentDescription()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), label, found);
            }
        }
    }

    /** Taps the view, or its nearest clickable parent, as a finger on it would. */
    static void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        assertTrue("nothing to tap for " + view, target.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** The row of a language in the dialog's list with the given title, holding the name. */
    static View row(View dialogRoot, String listTitle, String languageName) {
        View card = (View) find(dialogRoot, listTitle).get(0).getParent();
        return (View) find(card, languageName).get(0).getParent().getParent();
    }

    static String text(Context context, int id, Object... args) {
        return context.getString(id, args);
    }

    /** A device with a speech recognition service on Wi-Fi. */
    static void device() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        network(NetworkCapabilities.TRANSPORT_WIFI);
    }

    static void network(int transport) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addTransportType(transport);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void chooseFavouriteRestoreAndSwap() {
        device();
        MainActivity activity = launch();
        View screen = activity.getWindow().getDecorView();
        String french = text(activity, R.string.language_french);
        String german = text(activity, R.string.language_german);

        // A phrase is heard and translated (Romanian to English) first, so the swap has texts to exchange.
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        tap(find(screen, text(activity, R.string.content_description_microphone)).get(0));
        Bundle results = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        heard.add("buna ziua");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        await(() -> find(screen, "[en] buna ziua").size() == 1);

        // The target card opens the dialog on the Target slot: pick French, star German.
        Dialog dialog = openLanguages(find(screen, text(activity, R.string.label_target)).get(0));
        View panel = dialog.getWindow().getDecorView();
        tap(find(row(panel, text(activity, R.string.all_languages_title), french), text(activity, R.string.action_use_target)).get(0));
        tap(find(panel, text(activity, R.string.accessibility_add_favorite, german)).get(0));
        assertEquals(text(activity, R.string.toast_language_added_to_favorites, german), ShadowToast.getTextOfLatestToast());
        // The dialog is rebuilt: German stands under Favourite languages, French under Recently used.
        row(panel, text(activity, R.string.favorite_languages_title), german);
        row(panel, text(activity, R.string.recently_used_title), french);
        // Choosing a new target translates the heard text again.
        await(() -> find(screen, "[fr] buna ziua").size() == 1);

        SharedPreferences prefs = activity.getSharedPreferences("world_voice_translate_storage", Context.MODE_PRIVATE);
        assertEquals("ro-RO", prefs.getString("selected_source_language_tag", null));
        assertEquals("fr-FR", prefs.getString("selected_target_language_tag", null));
        assertTrue(prefs.getString("favorite_language_tags", "").contains("de"));
        assertTrue(prefs.getString("recent_language_tags", "").contains("fr"));
        dialog.dismiss();

        // A new activity restores the choice: French on the target card, German a favourite, French a recent.
        MainActivity again = launch();
        assertEquals(1, find(again.getWindow().getDecorView(), french).size());
        Dialog restored = openLanguages(find(again.getWindow().getDecorView(), text(activity, R.string.label_target)).get(0));
        row(restored.getWindow().getDecorView(), text(activity, R.string.favorite_languages_title), german);
        row(restored.getWindow().getDecorView(), text(activity, R.string.recently_used_title), french);
        // The Source slot turns the rows' buttons to "Use as source".
        tap(find(restored.getWindow().getDecorView(), text(activity, R.string.label_source)).get(0));
        assertTrue(find(restored.getWindow().getDecorView(), text(activity, R.string.action_use_target)).isEmpty());
        assertFalse(find(restored.getWindow().getDecorView(), text(activity, R.string.action_use_source)).isEmpty());
        restored.dismiss();

        // Swap on the main screen swaps the languages and the texts, then translates the former
        // translation again.
        tap(find(screen, text(activity, R.string.action_swap_languages)).get(0));
        assertEquals("fr-FR", prefs.getString("selected_source_language_tag", null));
        assertEquals("ro-RO", prefs.getString("selected_target_language_tag", null));
        await(() -> find(screen, "[ro] [fr] buna ziua").size() == 1);
    }

    /** Taps the view and waits for the Languages dialog, which opens once the downloaded models are read. */
    static Dialog openLanguages(View view) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(view);
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static void await(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
