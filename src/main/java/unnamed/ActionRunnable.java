/*
 * Runnable that picks one of three jobs by kind, which is fixed at construction. Kind 0 looks up
 * an event's transport backend, decorates the event data and hands it to the scheduler's guard as
 * a critical section. Kind 1 runs a ResultCallable on the current thread and posts its result to a
 * Handler. Any other kind checks a LeakGuard; if it was never closed, it logs an error and queues
 * a leak event, and it then runs a follow-up Task either way. Each kind casts the untyped owner,
 * argument and handler fields to different types, so the constructor arguments must match the
 * kind.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.Locale;
import java.util.logging.Logger;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public Object owner;
    public Object argument;
    public Object handler;

    public ActionRunnable(Object owner, Object argument, Object handler, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.handler = handler;
    }

    /**
     * This constructor fixes kind to 1 and leaves owner, argument and handler null. They must be
     * assigned before run, because case 1 dereferences owner and handler.
     */
    public ActionRunnable() {
        this.kind = 1;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DefaultScheduler scheduler = (DefaultScheduler) owner;
                EventKey eventKey = (EventKey) argument;
                String str = eventKey.backendName;
                EventData eventData = (EventData) handler;
                Logger logger = DefaultScheduler.LOGGER;
                try {
                    // getBackend may create and cache the backend on first use. A null return
                    // means no factory knows the name, and the event goes no further than a
                    // warning.
                    TransportBackend backend = scheduler.backendRegistry.getBackend(str);
                    if (backend == null) {
                        String str2 = "Transport backend '" + str + "' is not registered";
                        logger.warning(str2);
                        new IllegalArgumentException(str2);
                        return;
                    }
                    EventData decorated = ((DefaultBackend) backend).decorate(eventData);
                    scheduler.guard.runCriticalSection(new ObserverRegistry(scheduler, eventKey, decorated, 8));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
            case 1: {
                // If call throws, result stays null, and the callback is still posted, with null.
                Object result = null;
                try {
                    result = ((ResultCallable) this.owner).call();
                } catch (Exception e) {
                }
                ResultCallback callback = (ResultCallback) this.argument;
                ((Handler) this.handler).post(new BiRunnable(callback, result, 4));
                return;
            }
            default: {
                final LeakGuard closeGuard = (LeakGuard) this.owner;
                final EventLogger task = (EventLogger) this.argument;
                Task cancel = (Task) this.handler;
                // The leak path runs only while the guard's closed flag is still false; the Task
                // runs afterwards in both cases.
                if (!closeGuard.closed.get()) {
                    String guardName = closeGuard.name;
                    Locale locale = Locale.ENGLISH;
                    Log.e("MlKitCloseGuard", guardName + " has not been closed");
                    ModelManager builder =
                            new ModelManager();
                    TaskListener gcOptions$Builder =
                            new TaskListener(6);
                    Severity logLevel = Severity.UNKNOWN;
                    Severity[] values = Severity.values();
                    int len = values.length;
                    // Takes the first Severity whose code equals 1, and keeps UNKNOWN if no value
                    // matches.
                    for (int i = 0; i < len; i++) {
                        Severity level = values[i];
                        if (level.code == 1) {
                            logLevel = level;
                            break;
                        }
                    }
                    gcOptions$Builder.severity = logLevel;
                    builder.content = new LogOptions(gcOptions$Builder);
                    final CaptureSession csvNative =
                            new CaptureSession(builder);
                    EventKind leakedLevel = EventKind.HANDLE_LEAKED;

                    MaybeValue presetName = task.presetName;
                    // A preset name takes priority; without one, the default resolver derives the
                    // name from nameKey.
                    final String str =
                            presetName.isPresent()
                                    ? (String) presetName.get() : NameResolvers.DEFAULT.resolve(task.nameKey);
                    // The leak event is logged off the current thread through the shared
                    // background executor.
                    BackgroundExecutor.INSTANCE.execute(
                            new EventLogTask(task, csvNative, leakedLevel, str, 0));
                }
                cancel.run();
                return;
            }
        }
    }
}
