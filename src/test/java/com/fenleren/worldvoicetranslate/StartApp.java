package com.fenleren.worldvoicetranslate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts the app in its host as a user does: MainActivity from the launcher intent through its real
 * lifecycle, a picture of the main screen in target/screenshots/main.png, then the floating bubble
 * service as the activity starts it. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.fenleren.worldvoicetranslate", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // The floating bubble, started as the activity starts it once its permissions are given.
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS");
        activity.startBubble(false);
        Intent bubble = Shadows.shadowOf(activity).getNextStartedService();
        Robolectric.buildService(ConversationBubbleService.class, bubble).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }
}
