/*
 * Checks the Privacy & About dialog, the drawer's ways of closing, recreation and destruction,
 * restoring a saved studio audio URI, and the fallback from stored language tags, all through
 * MainActivity driven by Robolectric's ActivityController. Every test calls start, which first
 * tears down any activity still alive and then builds a fresh one from the launcher intent, so one
 * test may run several activities in turn. The @Before step prepares the device (recognizer, a US
 * voice, the microphone permission, Wi-Fi) before any activity exists. end runs again after each
 * test.
 */
package com.fenleren.worldvoicetranslate;

import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Privacy & About, the drawer and the activity's lifecycle, through the main screen
 * as the app builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLifecycleTest {
    private Application app;
    /**
     * Null until the first start; end uses it to tear down the current activity.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Reassigned after recreate, because the controller then holds a new MainActivity instance.
     */
    private MainActivity activity;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        recognizerInstalled();
        // Makes Locale.US report as available to ShadowTextToSpeech.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // Granted before any activity starts, so the activity already holds the permission when it
        // checks.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");

        // Wi-Fi, so the translation models can be fetched.
        network(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @After
    public void end() {
        // Skips teardown when no activity was started, or when the test already destroyed its
        // activity, as the recreation test does.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A non-null Bundle goes through setup(saved), which hands it to the create and restore steps
     * as a relaunch would; null gives a first launch.
     */
    private void start(Bundle saved) {
        // Ends the activity of an earlier start in the same test; onlyAContentStudioUriIsRestored
        // starts twice.
        end();
        controller = Robolectric.buildActivity(MainActivity.class, launcher());
        activity = (saved == null ? controller.setup() : controller.setup(saved)).visible().get();
        idle();
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    /**
     * Finds the text anywhere under the activity's decor view, so it serves both to see that a
     * text is shown and to see that the drawer item is gone.
     */
    private boolean shows(String text) {
        return find(screen(), text) != null;
    }

    /** Lets the drawer's open or close animations end. */
    private void settle() {
        // Advances the main looper's clock by 400 ms in one step, so posted animation frames and
        // their end callbacks run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Used as a probe: the test expects the History entry to be found only while the drawer is
     * shown.
     */
    private String drawerItem() {
        return activity.getString(R.string.drawer_history);
    }

    @Test
    public void privacyAndAboutShowsTheNoticesAsset() throws Exception {
        start(null);
        openMenu(activity);
        click(screen(), activity.getString(R.string.privacy_about_title));
        String notices;
        // The expected text is the whole asset, decoded as UTF-8; try-with-resources closes the
        // stream.
        try (InputStream stream = app.getAssets().open("THIRD_PARTY_NOTICES.md")) {
            notices = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The latest dialog must hold a view whose text is the entire notices file, not an
        // excerpt.
        assertNotNull(find(dialog, notices));
        assertNotNull(find(dialog, activity.getString(R.string.privacy_about_policy_not_configured)));
    }

    @Test
    public void menuOpensTheDrawerAndOverlayOrBackCloseIt() {
        start(null);
        openMenu(activity);
        settle();
        assertTrue(shows(drawerItem()));
        activity.drawerOverlay.performClick();
        settle();
        assertFalse(shows(drawerItem()));

        openMenu(activity);
        settle();
        assertTrue(shows(drawerItem()));
        // After Back the activity must not be finishing, so the drawer takes Back instead of the
        // activity ending.
        activity.onBackPressed();
        settle();
        assertFalse(shows(drawerItem()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recreationKeepsLanguagesAndTextsAndDestroyReleasesSpeech() throws Exception {
        start(null);
        // Swapping the default Romanian-to-English pair makes English the source and Romanian the
        // target, so the heard "good morning" is expected as "[ro] good morning".
        click(screen(), activity.getString(R.string.action_swap_languages));
        click(screen(), activity.getString(R.string.content_description_microphone));
        // The recognizer is created only after the microphone tap, so the test waits for an
        // instance before feeding it a result.
        await(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("good morning")));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        await(() -> shows("[ro] good morning"));

        // After recreate the swapped languages, the heard text and its translation must all come
        // back.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(activity.getString(R.string.language_english), activity.sourceLanguageText.getText().toString());
        assertEquals(activity.getString(R.string.language_romanian), activity.targetLanguageText.getText().toString());
        assertTrue(shows("good morning"));
        await(() -> shows("[ro] good morning"));

        // Listening again, then the activity ends for good: the recognizer and the voice are released.
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        click(screen(), activity.getString(R.string.content_description_microphone));
        // Waits for a new recognizer instance, so the one captured next belongs to this second
        // listen.
        await(() -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != before);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Only destroy is followed by checks: the last recognizer must be destroyed and the last
        // TextToSpeech shut down.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(recognizer).isDestroyed());
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void onlyAContentStudioUriIsRestored() {
        Bundle saved = new Bundle();
        saved.putString("state_studio_audio_uri", "content://media/external/audio/media/7");
        start(saved);
        assertEquals(Uri.parse("content://media/external/audio/media/7"), activity.studioAudioUri);

        // Reuses the same Bundle; start tears down the first activity before building the second.
        saved.putString("state_studio_audio_uri", "file:///sdcard/Music/talk.wav");
        start(saved);
        assertNull(activity.studioAudioUri);
    }

    /**
     * Unreadable stored tags fall back to Romanian as source and English as target; a valid stored
     * pair, en-US to ro-RO, shows English and Romanian.
     */
    @Test
    public void storedLanguagesFallBackAndNeverMatch() {
        android.content.SharedPreferences prefs = app.getSharedPreferences("world_voice_translate_storage", 0);
        // commit writes synchronously, so the activity built next reads these values.
        prefs.edit().putString("selected_source_language_tag", "xx-XX").putString("selected_target_language_tag", "yy-YY").commit();
        start(null);
        assertEquals(activity.getString(R.string.language_romanian), activity.sourceLanguageText.getText().toString());
        assertEquals(activity.getString(R.string.language_english), activity.targetLanguageText.getText().toString());

        prefs.edit().putString("selected_source_language_tag", "en-US").putString("selected_target_language_tag", "ro-RO").commit();
        start(null);
        assertEquals(activity.getString(R.string.language_english), activity.sourceLanguageText.getText().toString());
        assertEquals(activity.getString(R.string.language_romanian), activity.targetLanguageText.getText().toString());
    }
}
