package unnamed;

/**
 * The profile format versions ART reads, by platform level.
 */
public abstract class FormatVersions {
    public static final byte[] FOR_SDK_31 = {48, 49, 53, 0};
    public static final byte[] FOR_SDK_28 = {48, 49, 48, 0};
    public static final byte[] FOR_SDK_27 = {48, 48, 57, 0};
    public static final byte[] FOR_SDK_26 = {48, 48, 53, 0};
}
