package unnamed;

import kotlin.jvm.functions.Function1;

/** Receives a model download's progress, an Integer percent from 0 to 100, on the main thread. */
public interface ProgressListener extends Function1 {
}
