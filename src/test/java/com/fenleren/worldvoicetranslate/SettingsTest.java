/*
 * Tests the speech-speed slider and the Settings dialog against MainActivity's real views and the
 * preferences file world_voice_translate_storage. The first test moves the slider and checks the
 * rate that reaches TextToSpeech. It flips four toggles and checks what lands in preferences and
 * in the stored history, then launches a second activity that must read every value back. The
 * second test checks that a key press on the slider, with no drag, is saved too.
 */
package com.fenleren.worldvoicetranslate;

import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import unnamed.ThemedSeekBar;
import unnamed.TriStateSwitch;

/**
 * The speech-speed slider and the Settings dialog as MainActivity builds them. Every toggle
 * is flipped by a tap on its row, saved, and read back by a second activity; the slider's speed
 * reaches the platform TextToSpeech; turning Save history off clears the stored history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsTest {
    @Before
    public void keyStore() {
        installKeyStore();
    }

    /**
     * Takes the view that clickable returns for the title's view and reads the first
     * TriStateSwitch under it; isChecked is that toggle's state.
     */
    static boolean switchOf(View settings, String title) {
        return first(clickable(find(settings, title)), TriStateSwitch.class).isChecked();
    }

    /** The rate the platform engine would send with the next utterance (100 = normal speed). */
    static int ttsRate(MainActivity activity) {
        // TextToSpeech.setSpeechRate stores the rate in the private mParams bundle as an int,
        // speed × 100, so reflection reads it there; a missing KEY_PARAM_RATE counts as 100.
        TextToSpeech tts = activity.voicePlaybackController.tts;
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        return params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE, 100);
    }

    static void tap(View view, float fraction) {
        // x is the fraction of the width inside the padding, counted from the left padding: width
        // 1000 with paddings 50 and 50 and fraction 0.9 gives 50 + 0.9 × 900 = 860. y is the
        // vertical middle.
        float x = view.getPaddingLeft() + fraction * (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
        float y = view.getHeight() / 2f;
        touch(view, x, y);
    }

    @Test
    public void settingsAreSavedAppliedAndReadBack() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = launchWithSpeech();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS");
        SharedPreferences prefs = activity.getSharedPreferences("world_voice_translate_storage", 0);

        // The slider: a tap near its fast end sets the speed the platform voice gets at once.
        ThemedSeekBar slider = first(activity.getWindow().getDecorView(), ThemedSeekBar.class);
        // Before any change the engine would use the normal rate.
        assertEquals(100, ttsRate(activity));
        tap(slider, 0.9f);
        int progress = slider.getProgress();
        // A range is checked, not one value, because where the tap lands depends on the bar's
        // measured width and padding.
        assertTrue("progress " + progress, progress > 80 && progress < 100);
        // Speed is 0.5 + progress/100: progress 90 gives 1.4 and rate 140, and progress 0 gives
        // 0.5 and rate 50.
        int rate = Math.round((0.5f + progress / 100f) * 100f);
        assertEquals(rate, ttsRate(activity));
        // speech_rate keeps the float speed (rate 140 is stored near 1.4); the 0.006 tolerance
        // absorbs rounding between the two.
        assertEquals(rate / 100f, prefs.getFloat("speech_rate", 1f), 0.006f);

        View settings = openSettings(activity);
        String auto = activity.getString(R.string.settings_auto_voice_playback);
        String history = activity.getString(R.string.settings_save_history);
        String wifi = activity.getString(R.string.settings_wifi_model_downloads);
        String bubble = activity.getString(R.string.settings_floating_bubble);
        // Defaults: auto playback on, history, Wi-Fi downloads and bubble off.
        assertTrue(switchOf(settings, auto));
        assertFalse(switchOf(settings, history));
        assertFalse(switchOf(settings, wifi));
        assertFalse(switchOf(settings, bubble));

        click(settings, auto);
        click(settings, wifi);
        click(settings, bubble);
        // History is flipped last, so the save_history check follows its own tap.
        click(settings, history);
        assertTrue(prefs.getBoolean("save_history", false));

        // A translation is kept while history is on, and turning it off clears it everywhere.
        activity.saveToHistory(activity.getSourceLanguage(), activity.getTargetLanguage(), "good morning", "buna dimineata");
        assertEquals(1, activity.translationHistory.size());
        assertNotNull(prefs.getString("history_entries_encrypted_v1", null));
        // Turning history off must empty the in-memory list and remove the stored key.
        click(settings, history);
        assertFalse(prefs.getBoolean("save_history", true));
        assertTrue(activity.translationHistory.isEmpty());
        assertNull(prefs.getString("history_entries_encrypted_v1", null));
        // Turned back on, so the second activity is expected to read history as on.
        click(settings, history);

        // A new activity reads every choice back.
        MainActivity next = launchWithSpeech();
        // The new activity must restore both the slider position and the engine rate from the
        // saved speed.
        assertEquals(progress, first(next.getWindow().getDecorView(), ThemedSeekBar.class).getProgress());
        assertEquals(rate, ttsRate(next));
        View again = openSettings(next);
        // Auto playback was flipped once from on, so it reads back off; the other three were
        // flipped from off.
        assertFalse(switchOf(again, auto));
        assertTrue(switchOf(again, history));
        assertTrue(switchOf(again, wifi));
        assertTrue(switchOf(again, bubble));
    }

    @Test
    public void speedSetWithoutDragIsSaved() {
        MainActivity activity = launchWithSpeech();
        ThemedSeekBar slider = first(activity.getWindow().getDecorView(), ThemedSeekBar.class);
        int progress = slider.getProgress();
        // DPAD_RIGHT moves the bar by its key increment with no touch at all; relaunching must
        // give the same engine rate, so a key-driven change is saved as well.
        slider.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(slider.getProgress() > progress);
        assertEquals(ttsRate(activity), ttsRate(launchWithSpeech()));
    }
}
