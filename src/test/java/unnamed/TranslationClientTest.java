package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.google.mlkit.nl.translate.internal.TranslateJni;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The translation engine over the ML Kit stand-in, and the live-translation pipeline over it. */
@RunWith(RobolectricTestRunner.class)
public class TranslationClientTest {
    private Application app;
    private TranslationClient client;
    private final List<String> events = new ArrayList<>();
    private Language english;
    private Language romanian;
    private Language german;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        client = new TranslationClient(10);
        english = language("en");
        romanian = language("ro");
        german = language("de");
    }

    @After
    public void tearDown() {
        client.shutdown();
    }

    private static Language language(String code) {
        for (Object item : SupportedLanguages.LANGUAGES) {
            if (((Language) item).code.equals(code)) {
                return (Language) item;
            }
        }
        throw new AssertionError(code);
    }

    private void network(int transport) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private kotlin.jvm.functions.Function0 step(String name) {
        return () -> {
            events.add(name);
            return kotlin.Unit.INSTANCE;
        };
    }

    private kotlin.jvm.functions.Function1 value(String name) {
        return value -> {
            events.add(name + ":" + (value instanceof Exception ? ((Exception) value).getClass().getSimpleName() : value));
            return kotlin.Unit.INSTANCE;
        };
    }

    private void awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 400 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Anything else still queued is delivered too.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(String text, Language source, Language target, boolean wifiOnly) {
        client.submitRequest(text, source, target, wifiOnly, step("downloading"), step("ready"), value("result"), value("error"), step("blocked"));
    }

    @Test
    public void downloadsMissingModelsThenTranslates() throws Exception {
        network(NetworkCapabilities.TRANSPORT_WIFI);
        submit("good morning", english, romanian, true);
        awaitEvents(3);
        assertEquals(List.of("downloading", "ready", "result:[ro] good morning"), events);
        assertTrue(TranslateJni.downloadedModels(app).containsAll(List.of("en", "ro")));

        // Models on the device: no download step the second time.
        events.clear();
        submit("thank you", romanian, english, true);
        awaitEvents(2);
        assertEquals(List.of("ready", "result:[en] thank you"), events);
    }

    @Test
    public void wifiOnlyWithoutWifiIsBlockedAndFetchesNothing() throws Exception {
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        submit("hello", english, german, true);
        awaitEvents(1);
        assertEquals(List.of("blocked"), events);
        assertTrue(TranslateJni.downloadedModels(app).isEmpty());

        // Without the Wi-Fi-only setting any connection will do.
        events.clear();
        submit("hello", english, german, false);
        awaitEvents(3);
        assertEquals(List.of("downloading", "ready", "result:[de] hello"), events);
    }

    @Test
    public void sameLanguageGivesTheTextBackWithoutModels() throws Exception {
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        submit("as is", english, english, true);
        awaitEvents(2);
        assertEquals(List.of("ready", "result:as is"), events);
    }

    @Test
    public void cancelledRequestsDeliverNothing() throws Exception {
        network(NetworkCapabilities.TRANSPORT_WIFI);
        submit("too late", english, romanian, true);
        client.cancelPending();
        awaitEvents(1);
        assertTrue(events.isEmpty());
    }

    @Test
    public void resolveAndPrepareModels() throws Exception {
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        client.resolve(english, german, true, step("ready"), step("downloading"), value("error"));
        awaitEvents(1);
        assertEquals(List.of("error:IOException"), events);

        network(NetworkCapabilities.TRANSPORT_WIFI);
        events.clear();
        client.prepareModels(english, german, true, step("downloading"), step("ready"), value("error"));
        awaitEvents(2);
        assertEquals(List.of("downloading", "ready"), events);

        events.clear();
        client.prepareLanguages(german, english, true, step("ready"), step("downloading"), value("error"));
        awaitEvents(1);
        assertEquals(List.of("ready"), events);
    }

    @Test
    public void pipelineKeepsTheLatestTranslationOfTheUtterance() throws Exception {
        network(NetworkCapabilities.TRANSPORT_WIFI);
        TranslateJni.downloadModel(app, "en", true);
        TranslateJni.downloadModel(app, "ro", true);
        Pipeline pipeline = new Pipeline(new Handler(Looper.getMainLooper()), client);
        pipeline.translate("good", english, romanian, value("live"));
        awaitEvents(1);
        assertEquals(List.of("live:[ro] good"), events);
        assertEquals("[ro] good", pipeline.lookup(english, romanian, "good "));
        assertNull(pipeline.lookup(english, romanian, "good morning"));
        assertNull(pipeline.lookup(romanian, english, "good"));

        pipeline.clearCurrentUtterance();
        assertNull(pipeline.lookup(english, romanian, "good"));

        // Live preview off: partial transcripts are not translated.
        pipeline.enabled = false;
        pipeline.translatePartial("night", english, romanian, value("error"));
        awaitEvents(2);
        assertNull(pipeline.lookup(english, romanian, "night"));

        // A missing model makes the partial fail; it is never downloaded for a preview.
        pipeline.enabled = true;
        events.clear();
        pipeline.translatePartial("hallo", german, english, value("error"));
        awaitEvents(1);
        assertEquals(List.of("error:IOException"), events);
        assertFalse(TranslateJni.downloadedModels(app).contains("de"));
    }
}
