/*
 * Checks voice packs end to end and the download rules beneath them, partly through the launched
 * app's Settings dialog and partly by calling the installer and downloader directly. packOf builds
 * a zip from a model's required files, noWifi puts the device on mobile data, and drain waits on
 * the installer's executor before reading the disk. A loopback HttpServer serves a fixed body that
 * the downloader must match on size and SHA-256 and fetch only from allowed hosts. refused asserts
 * that a request fails with the given exception type and leaves no target file.
 */
package com.fenleren.worldvoicetranslate;

import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import unnamed.ArtifactFiles;
import unnamed.ConditionalTask;
import unnamed.DownloadRequest;
import unnamed.VoiceModel;
import unnamed.VoiceModelInstaller;
import unnamed.VoiceModelPaths;

/**
 * A voice pack installs as a verified download is installed, LocalVoiceEngine finds it and the
 * Settings Test row speaks through it, Delete removes it; and the checks the downloads rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VoiceModelsTest {
    /** A zip holding the model's required files, leaving out the one at index skip (-1: none). */
    static File packOf(VoiceModel model, int skip) throws Exception {
        // Entries are named after the required files, each holding a short text; for example, skip
        // 2 leaves out the third name, and -1 keeps all of them.
        File zip = File.createTempFile("pack", ".zip");
        // The cast makes requiredFiles' order the one that skip indexes.
        List<String> names = (List<String>) model.requiredFiles;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < names.size(); i++) {
                if (i != skip) {
                    out.putNextEntry(new ZipEntry(names.get(i)));
                    out.write(("model data of " + names.get(i)).getBytes(StandardCharsets.UTF_8));
                    out.closeEntry();
                }
            }
        }
        return zip;
    }

    static void noWifi(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Sets both the legacy NetworkInfo (TYPE_MOBILE) and the capabilities (cellular
        // transport), so either way the app asks, the active network is not Wi-Fi.
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), cellular);
    }

    static void drain(java.util.concurrent.ExecutorService executor) throws Exception {
        // Waits up to 10 s for an empty task on the executor, then runs what the finished work
        // posted to the main looper.
        executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void installedVoiceSpeaksThroughLocalEngineAndDeletes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File voiceDir = VoiceModelPaths.getRoPiperModelDir(context);
        // Installed from a complete pack before the launch, so Settings shows the Romanian voice
        // as ready.
        VoiceModelInstaller.installVoice(packOf(VoiceModelInstaller.PIPER_VOICE, -1), voiceDir, VoiceModelInstaller.PIPER_VOICE);
        assertTrue(VoiceModelInstaller.isInstalled(VoiceModelInstaller.PIPER_VOICE, voiceDir));

        MainActivity activity = launchWithSpeech();
        AtomicLong bytes = new AtomicLong();
        AtomicInteger sampleRate = new AtomicInteger();
        // Counts the bytes of every AudioTrack write and records its sample rate, which is how the
        // test sees audio that bypassed the platform TTS.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            sampleRate.set(format.getSampleRate());
            bytes.addAndGet(data.length);
        };
        // The listener is static to ShadowAudioTrack; the finally block removes it so other tests
        // do not feed it.
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            View settings = openSettings(activity);
            assertNotNull(find(settings, activity.getString(R.string.settings_romanian_voice_model_ready)));
            click(settings, activity.getString(R.string.settings_test_romanian_voice));
            // Polls up to 200 times, moving the looper's clock 50 ms and sleeping 50 ms each time,
            // which gives roughly 10 s for the first audio to arrive.
            for (int i = 0; i < 200 && bytes.get() == 0; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            // The sample went to an AudioTrack at the Piper voice's rate, not to the platform voice.
            assertTrue(bytes.get() > 0);
            assertEquals(22050, sampleRate.get());
            assertNull(Shadows.shadowOf(activity.voicePlaybackController.tts).getLastSpokenText());

            click(settings, activity.getString(R.string.action_delete));
            // The delete runs on ioExecutor, so the folder and toast are checked only after
            // draining it.
            drain(VoiceModelInstaller.ioExecutor);
            assertFalse(voiceDir.exists());
            assertEquals(activity.getString(R.string.toast_voice_model_deleted), ShadowToast.getTextOfLatestToast());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void wifiOnlyDownloadWaitsForWifi() throws Exception {
        noWifi(RuntimeEnvironment.getApplication());
        MainActivity activity = launchWithSpeech();
        View settings = openSettings(activity);
        // This tap turns the Wi-Fi-only setting on, so the tap on the voice model right after must
        // be refused on mobile data.
        click(settings, activity.getString(R.string.settings_wifi_model_downloads));
        click(settings, activity.getString(R.string.settings_romanian_voice_model));
        assertEquals(activity.getString(R.string.model_state_wifi_required), ShadowToast.getTextOfLatestToast());
        assertFalse(VoiceModelInstaller.romanianVoiceInstalling.get());
        // No installing flag is set and no cache folder for verified downloads is created, so the
        // refusal comes before any download starts.
        assertFalse(new File(activity.getCacheDir(), "verified_voice_downloads").exists());
    }

    @Test
    public void downloaderAndInstallerRefuseWhatFailsTheirChecks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 300 KiB, 307200 bytes, filled with i*31 cut to a byte so the contents vary through the
        // file.
        byte[] body = new byte[300 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31);
        }
        // The expected hash as lowercase hex, built the same way the downloader is given it.
        String sha = hex(MessageDigest.getInstance("SHA-256").digest(body));
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port on the loopback address; the real port is read
        // back below.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pack.zip", exchange -> {
            requests.incrementAndGet();
            // Declares the exact length, so the size check can be made against the header.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/chunked", exchange -> {
            // Length 0 makes HttpServer send a chunked body with no declared length; the write
            // fails when the client stops early, and that is caught.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            } catch (java.io.IOException closedByClient) {
                // the client stopped reading
            }
        });
        server.createContext("/moved", exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().add("Location", "http://elsewhere.example/pack.zip");
            // -1 means no body; the Location points to a host that is not in the allowed set.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        try {
            String host = InetAddress.getLoopbackAddress().getHostAddress();
            String base = "http://" + host + ":" + server.getAddress().getPort();
            File folder = Files.createTempDirectory("downloads").toFile();
            File target = new File(folder, "pack.zip");
            // Only the loopback host is allowed, so every request to this server passes the host
            // check unless the set is replaced.
            Set hosts = Set.of(host);

            // The real downloader: bytes, progress and the final name.
            List<Long> progress = new ArrayList<>();
            // Records each progress value; the last one must equal the full length, 307200.
            Function1 onProgress = value -> {
                progress.add((Long) value);
                return null;
            };
            ArtifactFiles.downloadArtifact(new DownloadRequest(base + "/pack.zip", target, body.length, sha, hosts,
                    5000, 5000, null, 0), onProgress);
            assertArrayEquals(body, Files.readAllBytes(target.toPath()));
            assertEquals(Long.valueOf(body.length), progress.get(progress.size() - 1));
            assertTrue(target.delete());

            // A wrong hash or size is refused and nothing is left behind.
            refused(new DownloadRequest(base + "/pack.zip", target, body.length, sha.replace(sha.charAt(0), sha.charAt(0) == 'a' ? 'b' : 'a'),
                    hosts, 5000, 5000, null, 0), IllegalStateException.class);
            // The previous call's hash swaps every occurrence of the first hex digit for 'a', or
            // 'b' when that digit is 'a', so it surely differs; this call keeps the hash but pins
            // 307201 bytes, one more than the server sends.
            refused(new DownloadRequest(base + "/pack.zip", target, body.length + 1, sha, hosts, 5000, 5000, null, 0),
                    IllegalStateException.class);
            // Without a declared length, the body is stopped once it outgrows the pinned size.
            refused(new DownloadRequest(base + "/chunked", target, body.length - 1, sha, hosts, 5000, 5000, null, 0),
                    IllegalStateException.class);
            // None of the three refusals left a partial or temporary file in the folder.
            assertEquals(0, folder.list().length);

            // A host off the list is never asked; a redirect off the list is not followed.
            int asked = requests.get();
            refused(new DownloadRequest(base + "/pack.zip", target, body.length, sha, VoiceModelInstaller.ALLOWED_HOSTS,
                    5000, 5000, null, 0), SecurityException.class);
            // An unchanged request count shows the server was never contacted for the disallowed
            // host.
            assertEquals(asked, requests.get());
            refused(new DownloadRequest(base + "/moved", target, body.length, sha, hosts, 5000, 5000, null, 0),
                    SecurityException.class);

            // A Wi-Fi-only request made without Wi-Fi does not connect.
            noWifi(context);
            asked = requests.get();
            // A ConditionalTask fills the slot that was null before; on mobile data the request
            // must throw WifiRequiredException before connecting.
            refused(new DownloadRequest(base + "/pack.zip", target, body.length, sha, hosts, 5000, 5000,
                    new ConditionalTask(true, new VoiceModelInstaller(context), 1), 0), ArtifactFiles.WifiRequiredException.class);
            assertEquals(asked, requests.get());
            assertEquals(0, folder.list().length);
        } finally {
            server.stop(0);
        }

        // A pack that lacks a required file is not installed and leaves no staging folder.
        File voiceDir = VoiceModelPaths.getSupertonicModelDir(context);
        try {
            // Skip 2 leaves out the third required file, so installVoice must throw
            // IllegalStateException.
            VoiceModelInstaller.installVoice(packOf(VoiceModelInstaller.SUPERTONIC_VOICE, 2), voiceDir,
                    VoiceModelInstaller.SUPERTONIC_VOICE);
            fail("installed an incomplete pack");
        } catch (IllegalStateException expected) {
            // refused
        }
        assertFalse(voiceDir.exists());
        // The voice folder's parent is empty, so no staging folder was left beside it.
        assertEquals(0, voiceDir.getParentFile().list().length);
    }

    /**
     * fail throws an AssertionError, which catch (Exception) does not catch, so a download that
     * went through fails the test; any other exception type is rethrown.
     */
    static void refused(DownloadRequest request, Class<? extends Exception> type) throws Exception {
        try {
            ArtifactFiles.downloadArtifact(request, null);
            fail("download was not refused");
        } catch (Exception e) {
            if (!type.isInstance(e)) {
                throw e;
            }
        }
        assertFalse(request.target.exists());
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x formats each byte as two lowercase hex digits and treats negative bytes as
            // unsigned, so (byte) -1 becomes "ff" and 10 becomes "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
