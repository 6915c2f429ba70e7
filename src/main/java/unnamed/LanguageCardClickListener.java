package unnamed;

import android.view.View;

import com.fenleren.worldvoicetranslate.MainActivity;

/** A tap on the main screen's source or target language card opens the languages dialog on that side. */
public final class LanguageCardClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean isSource;

    public LanguageCardClickListener(MainActivity activity, boolean isSource) {
        this.activity = activity;
        this.isSource = isSource;
    }

    @Override
    public final void onClick(View view) {
        this.activity.registerVoiceListener(new DialogTask(this.activity, this.isSource ? EndpointRole.Source : EndpointRole.Target, 2));
    }
}
