package com.fenleren.worldvoicetranslate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.ActivityContext;
import unnamed.AppComponents;
import unnamed.ArrayUtils;
import unnamed.ButtonVariant;
import unnamed.Checks4;
import unnamed.ColorProvider;
import unnamed.ConversationState;
import unnamed.FileUtils2;
import unnamed.Language;
import unnamed.ModeController;
import unnamed.ObserverRegistry;
import unnamed.PermissionChecker;
import unnamed.Preconditions;
import unnamed.ProcessingState;
import unnamed.RecognitionState;
import unnamed.Speaker;
import unnamed.SpeakerConversationView;
import unnamed.SpeechController;
import unnamed.StatusMessage;
import unnamed.StreamUtils;
import unnamed.StudioLabState;
import unnamed.StudioViewBuilder;
import unnamed.SupportedLanguages;
import unnamed.TextUtil;
import unnamed.TranslatorDialogs;
import unnamed.UiMode;

public final class MainActivity extends ActivityContext {

    public final List languages = SupportedLanguages.LANGUAGES;
    public final ColorProvider orangeSoftColor = createTintedColor(com.fenleren.worldvoicetranslate.R.color.wvt_orange_soft);
    public final ColorProvider secondaryTextColor = createTintedColor(com.fenleren.worldvoicetranslate.R.color.wvt_text_secondary);

    public TranslatorDialogs translatorDialogs;
    public StudioViewBuilder studioLabDialog;
    public UiMode uiMode;
    public SpeakerConversationView conversationDialog;
    public SpeechController voicePlaybackController;

    public RecognitionState activeSession;
    public String lastFileName;
    public String translatedText = "";

    public boolean hasLocalVoiceModelQueued;

    public int sourceLanguageIndex;
    public boolean isSegmentFinal;

    public int conversationEpoch;
    public int listenEpoch;
    public int activeSessionId;
    public int activeRequestId;
    public int activeDialogId;
    public boolean autoConversation;
    public boolean backgroundServiceAllowed;
    public int partialResultCount;
    public boolean resumePending;
    public Runnable pendingRunnable;
    public final float cardWidthPx;

    public LinearLayout contentLayout;
    public TextView subtitleView;
    public RecognitionState pendingState;
    public Uri lastSharedUri;

    public final ModeController modeController;

    public final ObserverRegistry permissionLauncher;

    public final void applyState(RecognitionState state) {
        // A state different from the active session starts a new one: the old session's speech is
        // stopped first, and the new state is kept in pendingState so it survives a permission
        // request. A state equal to the active session only updates the UI for its kind.
        if (!ArrayUtils.equalsNullSafe(activeSession, state)) {
            if (activeSession != null) {
                stopSpeech(true);
            }
            RecognitionState pending = state;
            pendingState = pending;
            // A result of 0 means the permission is granted. Without it nothing starts yet; the
            // launcher asks for RECORD_AUDIO, and pendingState still holds the requested state.
            if (PermissionChecker.checkPermission(this, "android.permission.RECORD_AUDIO") == 0) {
                applyRecognitionState(pending);
            } else {
                permissionLauncher.requestPermission("android.permission.RECORD_AUDIO");
            }

            return;
        }

        if (state.equals(ProcessingState.INSTANCE)) {
            stopSpeech(false);
            String formatString = formatString(com.fenleren.worldvoicetranslate.R.string.status_processing);
            updateStatus(new StatusMessage(formatString));
            return;
        }

        // Leaving the conversation tears down everything that could keep talking or listening
        // (speech, keep-alive service, playback, the scheduled check, queued voice output) before
        // the dialog returns to its ready view.
        if (state instanceof ConversationState) {
            stopSpeech(true);
            stopKeepAliveService();
            getPlaybackState().stop();
            cancelScheduledCheck();
            SpeechController playback = voicePlaybackController;
            if (playback == null) {
                ArrayUtils.throwUninitialized("voicePlaybackController");
                throw null;
            }

            playback.cancelPending();
            SpeakerConversationView conversation = conversationDialog;
            if (conversation == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }

            conversation.showReady();
            return;
        }

        if (state.equals(StudioLabState.INSTANCE)) {
            stopSpeech(false);
            applyDefaultStatus(this, false, 3);
            StudioViewBuilder studioLab = studioLabDialog;
            // If the studio lab dialog is absent or hidden, the default status set above is all
            // that changes.
            if (studioLab == null || !studioLab.isDialogShowing()) {
                return;
            }
            StudioViewBuilder studioLabView = studioLabDialog;
            if (studioLabView == null) {
                ArrayUtils.throwUninitialized("studioLabDialog");
                throw null;
            }
            String formatString2 = formatString(com.fenleren.worldvoicetranslate.R.string.status_processing);
            StudioViewBuilder.setStatusWithDefaults(studioLabView, formatString2, false, 6);
            return;
        }

        // Any other equal state is not expected here and fails loudly.
        Preconditions.throwAssertionError();
    }

    public final void copyToClipboard(String text) {
        // Blank text is ignored, so no empty clip and no "copied" toast.
        if (TextUtil.isBlank(text)) {
            return;
        }
        Object service = getSystemService("clipboard");
        ClipboardManager manager = (ClipboardManager) service;
        ClipData data = ClipData.newPlainText(formatString(com.fenleren.worldvoicetranslate.R.string.app_name), text);
        if (Build.VERSION.SDK_INT >= 33) {
            // Marks the copied text as sensitive so the system clipboard preview hides it
            PersistableBundle extra = new PersistableBundle();
            extra.putBoolean("android.content.extra.IS_SENSITIVE", true);
            data.getDescription().setExtras(extra);
        }

        manager.setPrimaryClip(data);
        showToast(formatString(com.fenleren.worldvoicetranslate.R.string.toast_copied));
    }

    public final boolean needsNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices never need
        // it.
        return Build.VERSION.SDK_INT >= 33 && PermissionChecker.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != 0;
    }

    public final void onSpeechResult(Speaker who) {
        // Automatic conversation needs both the auto flag and the background service allowance,
        // and the dialog must be on screen. Otherwise the turn ends with a no-speech message.
        if (autoConversation && backgroundServiceAllowed) {
            SpeakerConversationView activeDialog = conversationDialog;
            if (activeDialog == null) {
                ArrayUtils.throwUninitialized("conversationDialog");
                throw null;
            }

            if (activeDialog.isDialogShowing()) {
                Language language = (Language) getConversationPair(who).language;
                SpeakerConversationView activeDialog2 = conversationDialog;
                if (activeDialog2 == null) {
                    ArrayUtils.throwUninitialized("conversationDialog");
                    throw null;
                }

                activeDialog2.showWaitingSpeech(who, language.getName(this));
                // The next listen for this speaker waits 450 ms and carries activeDialogId, so a
                // delayed task can be tied to the dialog that scheduled it.
                scheduleDelayedTask(who, 450L, activeDialogId);
                return;
            }
        }

        stopKeepAliveService();
        SpeakerConversationView activeDialog3 = conversationDialog;
        if (activeDialog3 == null) {
            ArrayUtils.throwUninitialized("conversationDialog");
            throw null;
        }

        activeDialog3.showStatus(formatString(com.fenleren.worldvoicetranslate.R.string.speech_error_no_speech_detected));
    }

    public final void exportToMusicFolder(File media) throws IOException {
        // This is the app-specific Music folder, not the shared one. Because mkdirs() is not
        // checked, a failure only shows up when the copy fails.
        File labDir = new File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "World Voice Translate");
        labDir.mkdirs();
        File published = new File(labDir, media.getName());
        FileUtils2.copyFile(media, published);
        // The scan lets the media index pick up the copied WAV without waiting for a later rescan.
        MediaScannerConnection.scanFile(this, new String[] { published.getAbsolutePath() }, new String[] { "audio/wav" }, null);
    }

    public final LinearLayout createInfoCard(String title, String body, boolean recommended, final Function1 configureBody) {
        // Recommended cards use the orange accent and orange background, and the others use blue.
        int accent = recommended ? getOrangeColor() : getColor(com.fenleren.worldvoicetranslate.R.color.wvt_blue);

        LinearLayout card = Checks4.createLayout(0, this);
        card.setPadding(0, 0, 0, 0);
        card.setBackground(AppComponents.cardBackground(this, dpToPx(24), recommended ? ButtonVariant.ORANGE : ButtonVariant.BLUE, false));
        AppComponents.removeElevation(card);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(1);
        content.setPadding(dpToPx(16), dpToPx(15), dpToPx(16), dpToPx(15));

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(16F);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(accent);
        titleView.setIncludeFontPadding(false);
        content.addView(titleView);

        content.addView(createSpace(8, false));

        TextView bodyView = new TextView(this);
        bodyView.setText(body);
        bodyView.setTextSize(14F);
        bodyView.setTextColor(getTextSecondaryColor());
        bodyView.setLineSpacing(dpToPx(2), 1.02F);
        bodyView.setMinHeight(dpToPx(44));
        // The caller can restyle the body or attach behaviour before it is added to the card.
        configureBody.invoke(bodyView);
        content.addView(bodyView);

        Checks4.addWithWeight(0, -2, 1, card, content);
        return card;
    }

    public final void saveToMediaStore(File audioFile) throws IOException {
        ContentValues lab_field = new ContentValues();
        lab_field.put("_display_name", audioFile.getName());
        lab_field.put("mime_type", "audio/wav");
        lab_field.put("relative_path", Environment.DIRECTORY_MUSIC + "/World Voice Translate");
        // While is_pending is 1, the new entry stays hidden from other apps until the file has
        // been fully written.
        lab_field.put("is_pending", 1);
        ContentResolver resolver = getContentResolver();

        // A null Uri means the media store refused the entry, and the method ends with an
        // IllegalStateException.
        Uri item = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, lab_field);
        if (item != null) {
            try {
                OutputStream closeable = resolver.openOutputStream(item);
                if (closeable == null) {
                    throw new IllegalStateException("Could not open audio media entry");
                }

                // Both streams are closed before the entry is published, so readers never see a
                // partly flushed file.
                try (OutputStream output = closeable;
                     FileInputStream inputStream = new FileInputStream(audioFile)) {
                    StreamUtils.copyStream(inputStream, output);
                }

                // Only is_pending is sent in the update, which leaves the name, type and path as
                // inserted.
                lab_field.clear();
                lab_field.put("is_pending", 0);
                resolver.update(item, lab_field, null, null);
                return;
            } catch (Throwable th) {
                // Remove the incomplete media entry before passing the failure on
                resolver.delete(item, null, null);
                throw th;
            }
        }

        Preconditions.throwIllegalState("Could not create audio media entry");
    }
}
