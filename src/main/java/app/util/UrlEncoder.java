/*
 * Percent-encodes strings, keeping a fixed unreserved set plus extra characters chosen by the
 * caller, and allocates a builder only when the first character needs escaping.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.util.BitSet;

public abstract class UrlEncoder {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Holds the ASCII codes of '-', '.', the digits, the upper- and lower-case letters and '_';
     * its highest set index is 122, 'z'.
     */
    public static final BitSet UNRESERVED_CHARS;

    static {
        BitSet bitSet = new BitSet(123);
        bitSet.set(45);
        bitSet.set(46);
        for (int i = 48; i <= 57; i++) {
            bitSet.set(i);
        }
        for (int i = 65; i <= 90; i++) {
            bitSet.set(i);
        }
        bitSet.set(95);
        for (int i = 97; i <= 122; i++) {
            bitSet.set(i);
        }
        UNRESERVED_CHARS = bitSet;
    }

    // Percent-encodes every character that is neither unreserved nor in allowedChars, using its UTF-8 bytes.
    public static String encode(String value, String allowedChars) {
        // builder stays null while every character passes, so input that needs no escaping, or is
        // null or empty, comes back as the same instance.
        StringBuilder builder = null;
        if (!(value == null || value.isEmpty())) {
            int i = 0;
            while (i < value.length()) {
                char charAt = value.charAt(i);
                // The <= 'z' test keeps any larger char out of the bitset lookup.
                boolean unreserved = charAt <= 'z' && UNRESERVED_CHARS.get(charAt);
                if (unreserved) {
                    if (builder != null) {
                        builder.append(charAt);
                    }
                    i++;
                } else {
                    // A null allowedChars allows nothing extra.
                    if ((allowedChars != null ? allowedChars.indexOf(charAt) : -1) != -1) {
                        if (builder != null) {
                            builder.append(charAt);
                        }
                        i++;
                    } else {
                        if (builder == null) {
                            builder = new StringBuilder(value.length());
                            // On the first escaped character the untouched prefix value[0, i) is
                            // copied in, so the earlier passes needed no appending.
                            builder.append((CharSequence) value, 0, i);
                        }
                        int codePointAt = value.codePointAt(i);
                        char[] hex = HEX_DIGITS;
                        // An ASCII code point becomes one %XX; for example, a space becomes %20.
                        if (codePointAt < 128) {
                            builder.append("%");
                            builder.append(hex[(codePointAt >> 4) & 15]);
                            builder.append(hex[codePointAt & 15]);
                        } else if (Character.isBmpCodePoint(codePointAt)) {
                            // A BMP char is escaped byte by byte from its UTF-8 form. The & 15
                            // masks undo the sign extension of negative bytes, so U+00E9 becomes
                            // %C3%A9.
                            for (byte b : Character.toString(charAt).getBytes(StandardCharsets.UTF_8)) {
                                builder.append("%");
                                builder.append(hex[(b >> 4) & 15]);
                                builder.append(hex[b & 15]);
                            }
                        } else if (Character.isSupplementaryCodePoint(codePointAt)) {
                            char[] surrogates = {Character.highSurrogate(codePointAt), Character.lowSurrogate(codePointAt)};
                            // A supplementary code point becomes four UTF-8 bytes; for example,
                            // U+1F600 gives %F0%9F%98%80.
                            for (byte b : new String(surrogates).getBytes(StandardCharsets.UTF_8)) {
                                builder.append("%");
                                builder.append(hex[(b >> 4) & 15]);
                                builder.append(hex[b & 15]);
                            }
                            // a surrogate pair spans two chars
                            i += 2;
                            continue;
                        }
                        i++;
                    }
                }
            }
            if (builder != null) {
                return builder.toString();
            }
        }
        return value;
    }
}
