/*
 * Checks that the voice model folders are placed in voice_models under the application's files
 * dir, even when the caller passes a context whose own files dir points elsewhere.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoiceModelPathsTest {

    @Test
    public void voiceDirsStayUnderTheAppFilesDirWhateverContextIsPassed() {
        Application app = RuntimeEnvironment.getApplication();
        File voices = new File(app.getFilesDir(), "voice_models");
        // A wrapper whose own files dir differs still resolves through the application context.
        Context wrapper = new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return new File("/elsewhere");
            }
        };
        assertEquals(new File(voices, "ro-piper-mihai-v1"), VoiceModelPaths.getRoPiperModelDir(wrapper));
        assertEquals(new File(voices, "supertonic-3-v1"), VoiceModelPaths.getSupertonicModelDir(wrapper));
    }
}
