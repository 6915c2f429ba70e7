/*
 * Drives the main screen under Robolectric as a user would, checking voice translation from the
 * mic tap to a saved, spoken result and the actions on that result. Each test first gets device()
 * for the recognizer, English voice and Wi-Fi. It then calls start(), which writes saved settings,
 * grants or withholds the microphone and launches the activity, and close() takes the screen down
 * afterwards. Outcomes are read from what the screen shows, what was last spoken, the clipboard,
 * toasts, started intents and the model files in the app's files dir.
 */
package com.fenleren.worldvoicetranslate;

import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.speech.SpeechRecognizer;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import java.io.File;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * Voice translation and its result actions through the main screen as a user runs them: tap the mic, the device's recognizer
 * hears a phrase, the translation (the ML Kit stand-in marks it "[en] ...") shows, is saved and
 * spoken; then Replay, Copy, Favorite and Share text on that result, and the error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTranslationTest {
    private Application app;
    /**
     * Kept so close() can finish the lifecycle and a test can recreate the screen; activity is
     * reassigned after a recreate so the helpers act on the live screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        installKeyStore();
        // The device has a speech recognition service and an English voice.
        recognizerInstalled();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        network(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** Settings the user turned on earlier, then the app from the launcher with the mic allowed or not. */
    private void start(boolean saveHistory, boolean wifiOnly, boolean micAllowed) {
        // The preference file and keys must match those the app reads; commit() writes them
        // synchronously, so they are in place before the activity is built below.
        app.getSharedPreferences("world_voice_translate_storage", 0).edit()
                .putBoolean("save_history", saveHistory).putBoolean("wifi_only_model_downloads", wifiOnly).commit();
        if (micAllowed) {
            // Granted before launch, so the mic tap finds the permission already held; when not
            // granted, the tap leads to a permission request instead.
            shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        }
        controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup().visible();
        activity = controller.get();
        // The text-to-speech engine binds and reports ready, as on a device.
        speechEngineReady(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        removeKeyStore();
    }

    private boolean shows(String text) {
        return find(top(activity), text) != null;
    }

    private void tapMic() {
        click(top(activity), activity.getString(R.string.content_description_microphone));
    }

    private String[] models() {
        // Lists the folder where the translation model files are written, one "<language>.model"
        // per language. File.list gives null while that folder does not exist yet, and that
        // becomes an empty array so tests can assert a length of 0.
        String[] names = new File(app.getFilesDir(), "mlkit_translate_models").list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void micToTranslationSavedAndSpoken() throws Exception {
        // Save history and Wi-Fi-only are on and the mic is allowed; device() put the device on
        // Wi-Fi, so downloads may go ahead.
        start(true, true, true);
        tapMic();
        assertTrue(shows("Listening in Romanian…"));
        // The recognizer intent carries the source language tag: Romanian is the source here, so
        // ro-RO is expected.
        assertEquals("ro-RO", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent()
                .getStringExtra("android.speech.extra.LANGUAGE"));
        hear("buna ziua");
        // The models are fetched on Wi-Fi first, then the stand-in translates.
        await(() -> shows("[en] buna ziua"));
        assertTrue(shows("buna ziua"));
        assertTrue(shows("Done"));
        assertEquals("[en] buna ziua", spoken());
        // File.list order is not fixed, so the names are sorted before comparing; the
        // Romanian-to-English pair needs both models, giving en.model and ro.model.
        assertEquals(List.of("en.model", "ro.model"), List.of(models()).stream().sorted().toList());
        drawer(activity, "History");
        assertTrue(shows("Romanian → English"));
        assertTrue(shows("[en] buna ziua"));
    }

    @Test
    public void replayCopyFavoriteAndShareTheResult() throws Exception {
        start(true, false, true);
        tapMic();
        hear("multumesc");
        await(() -> shows("[en] multumesc"));
        // Clearing what the translation already spoke makes the next spoken() reflect Replay
        // alone.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).clearLastSpokenText();
        click(top(activity), "Replay");
        assertEquals("[en] multumesc", spoken());
        click(top(activity), "Copy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[en] multumesc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied.", ShadowToast.getTextOfLatestToast());
        click(top(activity), "Favorite");
        assertEquals("Added to favorites.", ShadowToast.getTextOfLatestToast());
        // A second Favorite on the same result is a duplicate and only gets the already-added
        // message.
        click(top(activity), "Favorite");
        assertEquals("Already in favorites.", ShadowToast.getTextOfLatestToast());
        drawer(activity, "Favorites");
        assertTrue(shows("[en] multumesc"));
        click(top(activity), "Share text");
        // Share text starts a chooser that wraps the send intent, so the plain-text intent is read
        // from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text is the language pair, a blank line, "Original:" with the heard phrase, a
        // blank line, then "Translation:" with the result.
        assertEquals("Romanian → English\n\nOriginal:\nmultumesc\n\nTranslation:\n[en] multumesc",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutMicrophonePermissionNothingListens() {
        start(false, false, false);
        tapMic();
        // Robolectric records the permission request without answering it, so the test answers by
        // calling onRequestPermissionsResult with the request's own code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of("android.permission.RECORD_AUDIO"), List.of(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(shows("Microphone permission is needed."));
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Allowed on the next tap, the same tap starts listening.
        tapMic();
        request = shadowOf(activity).getLastRequestedPermission();
        // Granted on the shadow before the callback, so any permission check in the app agrees
        // with the GRANTED result.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(shows("Listening in Romanian…"));
        assertNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void micWorksAgainAfterTheScreenIsRecreatedWhileListening() {
        start(false, false, true);
        tapMic();
        // Turned while listening: the new screen can take the microphone.
        activity = controller.recreate().get();
        idle();
        tapMic();
        assertTrue(shows("Listening in Romanian…"));
    }

    @Test
    public void nothingRecognizedIsTranslatedNot() {
        start(true, false, true);
        tapMic();
        // The recognizer ends with a timeout error instead of results; the second empty case,
        // below, calls hear() with no phrase.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        idle();
        assertTrue(shows("No speech detected."));
        tapMic();
        hear();
        assertTrue(shows("Speech was not recognized."));
        assertTrue(shows(activity.getString(R.string.translation_waiting_voice)));
        // No model files and nothing spoken show that neither empty case reached translation.
        assertEquals(0, models().length);
        assertNull(spoken());
    }

    @Test
    public void translationFailureIsShown() throws Exception {
        // No network at all: the models cannot be fetched.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty capability set has no INTERNET capability, so with Wi-Fi-only off the model
        // download finds no connection and fails. It is set before start(), so the screen begins
        // offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        start(true, false, true);
        tapMic();
        hear("buna seara");
        await(() -> shows("Translation failed."));
        // The shown failure carries the download error's own message, which names the ro model.
        assertTrue(shows("Translation failed. Downloading the 'ro' model needs a network connection"));
        assertNull(spoken());
    }

    @Test
    public void wifiOnlyDownloadsWaitForWifiButUseDownloadedModels() throws Exception {
        // Mobile data with Wi-Fi-only on: the download is refused, so the screen asks for Wi-Fi
        // and no model file is written.
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        start(true, true, true);
        tapMic();
        hear("buna dimineata");
        assertTrue(shows("Connect to Wi-Fi to download this model."));
        assertEquals(0, models().length);
        // On Wi-Fi the models come down and the translation follows.
        network(NetworkCapabilities.TRANSPORT_WIFI);
        tapMic();
        hear("buna dimineata");
        await(() -> shows("[en] buna dimineata"));
        // Back on mobile data the downloaded models still translate.
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        tapMic();
        hear("noapte buna");
        await(() -> shows("[en] noapte buna"));
    }

    @Test
    public void sameLanguageOnBothSidesNeedsNoModel() throws Exception {
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Both sides are set to en-US, on mobile data with Wi-Fi-only on, where any download would
        // be refused.
        app.getSharedPreferences("world_voice_translate_storage", 0).edit()
                .putString("selected_source_language_tag", "en-US").putString("selected_target_language_tag", "en-US").commit();
        start(true, true, true);
        tapMic();
        hear("good morning");
        await(() -> shows("Done"));
        assertEquals("good morning", spoken());
        // Zero model files means the English-to-English pair got its result with no model download
        // at all.
        assertEquals(0, models().length);
    }

    @Test
    public void nothingToReplayCopyOrAdd() {
        start(false, false, true);
        // Started without history and before any translation, so none of the actions has a result
        // to act on.
        click(top(activity), "Replay");
        assertEquals("Nothing to replay yet.", ShadowToast.getTextOfLatestToast());
        assertNull(spoken());
        click(top(activity), "Copy");
        assertEquals("Nothing to copy yet.", ShadowToast.getTextOfLatestToast());
        assertNull(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        click(top(activity), "Favorite");
        // With no result and history off, Favorite answers with the Save history message rather
        // than a nothing-to-add one.
        assertEquals("Turn on Save history to use favorites.", ShadowToast.getTextOfLatestToast());
    }
}
