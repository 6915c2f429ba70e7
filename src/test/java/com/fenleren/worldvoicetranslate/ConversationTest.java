package com.fenleren.worldvoicetranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.k2fsa.sherpa.onnx.GeneratedAudio;
import com.k2fsa.sherpa.onnx.OfflineTts;
import com.k2fsa.sherpa.onnx.OfflineTtsConfig;
import com.k2fsa.sherpa.onnx.OfflineTtsModelConfig;
import com.k2fsa.sherpa.onnx.OfflineTtsVitsModelConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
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
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import unnamed.AppComponents;

/**
 * The two-person conversation (J4) and its keep-alive service (J12), driven from the drawer as a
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
        assertTrue(texts().containsAll(List.of("Romanian → English · Audio: System audio", "Mode: Responsive")));
        click("Speak Romanian");
        waitFor(() -> texts().contains("Listening to Romanian…"));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("ro-RO", Shadows.shadowOf(recognizer).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        say(recognizer, "Bună ziua");
        waitFor(() -> spoken().contains("[en] Bună ziua"));
        assertTrue(texts().containsAll(List.of("Bună ziua", "[en] Bună ziua")));

        // Live: once the translation is played, Person B is listened to in English.
        waitFor(() -> texts().contains("Listening to English…"));
        assertEquals("en-US", Shadows.shadowOf(recognizer).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        say(recognizer, "Good morning");
        waitFor(() -> spoken().contains("[ro] Good morning"));
        assertTrue(texts().containsAll(List.of("Bună ziua", "[en] Bună ziua", "Good morning", "[ro] Good morning")));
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
        waitFor(() -> texts().contains("Ready. Both languages are heard automatically."));
        click("Speak Romanian");
        waitFor(() -> spoken().contains("[en] Mulțumesc frumos"));
        assertTrue(texts().containsAll(List.of("Mulțumesc frumos", "[en] Mulțumesc frumos")));
        assertEquals(null, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /** J12: Live with background runs the keep-alive service in the foreground with its wake lock; Stop ends it. */
    @Test
    public void liveConversationKeepsTheServiceAliveUntilStopped() {
        open();
        Shadows.shadowOf(activity.getApplication()).denyPermissions("android.permission.POST_NOTIFICATIONS");
        click("Speak Romanian");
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
        idle(100);
        Notification notification = Shadows.shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Live conversation running", notification.extras.getString(Notification.EXTRA_TITLE));
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());

        click("Stop");
        Intent stop = Shadows.shadowOf(activity).getNextStoppedService();
        assertEquals(ConversationKeepAliveService.class.getName(), stop.getComponent().getClassName());
        service.destroy();
        assertFalse(wakeLock.isHeld());
    }

    /** No speech under Live waits and listens again; a busy recognizer without Live ends the turn; a closed dialog's turn is dropped. */
    @Test
    public void recognizerErrorsAndClosedDialog() {
        open();
        click("Speak Romanian");
        waitFor(() -> texts().contains("Listening to Romanian…"));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Shadows.shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle(10);
        assertTrue(texts().contains("Waiting for speech in Romanian"));
        waitFor(() -> texts().contains("Listening to Romanian…"));

        click("Live conversation");
        click("Speak English");
        waitFor(() -> texts().contains("Listening to English…"));
        Shadows.shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY);
        idle(2000);
        assertTrue(texts().contains("Speech recognizer is busy."));
        assertFalse(texts().contains("Listening to English…"));

        click("Speak Romanian");
        waitFor(() -> texts().contains("Listening to Romanian…"));
        click("Close");
        say(recognizer, "Good evening");
        idle(2000);
        assertTrue(spoken().isEmpty());
        assertFalse(texts().contains("Good evening"));
    }

    private void open() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenleren.worldvoicetranslate", MainActivity.class.getName());
        screen = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible();
        activity = screen.get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS");
        // The device: on Wi-Fi (ML Kit models download), with a speech recognition service, and
        // its text-to-speech engine ready.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        ResolveInfo speechService = new ResolveInfo();
        speechService.serviceInfo = new ServiceInfo();
        speechService.serviceInfo.packageName = "com.example.speech";
        speechService.serviceInfo.name = "com.example.speech.RecognitionService";
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), speechService);
        for (String tag : new String[] {"en-US", "ro-RO"}) {
            ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag(tag));
        }
        Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle(10);
        // The menu button ends the header; the drawer's Conversation opens the dialog.
        ViewGroup header = (ViewGroup) find(activity.getWindow().getDecorView(), "World Voice Translate").get(0).getParent();
        header.getChildAt(header.getChildCount() - 1).performClick();
        idle(500);
        clickIn(activity.getWindow().getDecorView(), "Conversation");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        dialog = shown.getWindow().getDecorView();
        waitFor(() -> !texts().contains("Preparing speech recognition…"));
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

    private static void say(SpeechRecognizer recognizer, String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(text)));
        Shadows.shadowOf(recognizer).triggerOnResults(results);
    }

    private static List<String> spoken() {
        return Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    private List<String> texts() {
        List<String> all = new ArrayList<>();
        collect(dialog, all);
        return all;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The views showing the label (as text or content description), in tree order. */
    private static List<View> find(View view, String label) {
        List<View> found = new ArrayList<>();
        if (label.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), label));
            }
        }
        return found;
    }

    private void click(String label) {
        clickIn(dialog, label);
    }

    /** Taps the first view showing the label that the user can tap (it or its row). */
    private static void clickIn(View root, String label) {
        for (View view : find(root, label)) {
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                view.performClick();
                idle(10);
                return;
            }
        }
        throw new AssertionError("nothing to tap shows " + label);
    }

    private static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the app's worker threads run until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
