package unnamed;

/** The context a checked-change callback runs in (CallbackAdapter.onValue). */
public final class CallContext {
}
