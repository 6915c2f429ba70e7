package com.fenleren.worldvoicetranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import androidkeystore.AndroidKeyStoreProvider;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * J14, the floating conversation bubble, started as the app starts it: the Settings dialog's
 * Floating bubble switch starts ConversationBubbleService, which puts the bubble over other apps;
 * a tap runs a hands-free turn (the device's recognizer hears, the ML Kit stand-in translates it
 * "[en] ..."), which is saved and spoken; a double tap opens the language panel; Stop and Hide
 * come from its notification.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleTest {
    private Application app;
    private MainActivity activity;
    private ActivityController<MainActivity> screen;
    private ServiceController<ConversationBubbleService> controller;
    private ConversationBubbleService service;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric has no AndroidKeyStore for the encrypted history; the stand-in takes its place.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        app.getSharedPreferences("world_voice_translate_storage", 0).edit().putBoolean("save_history", true).commit();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");

        // Wi-Fi, so the translation models can be fetched.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void end() {
        // The service and the activity end as the system ends them, releasing what they hold.
        if (controller != null) {
            controller.destroy();
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static View find(View view, String text) {
        if (view.isShown() && (text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())
                || view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or the clickable row that holds it. */
    private void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private List<View> overlays() {
        ShadowWindowManagerImpl manager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<>();
        for (View view : manager.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private View bubble() {
        for (View view : overlays()) {
            if (app.getString(R.string.bubble_label).contentEquals(String.valueOf(view.getContentDescription()))) {
                return view;
            }
        }
        return null;
    }

    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(7102);
    }

    private String notificationText() {
        return String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Runs the service with the intent the app or the notification sent. */
    private void deliver(Intent intent) {
        if (controller == null) {
            controller = Robolectric.buildService(ConversationBubbleService.class, intent).create();
            service = controller.get();
            // The device's speech engine finishes binding.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        controller.withIntent(intent).startCommand(0, 1);
        idle();
    }

    private void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenleren.worldvoicetranslate", MainActivity.class.getName());
        screen = Robolectric.buildActivity(MainActivity.class, launcher);
        activity = screen.setup().visible().get();
        idle();
    }

    /** The app from the launcher, then the menu, Settings and the Floating bubble switch. */
    private void switchBubbleOn() {
        launch();
        View root = activity.getWindow().getDecorView();
        // The menu is the last icon of the header row that holds the app's subtitle.
        ViewGroup header = (ViewGroup) find(root, activity.getString(R.string.wvt_header_subtitle)).getParent().getParent();
        header.getChildAt(header.getChildCount() - 1).performClick();
        click(root, activity.getString(R.string.drawer_settings));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.settings_floating_bubble));
    }

    /** The switch turned on; the service gets what the app sent. */
    private void turnBubbleOn() {
        switchBubbleOn();
        assertTrue(bubbleSwitch(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isChecked());
        Intent sent = shadowOf(activity).getNextStartedService();
        assertNotNull("the bubble service was not started", sent);
        deliver(sent);
    }

    private void hear(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }

    private void allowOverlayAndMic() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
    }

    @Test
    public void bubbleTurnPanelStopAndHide() throws Exception {
        allowOverlayAndMic();
        turnBubbleOn();
        assertEquals(activity.getString(R.string.toast_bubble_enabled), ShadowToast.getTextOfLatestToast());
        View bubble = bubble();
        assertNotNull("no bubble over other apps", bubble);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) bubble.getLayoutParams()).type);

        // One tap starts the conversation: Person A speaks Romanian, it is heard, translated, saved and spoken.
        tap(bubble);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(service.doubleTapTimeout + 10));
        await(() -> service.listening);
        hear("buna ziua");
        await(() -> "[en] buna ziua".equals(spoken()));
        SharedPreferences store = app.getSharedPreferences("world_voice_translate_storage", 0);
        assertTrue(new unnamed.TranslationStore(app).loadHistory().toString().contains("[en] buna ziua"));
        // After speaking, Person B's turn listens in English.
        await(() -> service.listening);
        assertEquals(app.getString(R.string.bubble_notification_listening, app.getString(R.string.language_english)), notificationText());

        // Stop from the notification ends the conversation.
        deliver(shadowOf(notification().actions[0].actionIntent).getSavedIntent());
        assertEquals(activity.getString(R.string.bubble_action_stop), String.valueOf(notification().actions[0].title));
        assertFalse(service.sessionActive);
        assertEquals(activity.getString(R.string.bubble_notification_stopped), notificationText());

        // A double tap opens the language panel; picking French as the target is saved.
        tap(bubble);
        tap(bubble);
        assertEquals(2, overlays().size());
        click(overlays().get(1), activity.getString(R.string.language_french));
        assertEquals("fr-FR", store.getString("selected_target_language_tag", null));
        // The pair leads the recents, as the app's Languages dialog lists them.
        assertEquals(List.of("ro", "fr"), new unnamed.TranslationStore(app).loadStringList("recent_language_tags").subList(0, 2));

        // Hide from the notification turns the bubble off and ends the service.
        assertEquals(activity.getString(R.string.bubble_action_hide), String.valueOf(notification().actions[1].title));
        deliver(shadowOf(notification().actions[1].actionIntent).getSavedIntent());
        assertNull(bubble());
        assertFalse(store.getBoolean("floating_bubble_enabled", true));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The app follows the stored setting: its Settings switch turns off.
        assertFalse(bubbleSwitch(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isChecked());
    }

    private unnamed.TriStateSwitch bubbleSwitch(View view) {
        if (view instanceof unnamed.TriStateSwitch && String.valueOf(((unnamed.TriStateSwitch) view).getAccessibilityLabel())
                .startsWith(app.getString(R.string.settings_floating_bubble))) {
            return (unnamed.TriStateSwitch) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unnamed.TriStateSwitch found = bubbleSwitch(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void withoutOverlayPermissionNoBubbleIsShown() {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        switchBubbleOn();
        assertEquals(activity.getString(R.string.toast_overlay_permission_needed), ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertNull(shadowOf(activity).getNextStartedService());
        // A SHOW that reaches the service anyway puts up no bubble, only the notice.
        deliver(new Intent(app, ConversationBubbleService.class).setAction("com.fenleren.worldvoicetranslate.bubble.SHOW"));
        assertTrue(overlays().isEmpty());
        assertEquals(app.getString(R.string.bubble_notification_overlay_needed), notificationText());
    }

    @Test
    public void withoutMicrophoneATapEndsInError() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The system restarts the sticky service with no intent.
        deliver(null);
        tap(bubble());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(service.doubleTapTimeout + 10));
        await(() -> service.state == unnamed.BubbleState.Error);
        assertFalse(service.listening);
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(app.getString(R.string.speech_error_microphone_permission_needed), notificationText());
    }

    @Test
    public void aTurnThatHearsNothingListensAgain() throws Exception {
        allowOverlayAndMic();
        deliver(null);
        tap(bubble());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(service.doubleTapTimeout + 10));
        await(() -> service.listening);
        hear("");
        // Nothing was heard: nothing is translated or spoken, and Person A is listened to again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(460));
        assertTrue(service.listening);
        assertEquals(app.getString(R.string.bubble_notification_listening, app.getString(R.string.language_romanian)), notificationText());
        assertNull(spoken());
    }

    @Test
    public void aStoredPositionOffTheScreenIsClamped() {
        allowOverlayAndMic();
        app.getSharedPreferences("wvt_conversation_bubble", 0).edit().putInt("x", 99999).putInt("y", -500).commit();
        deliver(null);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble().getLayoutParams();
        int margin = service.dp(12);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels - service.dp(92) - margin, params.x);
        assertEquals(margin, params.y);
    }
}
