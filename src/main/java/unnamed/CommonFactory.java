/*
 * One class that serves several unrelated interfaces; its kind field decides what create builds.
 * It acts as a socket adapter factory for Conscrypt sockets, a clock based on elapsed realtime, an
 * identity byte-array transformer, a logger for profile installer results, and a provider of a
 * per-priority scheduling config. Static helpers check header names against a fixed list and copy
 * a response without its body. Shared instances are the three kind constants and an instance of
 * kind 0 created by ensureInstance.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocket;

public final class CommonFactory implements SocketAdapterFactory, Callback, Transformer, Clock, FileSystemProvider, ConfigProvider {
    /**
     * Null until ensureInstance is first called; after that it holds an instance of kind 0.
     */
    public static CommonFactory instance;
    public static final CommonFactory FACTORY_ONE = new CommonFactory(1);
    public static final CommonFactory FACTORY_TWO = new CommonFactory(2);
    public static final CommonFactory FACTORY_THREE = new CommonFactory(3);

    public final int kind;

    public CommonFactory() {
        this.kind = 8;
        new ArrayList();
        new CopyOnWriteArrayList();
    }

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new CommonFactory(0);
        }
    }

    /**
     * The marker argument is ignored; it only selects kind 6.
     */
    public CommonFactory(Marker marker) {
        this.kind = 6;
    }

    public CommonFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Returns true only when the name matches none of the eight listed header names, ignoring
     * case. For example, "keep-alive" gives false and "Content-Type" gives true.
     */
    public static boolean isHopByHopHeader(String name) {
        return !"Connection".equalsIgnoreCase(name) &&
                !"Keep-Alive".equalsIgnoreCase(name) &&
                !"Proxy-Authenticate".equalsIgnoreCase(name) &&
                !"Proxy-Authorization".equalsIgnoreCase(name) &&
                !"TE".equalsIgnoreCase(name) &&
                !"Trailers".equalsIgnoreCase(name) &&
                !"Transfer-Encoding".equalsIgnoreCase(name) &&
                !"Upgrade".equalsIgnoreCase(name);
    }

    /**
     * Null and body-less responses are returned as the same object. A response with a body is
     * rebuilt through its builder with the body set to null.
     */
    public static final Response stripResponseBody(Response response) {
        if ((response != null ? response.body : null) != null) {
            ResponseBuilder builder = response.newBuilder();
            builder.body = null;
            return builder.build();
        } else {
            return response;
        }
    }

    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        // Accepts a socket only when its class name starts with the given package prefix.
        return StringUtils.startsWith(sslSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public SocketAdapter buildAdapter(SSLSocket sslSocket) throws NoSuchMethodException {
        Class<?> socketType;
        Class<?> originalType = socketType = sslSocket.getClass();
        // Walks up the superclasses until it finds one whose simple name is OpenSSLSocketImpl.
        // Running past the top of the hierarchy throws an AssertionError naming the socket's own
        // class. The adapter is built for the matching superclass, not for the socket's own class.
        while (!socketType.getSimpleName().equals("OpenSSLSocketImpl")) {
            socketType = socketType.getSuperclass();
            if (socketType == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + originalType);
            }
        }
        return new ConscryptSocketAdapter(socketType);
    }

    @Override
    public long elapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kinds 15 to 19 build the listed components from the container. Every other kind,
        // including 0 to 3, 6 and 8, falls through to a ContextHolder.
        switch (kind) {
            case 15:
                return new TranslationTaskFactory((SessionManager) container.get(SessionManager.class), (TranslateModelMigrator) container.get(TranslateModelMigrator.class));
            case 16:
                return new ClassSetProvider(BaseTranslateKey.class, container.getAll(TranslationTaskFactory.class));
            case 17:
                return new Scheduler(container.getAll(SchedulerListener.class));
            case 18:
                return new Registry((Resolver) container.get(Resolver.class));
            case 19:
                return new ClassSetProvider(RuntimeBase.class, container.getAll(CustomRemoteModelManager.class));
            default:
                return new ContextHolder((Context) container.get(Context.class));
        }
    }

    @Override
    public Object apply(Object o) {
        // Only a cast: null passes through, and any other non-byte[] input throws
        // ClassCastException.
        return (byte[]) o;
    }

    @Override
    public void logCompressed() {
        String message = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
        Log.d("ProfileInstaller", message);
    }

    @Override
    public void onResult(int resultCode, Object extra) {
        String message;
        // Maps the installer result code to its label. Code 9 and unknown codes get an empty
        // message.
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors, with extra cast to Throwable. For those codes
        // extra must be a Throwable or null, or the cast throws ClassCastException.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) extra);
        }
    }

    @Override
    public Object get() {
        ComponentFactory componentFactory = new ComponentFactory(15);
        HashMap priorityPolicies = new HashMap();
        Set noFlags = Collections.EMPTY_SET;
        if (noFlags != null) {
            // Registers three priorities: DEFAULT with 30000 and 86400000, HIGHEST with 1000 and
            // 86400000, and VERY_LOW further down with 86400000 for both values, plus the
            // unmetered-network and device-idle constraints.
            PriorityPolicy defaultPolicy = new PriorityPolicy(30000L, 86400000L, noFlags);
            priorityPolicies.put(Priority.DEFAULT, defaultPolicy);
            if (noFlags != null) {
                PriorityPolicy highestPolicy = new PriorityPolicy(1000L, 86400000L, noFlags);
                priorityPolicies.put(Priority.HIGHEST, highestPolicy);
                if (noFlags != null) {
                    WorkConstraint[] constraints = new WorkConstraint[]{
                            WorkConstraint.NETWORK_UNMETERED,
                            WorkConstraint.DEVICE_IDLE
                    };
                    Set flags = Collections.unmodifiableSet(new HashSet(Arrays.asList(constraints)));
                    if (flags != null) {
                        PriorityPolicy veryLowPolicy = new PriorityPolicy(86400000L, 86400000L, flags);
                        priorityPolicies.put(Priority.VERY_LOW, veryLowPolicy);
                        // The config is returned only when these three keys cover every Priority
                        // constant. Otherwise Preconditions.throwIllegalState is called.
                        if (priorityPolicies.keySet().size() >= Priority.values().length) {
                            new HashMap();
                            return new PriorityConfig(componentFactory, priorityPolicies);
                        } else {
                            Preconditions.throwIllegalState("Not all priorities have been configured");
                            return null;
                        }
                    } else {
                        Preconditions.throwNullPointer("Null flags");
                        return null;
                    }
                } else {
                    Preconditions.throwNullPointer("Null flags");
                    return null;
                }
            } else {
                Preconditions.throwNullPointer("Null flags");
                return null;
            }
        } else {
            Preconditions.throwNullPointer("Null flags");
            return null;
        }
    }
}
