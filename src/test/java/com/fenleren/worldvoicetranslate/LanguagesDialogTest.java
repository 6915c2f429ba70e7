package com.fenleren.worldvoicetranslate;

import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkCapabilities;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Choose languages in the Languages dialog, star one, restore the choice, swap on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LanguagesDialogTest {
    /** The row of a language in the dialog's list with the given title, holding the name. */
    static View row(View dialogRoot, String listTitle, String languageName) {
        View card = (View) findAll(dialogRoot, listTitle).get(0).getParent();
        return (View) findAll(card, languageName).get(0).getParent().getParent();
    }

    static String text(Context context, int id, Object... args) {
        return context.getString(id, args);
    }

    @Test
    public void chooseFavouriteRestoreAndSwap() {
        recognizerInstalled();
        network(NetworkCapabilities.TRANSPORT_WIFI);
        MainActivity activity = launch();
        View screen = activity.getWindow().getDecorView();
        String french = text(activity, R.string.language_french);
        String german = text(activity, R.string.language_german);

        // A phrase is heard and translated (Romanian to English) first, so the swap has texts to exchange.
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        click(findAll(screen, text(activity, R.string.content_description_microphone)).get(0));
        hear("buna ziua");
        await(() -> findAll(screen, "[en] buna ziua").size() == 1);

        // The target card opens the dialog on the Target slot: pick French, star German.
        Dialog dialog = openLanguages(findAll(screen, text(activity, R.string.label_target)).get(0));
        View panel = dialog.getWindow().getDecorView();
        click(findAll(row(panel, text(activity, R.string.all_languages_title), french), text(activity, R.string.action_use_target)).get(0));
        click(findAll(panel, text(activity, R.string.accessibility_add_favorite, german)).get(0));
        assertEquals(text(activity, R.string.toast_language_added_to_favorites, german), ShadowToast.getTextOfLatestToast());
        // The dialog is rebuilt: German stands under Favourite languages, French under Recently used.
        row(panel, text(activity, R.string.favorite_languages_title), german);
        row(panel, text(activity, R.string.recently_used_title), french);
        // Choosing a new target translates the heard text again.
        await(() -> findAll(screen, "[fr] buna ziua").size() == 1);

        SharedPreferences prefs = activity.getSharedPreferences("world_voice_translate_storage", Context.MODE_PRIVATE);
        assertEquals("ro-RO", prefs.getString("selected_source_language_tag", null));
        assertEquals("fr-FR", prefs.getString("selected_target_language_tag", null));
        assertTrue(prefs.getString("favorite_language_tags", "").contains("de"));
        assertTrue(prefs.getString("recent_language_tags", "").contains("fr"));
        dialog.dismiss();

        // A new activity restores the choice: French on the target card, German a favourite, French a recent.
        MainActivity again = launch();
        assertEquals(1, findAll(again.getWindow().getDecorView(), french).size());
        Dialog restored = openLanguages(findAll(again.getWindow().getDecorView(), text(activity, R.string.label_target)).get(0));
        row(restored.getWindow().getDecorView(), text(activity, R.string.favorite_languages_title), german);
        row(restored.getWindow().getDecorView(), text(activity, R.string.recently_used_title), french);
        // The Source slot turns the rows' buttons to "Use as source".
        click(findAll(restored.getWindow().getDecorView(), text(activity, R.string.label_source)).get(0));
        assertTrue(findAll(restored.getWindow().getDecorView(), text(activity, R.string.action_use_target)).isEmpty());
        assertFalse(findAll(restored.getWindow().getDecorView(), text(activity, R.string.action_use_source)).isEmpty());
        restored.dismiss();

        // Swap on the main screen swaps the languages and the texts, then translates the former
        // translation again.
        click(findAll(screen, text(activity, R.string.action_swap_languages)).get(0));
        assertEquals("fr-FR", prefs.getString("selected_source_language_tag", null));
        assertEquals("ro-RO", prefs.getString("selected_target_language_tag", null));
        await(() -> findAll(screen, "[ro] [fr] buna ziua").size() == 1);
    }
}
