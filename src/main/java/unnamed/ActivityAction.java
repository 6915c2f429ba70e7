/*
 * A two-argument function bound to a MainActivity receiver, where the mode fixed at construction
 * picks one of three actions. Mode 0 downloads a language's translation model and mode 1 deletes
 * it. Both fetch the TranslateModelManager registered for BaseTranslateKey in the ModelRegistry
 * held as activity.lifecycleController.payload, then attach a success and a failure handler to the
 * returned task. Any other mode takes an EndpointRole and a Language and moves the activity's
 * source or target selection to that language. Every branch returns Unit.INSTANCE without waiting
 * for any task.
 */
package unnamed;

import com.fenleren.worldvoicetranslate.MainActivity;
import com.fenleren.worldvoicetranslate.R;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.functions.Function2;

public final class ActivityAction extends FunctionReferenceBase implements Function2 {
    /**
     * Picks the branch of invoke: 0 is download, 1 is delete, and any other value is language
     * selection. It is set once in the constructor.
     */
    public final int mode;

    public ActivityAction(int arity, Object receiver, Class owner, String name, String signature, int mode) {
        super(arity, receiver, owner, name, signature);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int mode = this.mode;
        Object arg0 = p0;
        switch (mode) {
            case 0: {
                Language downloadLanguage = (Language) arg0;
                Action onDone = (Action) p1;
                // These getClass() calls act as null checks: a null language or callback throws
                // NullPointerException before any message or state changes.
                downloadLanguage.getClass();
                onDone.getClass();
                MainActivity activity = (MainActivity) receiver;
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                activity.getClass();
                // The key is "language:" plus the tag, so a language such as "de" gets
                // "language:de". The same key goes to the error or downloading message and to both
                // handlers.
                String msgKey = "language:".concat(downloadLanguage.tag);
                String name = downloadLanguage.displayName(activity);
                // Connectivity is checked only for Wi-Fi-only downloads. Without Wi-Fi, an error
                // message is posted, onDone runs, and no download starts.
                if (activity.settings.wifiOnlyModelDownloads) {
                    CacheStore networkStatus = activity.networkStatus;
                    if (networkStatus != null) {
                        if (!networkStatus.isConnected()) {
                            activity.addConversationMessage(msgKey, new ErrorMessage(name), false);
                            onDone.invoke();
                            return Unit.INSTANCE;
                        }
                    } else {
                        ArrayUtils.throwUninitialized("networkStatus");
                        throw null;
                    }
                }
                // onDone runs right after the downloading message is posted, before the download
                // task is even requested; both handlers also receive onDone.
                activity.addConversationMessage(msgKey, new DownloadingState(name), false);
                onDone.invoke();
                ContentHub contentHub = activity.lifecycleController;
                // The wifiOnlyModelDownloads setting is passed unchanged into DownloadConditions.
                boolean allowCellular = activity.settings.wifiOnlyModelDownloads;
                DownloadSuccessHandler successCb = new DownloadSuccessHandler(activity, msgKey, name,
                        onDone, 0);
                DownloadFailureHandler failureCb = new DownloadFailureHandler(activity, msgKey,
                        name, onDone);
                contentHub.getClass();
                ModelRegistry registry = (ModelRegistry) contentHub.payload;
                String tag = downloadLanguage.tag;
                BaseTranslateKey key = new BaseTranslateKey(tag);
                DownloadConditions options = new DownloadConditions(allowCellular);
                registry.getClass();
                HashMap managers = registry.managers;
                CompletableTask taskResult;
                // With no manager registered for BaseTranslateKey, a task already failed with
                // EmptyMessageException is used instead, so the same listeners report the problem
                // rather than invoke throwing.
                if (managers.containsKey(BaseTranslateKey.class)) {
                    ModelProvider provider =
                            (ModelProvider) managers.get(BaseTranslateKey.class);
                    Checks2.checkNotNull(provider);
                    TranslateModelManager modelManager = (TranslateModelManager) provider.get();
                    taskResult = modelManager.download(key, options);
                } else {
                    EmptyMessageException exception = new EmptyMessageException(
                            Checks4.concat("Feature model '", BaseTranslateKey.class.getSimpleName(),
                                    "' doesn't have a corresponding modelmanager registered."));
                    CompletableTask failedTask = new CompletableTask();
                    failedTask.setException(exception);
                    taskResult = failedTask;
                }
                // The success handler is wrapped for the completion listener and the failure
                // handler for the failure listener; both listen on the same task.
                ArityFunction resultCb = new ArityFunction(2, successCb);
                ListenerAdapter taskListener = new ListenerAdapter(2, resultCb);
                taskResult.getClass();
                taskResult.addOnCompleteListener(DirectExecutor.INSTANCE, taskListener);
                ListenerAdapter failureListener = new ListenerAdapter(3, failureCb);
                taskResult.addOnFailureListener(failureListener);
                return Unit.INSTANCE;
            }
            case 1: {
                Language deleteLanguage = (Language) arg0;
                Action onComplete = (Action) p1;
                deleteLanguage.getClass();
                onComplete.getClass();
                MainActivity activity = (MainActivity) receiver;
                int maxRetries = MainActivity.DEFAULT_MAX_RETRIES;
                activity.getClass();
                // Deletion first shows a status built from status_deleting_language_model and the
                // display name, then starts the delete.
                String name = deleteLanguage.displayName(activity);
                String statusMsg = activity.formatString(R.string.status_deleting_language_model,
                        new Object[] {name});
                StatusMessage statusResult = new TapStatus(statusMsg);
                activity.updateStatus(statusResult);
                ContentHub contentHub = activity.lifecycleController;
                DeleteSuccessHandler notifyListeners = new DeleteSuccessHandler(activity,
                        deleteLanguage, onComplete, 0);
                ErrorCallback3 notifyListeners2 = new ErrorCallback3(activity,
                        onComplete);
                contentHub.getClass();
                ModelRegistry registry = (ModelRegistry) contentHub.payload;
                String tag = deleteLanguage.tag;
                BaseTranslateKey key = new BaseTranslateKey(tag);
                registry.getClass();
                HashMap managers = registry.managers;
                // Unlike the download branch, there is no containsKey fallback here: the looked-up
                // provider goes straight to Checks2.checkNotNull.
                ModelProvider provider2 = (ModelProvider) managers.get(BaseTranslateKey.class);
                Checks2.checkNotNull(provider2);
                TranslateModelManager modelManager = (TranslateModelManager) provider2.get();
                CompletableTask taskResult = modelManager.delete(key);
                ArityFunction resultCb = new ArityFunction(3, notifyListeners);
                ListenerAdapter taskListener = new ListenerAdapter(4, resultCb);
                taskResult.addOnCompleteListener(DirectExecutor.INSTANCE, taskListener);
                ListenerAdapter failureListener = new ListenerAdapter(5, notifyListeners2);
                taskResult.addOnFailureListener(failureListener);
                return Unit.INSTANCE;
            }
            default: {
                EndpointRole role = (EndpointRole) arg0;
                Language selectedLanguage = (Language) p1;
                role.getClass();
                selectedLanguage.getClass();
                MainActivity activity = (MainActivity) receiver;
                // Linear search by tag rather than by object identity. index ends at the first
                // match or becomes -1. Example: with languages en, de, fr and a selected fr, index
                // is 2.
                Iterator iterator = activity.languages.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    if (((Language) iterator.next()).tag.equals(selectedLanguage.tag)) {
                        break;
                    }
                    index++;
                }
                // An unknown tag changes nothing. Otherwise the role decides which index is set,
                // advanceSelection is told whether it was the source, and the labels and language
                // UI are refreshed.
                if (index >= 0) {
                    EndpointRole sourceRole = EndpointRole.Source;
                    boolean isSource = role == sourceRole;
                    if (isSource) {
                        activity.sourceLanguageIndex = index;
                    } else {
                        activity.targetLanguageIndex = index;
                    }
                    activity.advanceSelection(isSource);
                    activity.refreshLanguageLabels();
                    activity.refreshLanguageUi();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
