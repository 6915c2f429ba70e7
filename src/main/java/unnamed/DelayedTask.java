package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.fenleren.worldvoicetranslate.ConversationBubbleService;

/**
 * Delayed work of the bubble and of the offline recognizer. For the bubble: kind 0 marks a long
 * press (haptic feedback; the release then turns the bubble off), kind 1 is the single tap
 * (starts or stops the hands-free conversation), kinds 2 and 3 return a Done or Error bubble to
 * Idle. For the recognizer (kind 3 with a token): the audio kept for a retry is dropped once it is
 * 12 s old, unless newer audio replaced it meanwhile.
 */
public final class DelayedTask implements Runnable {
    public final ConversationBubbleService service;
    public final WhisperController controller;
    public final int token;
    public final int kind;

    public DelayedTask(ConversationBubbleService service, int kind) {
        this.service = service;
        this.controller = null;
        this.token = 0;
        this.kind = kind;
    }

    public DelayedTask(WhisperController controller, int token, int kind) {
        this.service = null;
        this.controller = controller;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (controller != null) {
            synchronized (controller.audioLock) {
                if (controller.audioGeneration == token) {
                    controller.lastAudio = null;
                    controller.lastAudioTime = 0L;
                }
            }
            return;
        }
        ConversationBubbleService bubble = service;
        switch (kind) {
            case 0: {
                // The press has become a long press: the finger feels it, and lifting it now turns
                // the bubble off (BubbleTouchListener's release).
                View view = bubble.bubbleView;
                if (view != null) {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
                return;
            }
            case 1:
                if (bubble.sessionActive || bubble.listening) {
                    bubble.stopConversation();
                } else {
                    bubble.startConversation();
                }
                return;
            case 2:
                if (bubble.state == BubbleState.Done) {
                    bubble.setBubbleState(BubbleState.Idle);
                }
                return;
            default:
                if (bubble.state == BubbleState.Error) {
                    bubble.setBubbleState(BubbleState.Idle);
                }
        }
    }
}
