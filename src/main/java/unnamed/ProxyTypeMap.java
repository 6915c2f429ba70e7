/*
 * Class loading fills an array indexed by Proxy.Type ordinal: 1 for DIRECT, 2 for HTTP and 0 for
 * any other type. A NoSuchFieldError on either constant leaves its slot at 0.
 */
package unnamed;

import java.net.Proxy;

// Maps Proxy.Type ordinals to switch case indices
public abstract class ProxyTypeMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] ordinals = new int[Proxy.Type.values().length];
        try {
            ordinals[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$java$net$Proxy$Type = ordinals;
    }
}
