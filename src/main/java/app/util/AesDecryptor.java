/*
 * Decrypts Base64 text with AES in CBC mode and PKCS5 padding, using a key and IV built from fixed
 * UTF-8 strings, and reads the plaintext back as UTF-8. Each call builds a new Cipher, so the
 * Base64 decoder is the only state kept between calls.
 */
package app.util;

import java.nio.charset.Charset;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


public final class AesDecryptor {
    public static AesDecryptor instance;
    public final Base64.Decoder decoder;

    public AesDecryptor() {
        Base64.getEncoder();
        Base64.Decoder decoder = Base64.getDecoder();
        this.decoder = decoder;
    }

    // Decodes the Base64 input and decrypts it; returns an empty string on any failure.
    public final String decrypt(String encryptedData) {
        try {
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            byte[] ivBytes = "AES_IV__16_BYTES".getBytes(charset);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            byte[] keyBytes = "AES_KEY_16_BYTES".getBytes(charset);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // Mode 2 is Cipher.DECRYPT_MODE; the 16-byte key gives AES-128, and CBC needs the
            // 16-byte IV supplied here.
            cipher.init(2, secretKeySpec, ivSpec);
            // Invalid Base64 throws IllegalArgumentException, null input throws
            // NullPointerException, and a wrong key or damaged ciphertext throws a padding
            // exception; the catch below handles all of them.
            byte[] decrypted = cipher.doFinal(this.decoder.decode(encryptedData));
            return new String(decrypted, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
