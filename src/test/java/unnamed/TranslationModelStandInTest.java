package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The ML Kit stand-in's model files, its translation marker, the network check and the model manager. */
@RunWith(RobolectricTestRunner.class)
public class TranslationModelStandInTest {
    private Application app;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void network(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void wifiOnlyDownloadNeedsWifiAndModelsLiveInTheFilesDir() throws Exception {
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        assertFalse(new CacheStore(app).isWifiConnected());
        assertFalse(new CacheStore(app).isConnected());
        try {
            TranslateJni.downloadModel(app, "ro-RO", true);
            fail("downloaded without Wi-Fi");
        } catch (IOException expected) {
        }
        assertTrue(TranslateJni.downloadedModels(app).isEmpty());

        // Any connection will do when Wi-Fi is not required.
        TranslateJni.downloadModel(app, "ro-RO", false);
        assertEquals(Collections.singleton("ro"), TranslateJni.downloadedModels(app));
        assertTrue(new File(new File(app.getFilesDir(), "mlkit_translate_models"), "ro.model").isFile());

        network(NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(new CacheStore(app).isOnline());
        TranslateJni.downloadModel(app, "en-US", true);
        assertEquals(new TreeSet<>(java.util.Arrays.asList("en", "ro")), TranslateJni.downloadedModels(app));

        TranslateJni.deleteModel(app, "ro");
        assertEquals(Collections.singleton("en"), TranslateJni.downloadedModels(app));
    }

    @Test
    public void translatorMarksTheTargetLanguageAndNeedsBothModels() throws Exception {
        network(NetworkCapabilities.TRANSPORT_WIFI);
        File dir = TranslateJni.modelDirectory(app);
        TranslatorImpl enRo = new TranslatorImpl("en", "ro", dir, Runnable::run);
        try {
            enRo.translate("good morning");
            fail("translated without models");
        } catch (IOException expected) {
        }
        TranslateJni.downloadModel(app, "en", true);
        TranslateJni.downloadModel(app, "ro", true);
        assertEquals("[ro] good morning", enRo.translate("good morning"));
        assertEquals("[en] buna dimineata", new TranslatorImpl("ro-RO", "en-US", dir, Runnable::run).translate("buna dimineata"));
        assertEquals("same text", new TranslatorImpl("en", "en", dir, Runnable::run).translate("same text"));

        TranslateJni.deleteModel(app, "ro");
        try {
            enRo.translate("good night");
            fail("translated after the model was deleted");
        } catch (IOException expected) {
        }
        enRo.close();
        assertNull(enRo.c.get());
    }

    @Test
    public void modelManagerTasksCompleteOnTheMainThread() throws Exception {
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        TranslateModelManager manager = new TranslateModelManager(app);
        e51 blocked = manager.download(new BaseTranslateKey("de-DE"), new DownloadConditions(true));
        await(blocked);
        assertFalse(blocked.isSuccessful());
        assertTrue(blocked.getException() instanceof IOException);

        e51 allowed = manager.download(new BaseTranslateKey("de-DE"), new DownloadConditions(false));
        await(allowed);
        assertTrue(allowed.isSuccessful());
        e51 listed = manager.getDownloadedModels();
        await(listed);
        assertEquals(Collections.singleton("de"), (Set) listed.getResult());

        e51 deleted = manager.delete(new BaseTranslateKey("de-DE"));
        await(deleted);
        assertTrue(deleted.isSuccessful());
        assertTrue(TranslateJni.downloadedModels(app).isEmpty());
    }

    private static void await(e51 task) throws InterruptedException {
        for (int i = 0; i < 500 && !task.i(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("task did not complete", task.i());
    }
}
