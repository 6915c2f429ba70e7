package unnamed;

import android.widget.SeekBar;

import com.fenleren.worldvoicetranslate.MainActivity;

/**
 * The speech-speed slider: a move by the user applies the new speed at once (label and playback);
 * a drag saves it as the speech_rate setting when let go, a change without a drag (keys,
 * accessibility actions) as it is applied.
 */
public final class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final ThemedSeekBar seekBar;
    public boolean tracking;

    public SpeedSeekBarListener(MainActivity activity, ThemedSeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        this.seekBar.updateAccessibilityState();
        if (fromUser) {
            MainActivity.applySpeechSpeed(this.activity, this.activity.fontSizeForProgress(progress), !this.tracking);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar bar) {
        this.tracking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar bar) {
        this.tracking = false;
        MainActivity.applySpeechSpeed(this.activity, this.activity.fontSizeForProgress(bar.getProgress()), true);
    }
}
