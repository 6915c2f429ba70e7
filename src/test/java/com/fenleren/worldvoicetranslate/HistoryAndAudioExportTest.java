package com.fenleren.worldvoicetranslate;

import static com.fenleren.worldvoicetranslate.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.webkit.MimeTypeMap;
import androidx.core.content.FileProvider;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMimeTypeMap;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import unnamed.Language;
import unnamed.SpeechController;

/**
 * History and Favorites lists (stored encrypted) and a translation's speech saved or
 * shared as a WAV file, driven from the app's start through the drawer and the list dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndAudioExportTest {
    private static final int SAMPLE_RATE = 22050;

    @Before
    public void installKeystore() {
        // Robolectric has no AndroidKeyStore; the stand-in is installed as a shadow would be.
        installKeyStore();
    }

    @After
    public void removeKeystore() {
        removeKeyStore();
    }

    @Test
    public void historyListsNewestFirstKeepsFavoritesAndStaysEncrypted() throws Exception {
        MainActivity activity = launch();
        turnOnSaveHistory(activity);
        translate(activity, "Good morning", "Bonjour");
        translate(activity, "Thank you", "Merci");

        drawer(activity, "History");
        List<String> texts = texts(dialogView());
        assertTrue(texts.indexOf("Merci") >= 0 && texts.indexOf("Merci") < texts.indexOf("Bonjour"));
        // The first card's Save button is the newest entry's.
        click(dialogView(), "Save");
        assertEquals(activity.getString(R.string.toast_added_to_favorites), ShadowToast.getTextOfLatestToast());
        assertTrue(texts(dialogView()).contains("Saved"));
        ShadowDialog.getLatestDialog().dismiss();

        drawer(activity, "Favorites");
        texts = texts(dialogView());
        assertTrue(texts.contains("Merci"));
        assertFalse(texts.contains("Bonjour"));
        assertTrue(texts.contains("Remove favorite"));
        ShadowDialog.getLatestDialog().dismiss();

        drawer(activity, "History");
        click(dialogView(), "Clear");
        assertEquals(activity.getString(R.string.toast_history_cleared), ShadowToast.getTextOfLatestToast());
        drawer(activity, "History");
        texts = texts(dialogView());
        assertTrue(texts.contains("Merci"));
        assertFalse(texts.contains("Bonjour"));
        assertFalse(texts.contains("Clear"));
        ShadowDialog.getLatestDialog().dismiss();

        // Only the AES-GCM envelope is stored, never the plain texts.
        android.content.SharedPreferences prefs = activity.getSharedPreferences("world_voice_translate_storage", Context.MODE_PRIVATE);
        String stored = prefs.getString("history_entries_encrypted_v1", null);
        assertTrue(stored.startsWith("v1:"));
        assertFalse(stored.contains("Merci") || stored.contains("Thank you"));
        assertNull(prefs.getString("history_entries", null));

        // A new activity reads the history back through the keystore key.
        MainActivity next = launch();
        drawer(next, "Favorites");
        assertTrue(texts(dialogView()).contains("Thank you"));
    }

    @Test
    public void saveAudioWritesTheSynthesizedWavAndShareAudioSendsItsContentUri() throws Exception {
        MainActivity activity = launch();
        turnOnSaveHistory(activity);
        readyVoice(activity);
        translate(activity, "Thank you", "Merci");
        // A device's MediaProvider files an audio/wav item under its own name; Robolectric's fake
        // one accepts a MIME type only when its MIME table maps it to an extension.
        ShadowMimeTypeMap mimeTypes = Shadows.shadowOf(MimeTypeMap.getSingleton());
        mimeTypes.clearMappings();
        mimeTypes.addExtensionMimeTypeMapping("wav", "audio/wav");
        // The bytes written to the new media item (a stream, as Robolectric cannot close the fake
        // provider's file descriptors on this JDK without --add-opens java.base/java.io).
        ByteArrayOutputStream published = new ByteArrayOutputStream();
        Shadows.shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1), () -> published);

        drawer(activity, "History");
        click(dialogView(), "Save audio");
        assertEquals(activity.getString(R.string.toast_audio_export_started), ShadowToast.getTextOfLatestToast());
        File wav = finishSynthesis(activity, 4410, true);
        assertTrue(wav.getName().matches("wvt_.+_.+_\\d{8}_\\d{6}_\\d{3}_[0-9a-f-]{8}\\.wav"));
        assertEquals(new File(activity.getCacheDir(), "shared_audio"), wav.getParentFile());
        await(() -> activity.getString(R.string.action_saved).equals(ShadowToast.getTextOfLatestToast()));

        String[] columns = {"_id", "_display_name", "mime_type", "relative_path", "is_pending"};
        try (Cursor row = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(1, row.getLong(0));
            assertEquals(wav.getName(), row.getString(1));
            assertEquals("audio/wav", row.getString(2));
            assertTrue(row.getString(3).startsWith("Music/World Voice Translate"));
            assertEquals(0, row.getInt(4));
        }
        byte[] bytes = published.toByteArray();
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + 4410 * 2, bytes.length);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        assertEquals(36 + 4410 * 2, header.getInt(4));
        assertEquals(SAMPLE_RATE, header.getInt(24));
        assertEquals(4410 * 2, header.getInt(40));

        click(dialogView(), "Share audio");
        File shared = finishSynthesis(activity, 2205, true);
        ShadowLooper.idleMainLooper();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/wav", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.fenleren.worldvoicetranslate.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + shared.getName()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(FileProvider.getUriForFile(activity, uri.getAuthority(), shared), uri);
        assertEquals(44 + 2205 * 2, shared.length());
    }

    @Test
    public void historyOffNothingToShareVoiceNotReadyFailedExportAndTrimming() throws Exception {
        MainActivity activity = launch();
        // History off (the default): a translation is not kept and both lists say so.
        translate(activity, "Good morning", "Bonjour");
        drawer(activity, "History");
        List<String> texts = texts(dialogView());
        assertTrue(texts.contains(activity.getString(R.string.entries_no_history)));
        ShadowDialog.getLatestDialog().dismiss();
        drawer(activity, "Favorites");
        assertTrue(texts(dialogView()).contains(activity.getString(R.string.entries_no_favorites)));
        ShadowDialog.getLatestDialog().dismiss();

        // Nothing translated on the main screen: nothing to share.
        click(activity.getWindow().getDecorView(), "Share audio");
        assertEquals(activity.getString(R.string.toast_nothing_to_share), ShadowToast.getTextOfLatestToast());

        turnOnSaveHistory(activity);
        translate(activity, "Thank you", "Merci");
        drawer(activity, "History");
        // The speech engine has not connected yet.
        click(dialogView(), "Save audio");
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.toast_voice_playback_not_ready), ShadowToast.getTextOfLatestToast());

        // The engine fails the synthesis.
        readyVoice(activity);
        click(dialogView(), "Share audio");
        finishSynthesis(activity, 0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.toast_audio_export_failed), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // At most maxEntries are kept, and the oldest entry that is not a favourite goes first.
        click(dialogView(), "Save");
        ShadowDialog.getLatestDialog().dismiss();
        translate(activity, "One", "Un");
        for (int i = 1; i < activity.maxEntries; i++) {
            translate(activity, "Text " + i, "Texte " + i);
        }
        drawer(activity, "History");
        texts = texts(dialogView());
        assertTrue(texts.contains("Merci") && texts.contains("Texte 1") && texts.contains("Texte " + (activity.maxEntries - 1)));
        assertFalse(texts.contains("Un"));
    }

    /** Drawer › Settings › Save history, as the user turns it on. */
    private static void turnOnSaveHistory(MainActivity activity) {
        drawer(activity, "Settings");
        Dialog settings = ShadowDialog.getLatestDialog();
        click(settings.getWindow().getDecorView(), activity.getString(R.string.settings_save_history));
        settings.dismiss();
        ShadowLooper.idleMainLooper();
    }

    /** A finished translation, stored as the app stores it. */
    private static void translate(MainActivity activity, String original, String translation) throws InterruptedException {
        Language source = activity.getSourceLanguage();
        Language target = activity.getTargetLanguage();
        activity.saveToHistory(source, target, original, translation);
        Thread.sleep(5); // entries are keyed by their millisecond time
    }

    /** The platform speech engine connects, with a voice for the translation's language. */
    private static void readyVoice(MainActivity activity) {
        ShadowTextToSpeech.addLanguageAvailability(activity.getTargetLanguage().locale);
        speechEngineReady(activity.voicePlaybackController.tts);
    }

    /**
     * Acts as the engine behind synthesizeToFile: writes the samples as 16-bit mono PCM WAV to the
     * file the app asked for and reports the utterance done, or reports an error.
     */
    private static File finishSynthesis(MainActivity activity, int samples, boolean success) throws Exception {
        SpeechController controller = activity.voicePlaybackController;
        ShadowTextToSpeech shadow = Shadows.shadowOf(controller.tts);
        File file = shadow.getLastSynthesizeToFile();
        assertEquals("Merci", shadow.getLastSynthesizeToFileText());
        String utteranceId = controller.pendingFileId;
        assertNotNull(utteranceId);
        if (success) {
            ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes("US-ASCII")).putInt(36 + samples * 2).put("WAVEfmt ".getBytes("US-ASCII"))
                    .putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                    .putShort((short) 2).putShort((short) 16).put("data".getBytes("US-ASCII")).putInt(samples * 2);
            for (int i = 0; i < samples; i++) {
                wav.putShort((short) (8000 * Math.sin(i * 2 * Math.PI * 440 / SAMPLE_RATE)));
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(wav.array());
            }
            shadow.getUtteranceProgressListener().onDone(utteranceId);
        } else {
            shadow.getUtteranceProgressListener().onError(utteranceId, TextToSpeech.ERROR_SYNTHESIS);
        }
        return file;
    }

}
