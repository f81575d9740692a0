package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AesDecryptorTest {
    private final AesDecryptor decryptor = new AesDecryptor();

    /** Input that is not Base64, is no whole cipher block, or is missing gives "" instead of throwing. */
    @Test
    public void undecryptableInputGivesEmptyText() {
        assertEquals("", decryptor.decrypt("not base64 !"));
        assertEquals("", decryptor.decrypt("AAECAwQ="));
        assertEquals("", decryptor.decrypt(null));
    }
}
