package unnamed;

import java.io.Serializable;

/**
 * The failed side of a result that is either a plain value or this wrapper around the exception
 * (read back with ResultUtils.exceptionOf).
 */
public final class ResultFailure implements Serializable {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ResultFailure && java.util.Objects.equals(exception, ((ResultFailure) other).exception);
    }

    @Override
    public final int hashCode() {
        return exception == null ? 0 : exception.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + exception + ")";
    }
}
