/*
 * Turns an HTTP/2 frame header into one fixed-width log line: direction, stream id, length, type
 * name and flag names, with hex for anything unknown.
 */
package unnamed;

/**
 * Describes HTTP/2 frames for the debug log.
 */
public abstract class FrameFormatter {
    /**
     * The connection preface every HTTP/2 client sends first.
     */
    public static final ByteString PREFACE = ComponentFactory.encodeUtf8("PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n");

    /**
     * Each name's index is its frame type code, from 0 for DATA up to 9 for CONTINUATION.
     */
    private static final String[] TYPES = {"DATA", "HEADERS", "PRIORITY", "RST_STREAM", "SETTINGS", "PUSH_PROMISE", "PING", "GOAWAY", "WINDOW_UPDATE", "CONTINUATION"};

    /**
     * A line such as "<< 0x00000003     5 DATA          END_STREAM".
     */
    public static String describe(boolean inbound, int streamId, int length, int type, int flags) {
        // A type past the table prints as hex; for example, 10 gives "0x0a".
        String typeName = type < TYPES.length ? TYPES[type] : String.format("0x%02x", type);
        String flagText;
        if (flags == 0) {
            flagText = "";
        } else if (type == 4 || type == 6) {
            flagText = flags == 1 ? "ACK" : String.format("0x%02x", flags);
        } else {
            StringBuilder sb = new StringBuilder();
            // Names are joined with "|"; for example, HEADERS with flags 5 gives
            // END_STREAM|END_HEADERS. On other types, flag 1 shows as 0x01.
            if ((flags & 1) != 0) {
                sb.append(type == 1 || type == 0 ? "END_STREAM" : "0x01");
            }
            if ((flags & 4) != 0) {
                sb.append(sb.length() > 0 ? "|" : "").append("END_HEADERS");
            }
            if ((flags & 8) != 0) {
                sb.append(sb.length() > 0 ? "|" : "").append("PADDED");
            }
            if ((flags & 32) != 0) {
                sb.append(sb.length() > 0 ? "|" : "").append("PRIORITY");
            }
            flagText = sb.toString();
        }
        return String.format("%s 0x%08x %5d %-13s %s", inbound ? "<<" : ">>", streamId, length, typeName, flagText);
    }
}
