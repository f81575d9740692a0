/*
 * Checks UrlEncoder.encode. Characters outside the allowed set are percent-escaped as UTF-8 bytes,
 * and the second argument names extra characters to leave alone. An input that needs no escaping
 * comes back as the very same object.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class UrlEncoderTest {
    @Test
    public void escapesReservedCharactersButKeepsAllowedOnes() {
        assertEquals("a%20b/c%3Fd", UrlEncoder.encode("a b/c?d", "/"));
        // One character of three UTF-8 bytes becomes three escapes; null means no extra characters
        // are kept.
        assertEquals("%ED%95%9C", UrlEncoder.encode("\uD55C", null));
    }

    @Test
    public void returnsTheSameStringWhenNothingNeedsEscaping() {
        String plain = "stage-1.2_x";
        // assertSame checks identity: encode must hand back its argument, not an equal copy.
        assertSame(plain, UrlEncoder.encode(plain, null));
    }
}
