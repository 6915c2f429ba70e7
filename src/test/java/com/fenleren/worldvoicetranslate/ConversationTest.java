package com.fenleren.worldvoicetranslate;

import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.PowerManager;
import android.speech.SpeechRecognizer;
import android.view.View;
import com.k2fsa.sherpa.onnx.GeneratedAudio;
import com.k2fsa.sherpa.onnx.OfflineTts;
import com.k2fsa.sherpa.onnx.OfflineTtsConfig;
import com.k2fsa.sherpa.onnx.OfflineTtsModelConfig;
import com.k2fsa.sherpa.onnx.OfflineTtsVitsModelConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import unnamed.AppComponents;

/**
 * The two-person conversation and its keep-alive service, driven from the drawer as a
 * user does: Person A speaks Romanian, Person B English; ML Kit's stand-in marks each translation
 * with its target language ("[en] ...").
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private ActivityController<MainActivity> screen;
    private MainActivity activity;
    private View dialog;

    @After
    public void tearDown() {
        // As the system ends the app between runs: the activity lets go of the microphone slot.
        screen.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    /** Two turns, A then B: each heard in its language, translated the other way, shown and spoken; Live hands the turn over. */
    @Test
    public void liveConversationTranslatesPersonAThenPersonB() {
        open();
        // The audio route and the compute profile are shown with the language pair.
        assertTrue(texts(dialog).containsAll(List.of("Romanian → English · Audio: System audio", "Mode: Responsive")));
        click(dialog, "Speak Romanian");
        awaitOverTime(() -> texts(dialog).contains("Listening to Romanian…"));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("ro-RO", Shadows.shadowOf(recognizer).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        hear("Bună ziua");
        awaitOverTime(() -> spokenTexts().contains("[en] Bună ziua"));
        assertTrue(texts(dialog).containsAll(List.of("Bună ziua", "[en] Bună ziua")));

        // Live: once the translation is played, Person B is listened to in English.
        awaitOverTime(() -> texts(dialog).contains("Listening to English…"));
        assertEquals("en-US", Shadows.shadowOf(recognizer).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        hear("Good morning");
        awaitOverTime(() -> spokenTexts().contains("[ro] Good morning"));
        assertTrue(texts(dialog).containsAll(List.of("Bună ziua", "[en] Bună ziua", "Good morning", "[ro] Good morning")));
    }

    /** With the Whisper model installed, the microphone's samples are heard by the offline recognizer, both languages at once. */
    @Test
    public void installedWhisperModelHearsTheMicrophone() throws Exception {
        File dir = AppComponents.whisperModelDir(RuntimeEnvironment.getApplication());
        dir.mkdirs();
        String[] names = {"tiny-encoder.int8.onnx", "tiny-decoder.int8.onnx", "tiny-tokens.txt"};
        long[] sizes = {12937772L, 89855401L, 816730L};
        for (int i = 0; i < names.length; i++) {
            try (RandomAccessFile file = new RandomAccessFile(new File(dir, names[i]), "rw")) {
                file.setLength(sizes[i]);
            }
        }
        try (FileOutputStream marker = new FileOutputStream(new File(dir, ".installed"))) {
            marker.write(AppComponents.buildModelKey().getBytes(StandardCharsets.UTF_8));
        }
        short[] speech = speechAt16k("ro_RO-test-medium.onnx", "Mulțumesc frumos");
        int[] position = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++, position[0]++) {
                    audioData[offsetInShorts + i] = position[0] < speech.length ? speech[position[0]] : 0;
                }
                return sizeInShorts;
            }
        });
        open();
        awaitOverTime(() -> texts(dialog).contains("Ready. Both languages are heard automatically."));
        click(dialog, "Speak Romanian");
        awaitOverTime(() -> spokenTexts().contains("[en] Mulțumesc frumos"));
        assertTrue(texts(dialog).containsAll(List.of("Mulțumesc frumos", "[en] Mulțumesc frumos")));
        assertEquals(null, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /** Live with background runs the keep-alive service in the foreground with its wake lock; Stop ends it. */
    @Test
    public void liveConversationKeepsTheServiceAliveUntilStopped() throws Exception {
        open();
        Shadows.shadowOf(activity.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        click(dialog, "Speak Romanian");
        // Live in the background needs the notification permission first; the user allows it.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        assertEquals(null, Shadows.shadowOf(activity).peekNextStartedService());
        Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        Intent start = Shadows.shadowOf(activity).getNextStartedService();
        assertEquals("com.fenleren.worldvoicetranslate.action.START_LIVE_BACKGROUND", start.getAction());
        ServiceController<ConversationKeepAliveService> service =
                Robolectric.buildService(ConversationKeepAliveService.class, start).create().startCommand(0, 1);
        idleFor(100);
        Notification notification = Shadows.shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Live conversation running", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("microphone", declaredForegroundServiceType(ConversationKeepAliveService.class));
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        click(dialog, "Stop");
        Intent stop = Shadows.shadowOf(activity).getNextStoppedService();
        assertEquals(ConversationKeepAliveService.class.getName(), stop.getComponent().getClassName());
        service.destroy();
        assertFalse(wakeLock.isHeld());
    }

    /** No speech under Live waits and listens again; a busy recognizer without Live ends the turn; a closed dialog's turn is dropped. */
    @Test
    public void recognizerErrorsAndClosedDialog() {
        open();
        click(dialog, "Speak Romanian");
        awaitOverTime(() -> texts(dialog).contains("Listening to Romanian…"));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Shadows.shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idleFor(10);
        assertTrue(texts(dialog).contains("Waiting for speech in Romanian"));
        awaitOverTime(() -> texts(dialog).contains("Listening to Romanian…"));

        click(dialog, "Live conversation");
        click(dialog, "Speak English");
        awaitOverTime(() -> texts(dialog).contains("Listening to English…"));
        Shadows.shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY);
        idleFor(2000);
        assertTrue(texts(dialog).contains("Speech recognizer is busy."));
        assertFalse(texts(dialog).contains("Listening to English…"));

        click(dialog, "Speak Romanian");
        awaitOverTime(() -> texts(dialog).contains("Listening to Romanian…"));
        click(dialog, "Close");
        hear("Good evening");
        idleFor(2000);
        assertTrue(spokenTexts().isEmpty());
        assertFalse(texts(dialog).contains("Good evening"));
    }

    private void open() {
        screen = Robolectric.buildActivity(MainActivity.class, launcher()).setup().visible();
        activity = screen.get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS");
        // The device: on Wi-Fi (ML Kit models download), with a speech recognition service, and
        // its text-to-speech engine ready.
        network(NetworkCapabilities.TRANSPORT_WIFI);
        recognizerInstalled();
        for (String tag : new String[] {"en-US", "ro-RO"}) {
            ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag(tag));
        }
        speechEngineReady(ShadowTextToSpeech.getLastTextToSpeechInstance());
        idleFor(10);
        // The drawer's Conversation opens the dialog.
        drawer(activity, "Conversation");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        dialog = shown.getWindow().getDecorView();
        awaitOverTime(() -> !texts(dialog).contains("Preparing speech recognition…"));
    }

    /** What a microphone hears of a voice: its samples resampled to 16 kHz as 16-bit PCM, then a second of silence. */
    private static short[] speechAt16k(String voiceFile, String text) throws Exception {
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "test-voice");
        voice.mkdirs();
        new File(voice, voiceFile).createNewFile();
        new File(voice, "tokens.txt").createNewFile();
        OfflineTtsVitsModelConfig vits = new OfflineTtsVitsModelConfig();
        vits.setModel(new File(voice, voiceFile).getAbsolutePath());
        vits.setTokens(new File(voice, "tokens.txt").getAbsolutePath());
        OfflineTtsModelConfig model = new OfflineTtsModelConfig();
        model.setVits(vits);
        OfflineTtsConfig config = new OfflineTtsConfig();
        config.setModel(model);
        GeneratedAudio audio = new OfflineTts(null, config).generate(text, 0, 1.0f);
        float[] played = audio.getSamples();
        int length = (int) ((long) played.length * 16000 / audio.getSampleRate());
        short[] recorded = new short[length];
        for (int i = 0; i < length; i++) {
            recorded[i] = (short) (played[(int) ((long) i * audio.getSampleRate() / 16000)] * 32767);
        }
        return recorded;
    }
}
