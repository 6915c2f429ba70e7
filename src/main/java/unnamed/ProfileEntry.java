/*
 * Stores one dex file's profile data (the apk and dex names, checksum, method id count and a
 * classes array) in final fields that the constructor sets once.
 */
package unnamed;

/**
 * The profile of one dex file of the app.
 */
public final class ProfileEntry {
    public final String apkName;
    public final String dexName;
    public final long dexChecksum;
    public final int numMethodIds;
    public final int[] classes;

    public ProfileEntry(String apkName, String dexName, long dexChecksum, int numMethodIds, int[] classes) {
        this.apkName = apkName;
        this.dexName = dexName;
        this.dexChecksum = dexChecksum;
        this.numMethodIds = numMethodIds;
        this.classes = classes;
    }
}
