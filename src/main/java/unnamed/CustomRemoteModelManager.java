/*
 * Remote model manager for custom models. deleteModel and download throw at once. listDownloaded
 * returns a task source that has already failed with an EmptyMessageException.
 */
package unnamed;

public final class CustomRemoteModelManager implements RemoteModelManagerInterface {
    @Override // unnamed.ModelRegistry
    public final TaskCompletionSource deleteModel(BaseTranslateKey baseTranslateKey) {
        throw new ClassCastException();
    }

    @Override // unnamed.ModelRegistry
    public final TaskCompletionSource download(BaseTranslateKey baseTranslateKey, DownloadConditions downloadConditions) {
        throw new ClassCastException();
    }

    @Override // unnamed.ModelRegistry
    public final TaskCompletionSource listDownloaded() {
        EmptyMessageException emptyMessageException = new EmptyMessageException("Custom Remote model does not support listing downloaded models");
        // The exception is set on the source rather than thrown, so callers see the failure
        // through the task.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        taskCompletionSource.setException(emptyMessageException);
        return taskCompletionSource;
    }
}
