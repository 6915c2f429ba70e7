/*
 * Parses an HTTP status line such as "HTTP/1.1 200 OK", or a line starting with "ICY ", into
 * protocol, code and message. Any malformed line throws ProtocolException.
 */
package unnamed;

import java.net.ProtocolException;

public abstract class StatusLineParser {
    public static Callback2 parseStatusLine(String statusLine) throws ProtocolException {
        boolean isHttp = StringUtils.startsWith(statusLine, "HTTP/1.", false);
        Protocol protocol = Protocol.HTTP_1_0;
        int codeStart;
        if (isHttp) {
            // "HTTP/1.x " takes nine characters, so the code starts at index 9, and index 8 must
            // be the space after the version.
            codeStart = 9;
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // The minor version digit sits at index 7; only 0 and 1 are accepted, and 0 keeps
            // HTTP_1_0.
            int minorVersion = statusLine.charAt(7) - '0';
            if (minorVersion != 0) {
                if (minorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                protocol = Protocol.HTTP_1_1;
            }
        } else {
            if (!StringUtils.startsWith(statusLine, "ICY ", false)) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // An ICY line keeps the HTTP_1_0 protocol, and its code starts right after "ICY ".
            codeStart = 4;
        }
        // The code is exactly three characters. For "HTTP/1.1 200 OK", codeStart is 9, codeEnd is
        // 12 and the code is 200.
        int codeEnd = codeStart + 3;
        if (statusLine.length() < codeEnd) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int code;
        try {
            code = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        String message;
        if (statusLine.length() > codeEnd) {
            // Text after the code must be preceded by a space. The message starts one past it, so
            // "OK" is taken from index 13, and a line ending at the code gives an empty message.
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            message = statusLine.substring(codeStart + 4);
        } else {
            message = "";
        }
        return new Callback2(protocol, code, message, 2);
    }
}
