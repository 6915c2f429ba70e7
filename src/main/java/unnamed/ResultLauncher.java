package unnamed;

/**
 * Starts one registered kind of request (a permission, a document picker or an intent) for the
 * activity that registered it; the result comes back through the registered callback.
 */
public final class ResultLauncher {
    public final ActivityContext activity;
    public final ResultContract contract;
    public final ActivityResultHandler callback;
    public final int requestCode;

    public ResultLauncher(ActivityContext activity, ResultContract contract, ActivityResultHandler callback, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * The input depends on the contract: a permission name, the MIME types to open, or an Intent.
     */
    public final void launch(Object input) {
        activity.startForResult(this, input);
    }
}
