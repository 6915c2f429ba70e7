/*
 * Maps an exact protocol identifier to its Protocol constant. The comparison is case-sensitive, so
 * "HTTP/1.1" is not matched, and any unmatched string goes to Preconditions.throwIoException.
 */
package unnamed;

public abstract class ProtocolParser {
    public static Protocol parse(String str) {
        if (str.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return Protocol.QUIC;
        }
        Preconditions.throwIoException("Unexpected protocol: ".concat(str));
        return null;
    }
}
