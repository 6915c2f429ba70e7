package com.fenleren.worldvoicetranslate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidkeystore.AndroidKeyStoreProvider;
import java.io.File;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.xml.parsers.DocumentBuilderFactory;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The steps a user (and the device) takes, shared by the tests that drive the app through MainActivity. */
final class UserSteps {
    private UserSteps() {
    }

    /** The intent the launcher starts the app with. */
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenleren.worldvoicetranslate", MainActivity.class.getName());
    }

    /** The app from the launcher, through its real lifecycle to a visible screen. */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().visible().get();
        idle();
        return activity;
    }

    /** The app from the launcher, its platform speech engine bound and ready. */
    static MainActivity launchWithSpeech() {
        MainActivity activity = launch();
        speechEngineReady(activity.voicePlaybackController.tts);
        return activity;
    }

    /** Opens Settings from the drawer and returns the dialog's view tree. */
    static View openSettings(MainActivity activity) {
        drawer(activity, activity.getString(R.string.drawer_settings));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (background work runs on real threads). */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Time goes by on the main looper's clock: what the app posted for the next millis runs. */
    static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** As await, while the main looper's clock moves on too (for what the app posts with a delay), 10 s of it at most. */
    static void awaitOverTime(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idleFor(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The shown views under root whose text or content description is exactly the given text. */
    static List<View> findAll(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<View> found) {
        if (view.isShown() && (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || view.getContentDescription() != null && text.contentEquals(view.getContentDescription()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The first shown view under root whose text or content description is the given text, or null. */
    static View find(View root, String text) {
        List<View> found = findAll(root, text);
        return found.isEmpty() ? null : found.get(0);
    }

    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of all the TextViews under root, in order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view that takes a finger on this one: itself, or the nearest enclosing view that handles clicks. */
    static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the view, or the nearest enclosing view that handles clicks, as a finger on it would. */
    static void click(View view) {
        assertNotNull("no view to click", view);
        assertTrue("nothing takes the click on " + view, clickable(view).performClick());
        idle();
    }

    /** Clicks the first shown view under root with this text or content description that takes a tap (it or its row). */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view " + text, view);
        for (View each : findAll(root, text)) {
            if (clickable(each).hasOnClickListeners()) {
                view = each;
                break;
            }
        }
        click(view);
    }

    /** A finger touching the view at (x, y) and lifting. */
    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The window the user looks at: the dialog on top, else the activity. */
    static View top(MainActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** The latest dialog's view tree. */
    static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view and waits for the Languages dialog, which opens once the downloaded models are read. */
    static Dialog openLanguages(View view) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(view);
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The menu: the last icon of the header row that holds the app's subtitle. */
    static void openMenu(MainActivity activity) {
        ViewGroup header = (ViewGroup) find(activity.getWindow().getDecorView(),
                activity.getString(R.string.wvt_header_subtitle)).getParent().getParent();
        header.getChildAt(header.getChildCount() - 1).performClick();
        idle();
    }

    /** Opens the drawer from the header's menu and picks the item. */
    static void drawer(MainActivity activity, String item) {
        openMenu(activity);
        click(activity.getWindow().getDecorView(), item);
    }

    /** The platform speech engine binds and reports itself ready, as a device's engine does. */
    static void speechEngineReady(TextToSpeech tts) {
        Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
    }

    /** The last text the platform speech engine was asked to speak, or null. */
    static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : Shadows.shadowOf(tts).getLastSpokenText();
    }

    /** All the texts the latest platform speech engine was asked to speak, in order. */
    static List<String> spokenTexts() {
        return Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    /** The device has a speech recognition service. */
    static void recognizerInstalled() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        Shadows.shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /** What the recognizer heard: the final results of the running session. */
    static void hear(String... phrases) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrases)));
        Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }

    /** The active network, of the given transport, reaches the internet. */
    static void network(int transport) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addTransportType(transport);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Robolectric has no AndroidKeyStore (the history is stored encrypted); the stand-in takes its place. */
    static void installKeyStore() {
        if (Security.getProvider(AndroidKeyStoreProvider.NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    static void removeKeyStore() {
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
    }

    /** The foreground service type that the app's manifest declares for the service, as a device reads it. */
    static String declaredForegroundServiceType(Class<?> service) throws Exception {
        NodeList services = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("service");
        for (int i = 0; i < services.getLength(); i++) {
            Element element = (Element) services.item(i);
            if (("." + service.getSimpleName()).equals(element.getAttribute("android:name"))) {
                return element.getAttribute("android:foregroundServiceType");
            }
        }
        return null;
    }
}
