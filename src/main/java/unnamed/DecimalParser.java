/*
 * Checks the length before building a BigDecimal, so input over 10000 characters fails at once
 * with NumberFormatException.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * Parses decimal numbers, refusing very long ones.
 */
public abstract class DecimalParser {
    public static BigDecimal parse(String text) {
        if (text.length() > 10000) {
            // Only the first 30 characters go into the message.
            throw new NumberFormatException("Number string too large: " + text.substring(0, 30) + "...");
        }
        return new BigDecimal(text);
    }
}
