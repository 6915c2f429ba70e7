/*
 * Single-method callback that receives a CompletableTask.
 */
package unnamed;

public interface ResultCallback {
    void onResult(CompletableTask task);
}
