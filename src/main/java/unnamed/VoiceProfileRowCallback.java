/*
 * Advances one voice setting of the Settings dialog and rebuilds the dialog with the new value.
 * Each instance carries the dialog's state from when it was built: holders, download flags and
 * progress, and the download and test actions. run reads the live settings, computes the next
 * profile or style id, and hands everything unchanged to TranslatorDialogs.applySettingsSelection,
 * together with the new settings and the row title.
 */
package unnamed;

import android.app.Dialog;

import com.fenleren.worldvoicetranslate.R;

/**
 * A voice profile row of the Settings dialog: a tap moves to the next profile (kind 0 the Romanian
 * voice profile, kind 1 the enhanced voice style) and rebuilds the dialog with it, at the same
 * scroll position and with the row focused again.
 */
public final class VoiceProfileRowCallback implements Action {
    /**
     * Read at each tap rather than at construction, so repeated taps keep advancing from whatever
     * value was last stored.
     */
    public final ValueHolder settingsHolder;
    public final TranslatorDialogs dialogs;
    public final ValueHolder scrollHolder;
    public final LambdaRef onSettingsChanged;
    public final Dialog dialog;
    /**
     * These ready, downloading and progress values are a snapshot taken when the dialog was built;
     * run passes them on as they are.
     */
    public final boolean romanianVoiceReady;
    public final boolean romanianVoiceDownloading;
    public final int romanianVoiceProgress;
    public final boolean enhancedVoiceReady;
    public final boolean enhancedVoiceDownloading;
    public final int enhancedVoiceProgress;
    public final boolean offlineAsrReady;
    public final boolean offlineAsrDownloading;
    public final int offlineAsrProgress;
    public final MainActivityAction2 onDownloadOfflineAsr;
    public final MainActivityAction2 onDownloadRomanianVoice;
    public final MainActivityAction2 onTestRomanianVoice;
    public final MainActivityAction2 onDownloadEnhancedVoice;
    public final MainActivityAction2 onTestEnhancedVoice;
    public final UiActionDispatcher dispatch;
    /**
     * 0 selects the Romanian profile branch in run; any other value takes the enhanced style
     * branch.
     */
    public final int kind;

    public VoiceProfileRowCallback(ValueHolder settingsHolder, TranslatorDialogs dialogs, ValueHolder scrollHolder,
            LambdaRef onSettingsChanged, Dialog dialog, boolean romanianVoiceReady, boolean romanianVoiceDownloading,
            int romanianVoiceProgress, boolean enhancedVoiceReady, boolean enhancedVoiceDownloading,
            int enhancedVoiceProgress, boolean offlineAsrReady, boolean offlineAsrDownloading, int offlineAsrProgress,
            MainActivityAction2 onDownloadOfflineAsr, MainActivityAction2 onDownloadRomanianVoice,
            MainActivityAction2 onTestRomanianVoice, MainActivityAction2 onDownloadEnhancedVoice,
            MainActivityAction2 onTestEnhancedVoice, UiActionDispatcher dispatch, int kind) {
        this.settingsHolder = settingsHolder;
        this.dialogs = dialogs;
        this.scrollHolder = scrollHolder;
        this.onSettingsChanged = onSettingsChanged;
        this.dialog = dialog;
        this.romanianVoiceReady = romanianVoiceReady;
        this.romanianVoiceDownloading = romanianVoiceDownloading;
        this.romanianVoiceProgress = romanianVoiceProgress;
        this.enhancedVoiceReady = enhancedVoiceReady;
        this.enhancedVoiceDownloading = enhancedVoiceDownloading;
        this.enhancedVoiceProgress = enhancedVoiceProgress;
        this.offlineAsrReady = offlineAsrReady;
        this.offlineAsrDownloading = offlineAsrDownloading;
        this.offlineAsrProgress = offlineAsrProgress;
        this.onDownloadOfflineAsr = onDownloadOfflineAsr;
        this.onDownloadRomanianVoice = onDownloadRomanianVoice;
        this.onTestRomanianVoice = onTestRomanianVoice;
        this.onDownloadEnhancedVoice = onDownloadEnhancedVoice;
        this.onTestEnhancedVoice = onTestEnhancedVoice;
        this.dispatch = dispatch;
        this.kind = kind;
    }

    @Override
    public final Object run() {
        TranslatorSettings current = (TranslatorSettings) this.settingsHolder.value;
        TranslatorSettings next;
        String rowTitle;
        if (this.kind == 0) {
            String profile = PitchMode.findByValue(current.romanianVoiceProfileId).next().value;
            // Only the fifth argument carries a value here. The mask 111 is binary 1101111, where
            // only bit 4 is clear, matching the profile slot that this branch fills.
            next = TranslatorSettings.copy$default(current, false, false, false, 0.0F, profile, null, false, 111);
            rowTitle = this.dialogs.string(R.string.settings_mihai_voice_profile);
        } else {
            // find falls back to M1 for a null or unknown id, and next wraps. For example, "f1"
            // gives F1 and then M1, so "m1"; an unknown id gives M1 and then M2, so "m2".
            String style = VoiceProfileRegistry.find(current.supertonicVoiceProfileId).next().id;
            // The mask 95 is binary 1011111, where only bit 5 is clear, matching the style slot,
            // the sixth argument.
            next = TranslatorSettings.copy$default(current, false, false, false, 0.0F, null, style, false, 95);
            rowTitle = this.dialogs.string(R.string.settings_supertonic_voice_profile);
        }
        // The row is found again in the rebuilt dialog by its title, which settingRow keeps as tag.
        TranslatorDialogs.applySettingsSelection(this.settingsHolder, this.dialogs, this.scrollHolder,
                this.onSettingsChanged, this.dialog, this.romanianVoiceReady, this.romanianVoiceDownloading,
                this.romanianVoiceProgress, this.enhancedVoiceReady, this.enhancedVoiceDownloading,
                this.enhancedVoiceProgress, this.offlineAsrReady, this.offlineAsrDownloading, this.offlineAsrProgress,
                this.onDownloadOfflineAsr, this.onDownloadRomanianVoice, this.onTestRomanianVoice,
                this.onDownloadEnhancedVoice, this.onTestEnhancedVoice, this.dispatch, next, rowTitle);
        // Action.run returns Object, so Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
