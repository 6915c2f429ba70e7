package com.fenleren.worldvoicetranslate;

import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.android.controller.ActivityController;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;
import android.content.Intent;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Studio Lab: typed text, a picked audio file and content shared into the app, driven through the dialog MainActivity builds, with the host's shadows standing in for the
 * device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StudioLabTest {

    private MainActivity start(Intent intent) {
        return start(Robolectric.buildActivity(MainActivity.class, intent));
    }

    private MainActivity start(ActivityController<MainActivity> controller) {
        // Wi-Fi, so the translation models may be downloaded.
        network(NetworkCapabilities.TRANSPORT_WIFI);
        // setup runs the lifecycle through resume, and visible attaches the window so views get
        // laid out; idling then runs what the launch posted.
        MainActivity activity = controller.setup().visible().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Dialog openStudioLab(MainActivity activity) {
        drawer(activity, activity.getString(R.string.drawer_studio_lab));
        ShadowLooper.idleMainLooper();
        // Taken as the Studio Lab dialog because opening it is the last dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    private static boolean shows(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text) != null;
    }

    /**
     * The document provider of the device's storage, as the picker's documents come from: it names
     * and sizes each file of its folder and opens it for reading.
     */
    public static final class PickedDocuments extends ContentProvider {
        /**
         * Authority of the external storage documents provider; URIs built on it look like picker
         * results, and documents registers this class under it.
         */
        static final String AUTHORITY = "com.android.externalstorage.documents";
        /**
         * Static so the static add and the provider instance made by setupContentProvider share
         * one folder.
         */
        static File folder;

        /**
         * The file gets the larger of length and content.length: add("long.wav", 44 bytes,
         * 209715201) reports 209715201 bytes, one more than 200 MiB (209715200), while length 0
         * keeps just the written bytes.
         */
        static Uri add(String name, byte[] content, long length) throws IOException {
            try (RandomAccessFile file = new RandomAccessFile(new File(folder, name), "rw")) {
                file.write(content);
                file.setLength(Math.max(length, content.length));
            }
            // The last path segment is the file name, which fileOf and query read back.
            return Uri.parse("content://" + AUTHORITY + "/document/" + name);
        }

        private static File fileOf(Uri uri) {
            return new File(folder, uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query, whatever its projection or selection, gets one row of name and size; a
            // deleted file reports size 0, since File.length gives 0 for a missing file.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {uri.getLastPathSegment(), fileOf(uri).length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // For a deleted file ParcelFileDescriptor.open throws FileNotFoundException, which is
            // how the removed-file case fails to open.
            return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every document is typed audio/wav, memo.m4a included.
            return "audio/wav";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: insert returns null, and delete and update change
            // nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void documents() {
        // The folder is set before registration, so the provider never runs without it.
        PickedDocuments.folder = temp.getRoot();
        Robolectric.setupContentProvider(PickedDocuments.class, PickedDocuments.AUTHORITY);
    }

    /**
     * 16 kHz mono PCM16 of two spoken phrases (a 3 s tone each) with 0.6 s of silence between
     * them, as the platform's decoder gives it for a WAV file; the extractor shadow serves it as
     * the file's one track and a pass-through "audio/raw" decoder decodes it.
     */
    private static Uri twoPhraseWav() throws IOException {
        // 16000 × 66 / 10 = 105600 samples, 6.6 s at 16 kHz: samples 0–47999 are tone (3 s),
        // 48000–57599 are silence (9600 samples, 0.6 s), and 57600–105599 are tone again (3 s).
        short[] samples = new short[16000 * 66 / 10];
        for (int i = 0; i < samples.length; i++) {
            boolean silence = i >= 48000 && i < 57600;
            // A 440 Hz sine at amplitude 8000 out of the 16-bit maximum of 32767.
            samples[i] = silence ? 0 : (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
        }
        // Two little-endian bytes per sample, 211200 bytes in all.
        ByteBuffer pcm = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        pcm.asShortBuffer().put(samples);
        // Length 0 keeps the file at exactly the PCM bytes, so the provider reports 211200.
        Uri uri = PickedDocuments.add("interview.wav", pcm.array(), 0);
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 16000, 1);
        // The track is keyed by a data source built from the same URI, so an extractor opened on
        // the picked URI gets this format and these bytes.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri, null), format, pcm.array());
        // The decoder copies each input buffer to its output unchanged, so the decoded audio
        // equals the PCM above; both buffers are 4096 bytes.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        return uri;
    }

    /** Taps Pick audio and answers the document picker with the given file. */
    private static void pick(MainActivity activity, Dialog studio, Uri uri) {
        click(studio.getWindow().getDecorView(), activity.getString(R.string.studio_lab_pick_audio));
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("audio/*", picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)[0]);
        // The result carries the read grant, as a real picker's would.
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        ShadowLooper.idleMainLooper();
        // The activity must have taken a persistable permission on the picked URI.
        assertEquals(uri, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    /** Waits for the recognizer to be given the next chunk, then reports what it heard. */
    private static void hear(MainActivity activity, Dialog studio, int chunk, String heard, boolean partial) throws InterruptedException {
        // The total is fixed at 2, matching the two phrases of twoPhraseWav, which every caller
        // picks.
        String progress = activity.getString(R.string.studio_lab_transcribing_audio_progress, chunk, 2);
        await(() -> shows(studio, progress));
        // The message joins the expected progress, the dialog's status and the latest toast, so a
        // failed wait shows where the flow stopped.
        assertTrue(progress + " / " + activity.studioLabDialog.statusText.getText() + " / " + ShadowToast.getTextOfLatestToast(), shows(studio, progress));
        ShadowSpeechRecognizer recognizer = Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Intent request = recognizer.getLastRecognizerIntent();
        // Each chunk must reach the recognizer as a file descriptor sampled at 16000 Hz.
        assertNotNull(request.getParcelableExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, ParcelFileDescriptor.class));
        assertEquals(16000, request.getIntExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, 0));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(heard)));
        // A partial result leaves the chunk unfinished, which the timeout test relies on.
        if (partial) {
            recognizer.triggerOnPartialResults(results);
        } else {
            recognizer.triggerOnResults(results);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String chip(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void pickedAudioIsTranscribedAndTranslated() throws Exception {
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        MainActivity activity = start(launcher());
        Dialog studio = openStudioLab(activity);
        pick(activity, studio, twoPhraseWav());
        assertTrue(shows(studio, "interview.wav"));
        click(studio.getWindow().getDecorView(), activity.getString(R.string.studio_lab_translate_audio));
        hear(activity, studio, 1, "where is the station", false);
        hear(activity, studio, 2, "I need a ticket", false);
        await(() -> shows(studio, activity.getString(R.string.status_done)));
        // The original text ends, after a newline, with both final results joined by a space.
        assertTrue(chip(activity.studioLabDialog.originalText).endsWith("\nwhere is the station I need a ticket"));
        // Only the part after the translation's closing bracket is compared.
        assertTrue(chip(activity.studioLabDialog.translationText).endsWith("] where is the station I need a ticket"));
    }

    /** The 45 s timeout translates what was heard so far: chunk 1 and the partial of chunk 2. */
    @Test
    public void timeoutTranslatesThePartialTranscript() throws Exception {
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        MainActivity activity = start(launcher());
        Dialog studio = openStudioLab(activity);
        pick(activity, studio, twoPhraseWav());
        click(studio.getWindow().getDecorView(), activity.getString(R.string.studio_lab_translate_audio));
        hear(activity, studio, 1, "where is the station", false);
        hear(activity, studio, 2, "I need", true);
        // Advancing the main looper 45 s fires the timeout; what was heard so far is chunk 1's
        // final result plus chunk 2's partial.
        ShadowLooper.idleMainLooper(45, TimeUnit.SECONDS);
        await(() -> shows(studio, activity.getString(R.string.status_done)));
        assertTrue(chip(activity.studioLabDialog.translationText).endsWith("] where is the station I need"));
    }

    /** Translate audio with no file, a file over 200 MiB or a file removed since, starts no decoding. */
    @Test
    public void audioWithoutFileOrOverTheLimitIsRefused() throws Exception {
        MainActivity activity = start(launcher());
        Dialog studio = openStudioLab(activity);
        // With no file picked, the audio-required toast is expected.
        click(studio.getWindow().getDecorView(), activity.getString(R.string.studio_lab_translate_audio));
        assertEquals(activity.getString(R.string.toast_studio_audio_required), ShadowToast.getTextOfLatestToast());
        // The 209715201-byte size is one byte over 200 MiB.
        pick(activity, studio, PickedDocuments.add("long.wav", new byte[44], 209715201L));
        click(studio.getWindow().getDecorView(), activity.getString(R.string.studio_lab_translate_audio));
        assertEquals(activity.getString(R.string.toast_studio_audio_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(shows(studio, activity.getString(R.string.toast_studio_audio_failed)));
        // studioFuture stays null, so no decoding was started.
        assertEquals(null, activity.studioFuture);
        pick(activity, studio, PickedDocuments.add("removed.wav", new byte[44], 0));
        // Once deleted, the provider reports size 0 and opening the file throws.
        assertTrue(new File(PickedDocuments.folder, "removed.wav").delete());
        // Cleared so the next check sees a new toast, not the identical failure toast from the
        // file over the limit.
        ShadowToast.reset();
        click(studio.getWindow().getDecorView(), activity.getString(R.string.studio_lab_translate_audio));
        assertEquals(activity.getString(R.string.toast_studio_audio_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.studioFuture);
    }

    /** Text shared into the app opens Studio Lab with it typed in; audio shared next is attached. */
    @Test
    public void sharedTextAndAudioOpenStudioLabReady() throws Exception {
        // The spaces around the shared text are expected to be trimmed in the editor.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, " bonjour à tous ")
                .setClassName("com.fenleren.worldvoicetranslate", MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, text);
        start(controller);
        MainActivity activity = controller.get();
        // The dialog is already showing after launch, opened by the shared text alone.
        Dialog studio = ShadowDialog.getLatestDialog();
        assertTrue(studio.isShowing());
        assertTrue(shows(studio, activity.getString(R.string.studio_lab_shared_text_ready)));
        assertEquals("bonjour à tous", first(studio.getWindow().getDecorView(), EditText.class).getText().toString());

        Uri audio = PickedDocuments.add("memo.m4a", new byte[64], 0);
        // newIntent delivers the audio share to the running activity, and a new Studio Lab dialog
        // is expected.
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("audio/mp4").putExtra(Intent.EXTRA_STREAM, audio)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        ShadowLooper.idleMainLooper();
        Dialog audioStudio = ShadowDialog.getLatestDialog();
        assertTrue(audioStudio.isShowing());
        assertTrue(shows(audioStudio, activity.getString(R.string.studio_lab_shared_audio_ready)));
        assertTrue(shows(audioStudio, "memo.m4a"));
        // The earlier shared text is not carried into the audio dialog.
        assertEquals("", first(audioStudio.getWindow().getDecorView(), EditText.class).getText().toString());
    }

    @Test
    public void moreThanEightSharedItemsAreRefused() {
        ArrayList<Uri> items = new ArrayList<>();
        // Nine items, one more than the limit of eight.
        for (int i = 0; i < 9; i++) {
            items.add(Uri.parse("content://" + PickedDocuments.AUTHORITY + "/document/clip" + i + ".wav"));
        }
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("audio/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, items)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setClassName("com.fenleren.worldvoicetranslate", MainActivity.class.getName());
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class, share));
        assertEquals(activity.getString(R.string.toast_share_unsupported), ShadowToast.getTextOfLatestToast());
        // Beyond the unsupported-share toast, no dialog is shown at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void typedTextIsTranslated() throws Exception {
        MainActivity activity = start(launcher());
        Dialog studio = openStudioLab(activity);
        View root = studio.getWindow().getDecorView();
        // Surrounding spaces are trimmed: the original text ends with "good morning" alone.
        first(root, EditText.class).setText("  good morning ");
        click(root, activity.getString(R.string.action_translate));
        await(() -> shows(studio, activity.getString(R.string.status_done)));
        assertTrue(chip(activity.studioLabDialog.translationText).endsWith("] good morning"));
        assertTrue(chip(activity.studioLabDialog.originalText).endsWith("\ngood morning"));
    }

    @Test
    public void blankTextAsksForText() {
        MainActivity activity = start(launcher());
        Dialog studio = openStudioLab(activity);
        View root = studio.getWindow().getDecorView();
        // Whitespace only counts as blank and shows the text-required message.
        first(root, EditText.class).setText("   ");
        click(root, activity.getString(R.string.action_translate));
        assertTrue(shows(studio, activity.getString(R.string.toast_studio_text_required)));
    }
}
