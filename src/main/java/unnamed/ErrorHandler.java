/*
 * Turns a failed operation's Exception into an error message on screen, with the mode chosen at
 * construction picking which screen reports it. Each branch first checks the request id against
 * the activity's current state, so an error from a request that is no longer current is dropped
 * without any output. Wherever a detail is shown, it is the exception's localized message, or the
 * generic try-again string when that is null, placed inside a branch-specific format string.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import kotlin.jvm.functions.Function1;

public final class ErrorHandler implements Function1 {
   /**
    * Selects the branch in invoke: values 0 to 4 have their own branches and any other value falls
    * to the default branch.
    */
   public final int mode;
   /**
    * Checked against the activity's active tab index or its active-dialog and current-request
    * checks to decide whether this error still belongs to what is on screen.
    */
   public final int requestId;
   public final MainActivity activity;

   public ErrorHandler(int requestId, MainActivity activity, int mode) {
      this.mode = mode;
      this.requestId = requestId;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object object) {
      Exception error = (Exception) object;
      switch (mode) {
         case 0 -> {
            // Mode 0 reports only when the request matches the active tab and the conversation
            // dialog is showing; otherwise the exception is dropped.
            if (this.requestId == this.activity.activeTabIndex) {
               SpeakerConversationView dialog = this.activity.conversationDialog;
               // A null dialog field is treated as an initialisation failure rather than as a
               // reason to skip reporting.
               if (dialog == null) {
                  ArrayUtils.throwUninitialized("conversationDialog");
                  throw null;
               }

               if (dialog.isDialogShowing()) {
                  dialog = this.activity.conversationDialog;
                  if (dialog == null) {
                     ArrayUtils.throwUninitialized("conversationDialog");
                     throw null;
                  }

                  String detail = error.getLocalizedMessage();
                  if (detail == null) {
                     detail = this.activity.formatString(R.string.generic_try_again);
                  }

                  // After the fallback message is shown, the same dialog has its models flagged as
                  // not ready.
                  dialog.showMessage(this.activity.formatString(R.string.conversation_local_asr_fallback, detail));
                  dialog = this.activity.conversationDialog;
                  if (dialog != null) {
                     dialog.showModelsReady(false);
                  } else {
                     ArrayUtils.throwUninitialized("conversationDialog");
                     throw null;
                  }
               }
            }

            // Every branch returns Unit.INSTANCE, whether or not anything was shown.
            return Unit.INSTANCE;
         }
         case 1 -> {
            // Modes 1 and 4 behave identically: for an active conversation dialog they stop
            // playback and the keep-alive service before showing the failure, so nothing keeps
            // running after a failed translation.
            if (MainActivity.isActiveConversationDialog(this.requestId, this.activity)) {
               this.activity.getPlaybackState().stop();
               this.activity.stopKeepAliveService();
               SpeakerConversationView dialog = this.activity.conversationDialog;
               if (dialog == null) {
                  ArrayUtils.throwUninitialized("conversationDialog");
                  throw null;
               }

               String detail = error.getLocalizedMessage();
               if (detail == null) {
                  detail = this.activity.formatString(R.string.generic_try_again);
               }

               dialog.showStatus(this.activity.formatString(R.string.translation_failed_with_detail, detail));
            }

            return Unit.INSTANCE;
         }
         case 2 -> {
            // Mode 2 reports into the studio dialog's status line instead of the conversation
            // dialog.
            if (MainActivity.isActiveStudioDialog(this.requestId, this.activity)) {
               StudioViewBuilder studio = this.activity.studioLabDialog;
               if (studio == null) {
                  ArrayUtils.throwUninitialized("studioLabDialog");
                  throw null;
               }

               String detail = error.getLocalizedMessage();
               if (detail == null) {
                  detail = this.activity.formatString(R.string.generic_try_again);
               }

               StudioViewBuilder.setStatus(studio, this.activity.formatString(R.string.translation_failed_with_detail, detail), true, 4);
            }

            return Unit.INSTANCE;
         }
         case 3 -> {
            // Mode 3 updates both the activity's status and its translation text, so the failure
            // appears in both places.
            if (MainActivity.isCurrentStudioRequest(this.requestId, this.activity)) {
               String status = this.activity.formatString(R.string.status_error_translation_failed);
               this.activity.updateStatus(new ErrorStatus(status));
               String detail = error.getLocalizedMessage();
               if (detail == null) {
                  detail = this.activity.formatString(R.string.generic_try_again);
               }

               this.activity.setTranslationText(this.activity.formatString(R.string.translation_failed_with_detail, detail), false);
            }

            return Unit.INSTANCE;
         }
         case 4 -> {
            if (MainActivity.isActiveConversationDialog(this.requestId, this.activity)) {
               this.activity.getPlaybackState().stop();
               this.activity.stopKeepAliveService();
               SpeakerConversationView dialog = this.activity.conversationDialog;
               if (dialog == null) {
                  ArrayUtils.throwUninitialized("conversationDialog");
                  throw null;
               }

               String detail = error.getLocalizedMessage();
               if (detail == null) {
                  detail = this.activity.formatString(R.string.generic_try_again);
               }

               dialog.showStatus(this.activity.formatString(R.string.translation_failed_with_detail, detail));
            }

            return Unit.INSTANCE;
         }
         default -> {
            // Any other mode uses mode 0's checks but shows the models-failed status instead of
            // the fallback message, and leaves the models-ready state untouched.
            if (this.requestId == this.activity.activeTabIndex) {
               SpeakerConversationView dialog = this.activity.conversationDialog;
               if (dialog == null) {
                  ArrayUtils.throwUninitialized("conversationDialog");
                  throw null;
               }

               if (dialog.isDialogShowing()) {
                  dialog = this.activity.conversationDialog;
                  if (dialog == null) {
                     ArrayUtils.throwUninitialized("conversationDialog");
                     throw null;
                  }

                  String detail = error.getLocalizedMessage();
                  if (detail == null) {
                     detail = this.activity.formatString(R.string.generic_try_again);
                  }

                  dialog.showStatus(this.activity.formatString(R.string.conversation_models_failed, detail));
               }
            }

            return Unit.INSTANCE;
         }
      }
   }

   /**
    * Builds the same handler as the first constructor; only the parameter order differs, so
    * arguments must be passed as activity, request id, mode.
    */
   public ErrorHandler(MainActivity activity, int requestId, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.requestId = requestId;
   }
}
