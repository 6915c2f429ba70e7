/*
 * Client info whose type is fixed to ANDROID_FIREBASE, so equality, hashing and the text form all
 * vary only with the wrapped AndroidClientInfo.
 */
package unnamed;

public final class ClientInfoAndroid extends ClientInfo {
    public final AndroidClientInfo androidClientInfo;

    public ClientInfoAndroid(AndroidClientInfo androidClientInfo) {
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof ClientInfoAndroid) && ClientType.ANDROID_FIREBASE.equals(ClientType.ANDROID_FIREBASE)) {
            ClientInfoAndroid clientInfoAndroid = (ClientInfoAndroid) ((ClientInfo) obj);
            // androidClientInfo must be non-null here and in hashCode, since both call methods on
            // it directly.
            if (this.androidClientInfo.equals(clientInfoAndroid.androidClientInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the constant type hash and the info hash with the multiplier 1000003, so two
        // instances with equal infos always hash alike.
        return ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + String.valueOf(this.androidClientInfo) + "}";
    }
}
