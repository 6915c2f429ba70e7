package unnamed;

/** Downloads, deletes and lists the models of one kind; each call's outcome completes a task. */
public interface RemoteModelManagerInterface {
    TaskCompletionSource deleteModel(BaseTranslateKey key);

    TaskCompletionSource download(BaseTranslateKey key, DownloadConditions conditions);

    TaskCompletionSource listDownloaded();
}
