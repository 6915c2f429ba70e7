/*
 * Static helpers that each make one Android graphics or audio call for the caller.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public abstract class PlatformUtils {
    public static Font firstFont(PositionedGlyphs glyphs) {
        return glyphs.getFont(0);
    }
    public static Font.Builder toBuilder(Font font) {
        return new Font.Builder(font);
    }
    /**
     * Shapes one space character left to right at origin 0,0, with the run and its context both
     * covering that single character.
     */
    public static PositionedGlyphs shapeSpace(Paint paint) {
        return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0f, 0.0f, false, paint);
    }
    public static void setCommDevice(AudioManager audioManager, AudioDeviceInfo device) {
        audioManager.setCommunicationDevice(device);
    }
}
