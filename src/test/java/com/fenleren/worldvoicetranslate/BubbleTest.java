package com.fenleren.worldvoicetranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * The floating conversation bubble, started as the app starts it: the Settings dialog's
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
        installKeyStore();
        recognizerInstalled();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        app.getSharedPreferences("world_voice_translate_storage", 0).edit().putBoolean("save_history", true).commit();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");

        // Wi-Fi, so the translation models can be fetched.
        network(NetworkCapabilities.TRANSPORT_WIFI);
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
            speechEngineReady(ShadowTextToSpeech.getLastTextToSpeechInstance());
        }
        controller.withIntent(intent).startCommand(0, 1);
        idle();
    }

    private void launch() {
        screen = Robolectric.buildActivity(MainActivity.class, launcher());
        activity = screen.setup().visible().get();
        idle();
    }

    /** The app from the launcher, then the menu, Settings and the Floating bubble switch. */
    private void switchBubbleOn() {
        launch();
        drawer(activity, activity.getString(R.string.drawer_settings));
        click(dialogView(), activity.getString(R.string.settings_floating_bubble));
    }

    /** The switch turned on; the service gets what the app sent. */
    private void turnBubbleOn() {
        switchBubbleOn();
        assertTrue(bubbleSwitch(dialogView()).isChecked());
        Intent sent = shadowOf(activity).getNextStartedService();
        assertNotNull("the bubble service was not started", sent);
        deliver(sent);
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
        assertEquals("microphone", declaredForegroundServiceType(ConversationBubbleService.class));

        // One tap starts the conversation: Person A speaks Romanian, it is heard, translated, saved and spoken.
        touch(bubble, 10, 10);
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
        touch(bubble, 10, 10);
        touch(bubble, 10, 10);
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
        assertFalse(bubbleSwitch(dialogView()).isChecked());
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
        touch(bubble(), 10, 10);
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
        touch(bubble(), 10, 10);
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
