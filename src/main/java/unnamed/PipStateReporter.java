package unnamed;

import android.app.PictureInPictureUiState;

public abstract class PipStateReporter {

    /** Calls {@link PictureInPictureUiState#isTransitioningToPip()}; the result is not used. */
    public static void reportPipTransition(PictureInPictureUiState state) {
        // PictureInPictureUiState exists only from API level 31, so callers need that level.
        state.isTransitioningToPip();
    }
}
