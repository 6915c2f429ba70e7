/*
 * Builds the File paths of two voice model directories under the application's internal files
 * directory. new File only forms the path, so nothing is created or checked on disk. A null
 * context throws NullPointerException from getClass().
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class VoiceModelPaths {
    public static File getRoPiperModelDir(Context context) {
        context.getClass();
        Context applicationContext = context.getApplicationContext();
        File filesDir = applicationContext.getFilesDir();
        return new File(filesDir, "voice_models/ro-piper-mihai-v1");
    }

    public static File getSupertonicModelDir(Context context) {
        context.getClass();
        Context applicationContext = context.getApplicationContext();
        File filesDir = applicationContext.getFilesDir();
        return new File(filesDir, "voice_models/supertonic-3-v1");
    }
}
