package unnamed;

import android.content.Context;

/**
 * State of one language's translation model, as the languages dialog shows it: downloaded, not
 * downloaded, downloading, failed or blocked (Wi-Fi needed).
 */
public abstract class ModelState {
    public final String name;

    public ModelState(String name) {
        name.getClass();
        this.name = name;
    }

    /** The line under the language's name in the models card. */
    public abstract String statusText(Context context);

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && this.name.equals(((ModelState) other).name);
    }

    @Override
    public int hashCode() {
        return this.name.hashCode() * 31 + getClass().getSimpleName().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(name=" + this.name + ")";
    }
}
