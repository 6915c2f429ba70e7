package unnamed;

import android.widget.SeekBar;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * The speech-speed slider: a move by the user applies the new speed at once (label and playback),
 * letting go saves it as the speech_rate setting.
 */
public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final ThemedSeekBar seekBar;

    public SpeedSeekBarListener(MainActivity activity, ThemedSeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        this.seekBar.updateAccessibilityState();
        if (fromUser) {
            MainActivity.applySpeechSpeed(this.activity, this.activity.fontSizeForProgress(progress), false);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        MainActivity.applySpeechSpeed(this.activity, this.activity.fontSizeForProgress(bar.getProgress()), true);
    }
}
