// Backend stand-in (test scope): the app's 3DES scheme, as the server side of it.
package net.dravator.brilenor.stubserver;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's 3DES scheme (see app.utils.OssUploader): DESede/ECB/PKCS5Padding, the key's bytes
 * cut or zero-padded to 24, the cipher text as hex. Passwords come encrypted with
 * {@link #PASSWORD_KEY}; the OSS key id and secret go out encrypted with {@link #OSS_KEY}.
 */
final class Crypto {

    /** Key the app's login, registration and reset screens encrypt passwords with. */
    static final String PASSWORD_KEY = "YOUR_3DES_KEY";
    /** Key OssUploader decrypts the OSS key id and secret with. */
    static final String OSS_KEY = "<3DES_KEY_PLACEHOLDER>";

    private Crypto() {
    }

    static String encrypt(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad(key), "DESede"));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : out) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plain text of a password the app sent, or the text itself when it is not cipher text.
     */
    static String plainPassword(String sent) {
        if (sent == null || sent.isEmpty() || sent.length() % 16 != 0 || !sent.matches("[0-9A-Fa-f]+")) {
            return sent;
        }
        try {
            byte[] in = new byte[sent.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(sent.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pad(PASSWORD_KEY), "DESede"));
            return new String(cipher.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return sent;
        }
    }

    private static byte[] pad(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[24];
        System.arraycopy(bytes, 0, padded, 0, Math.min(bytes.length, 24));
        return padded;
    }
}
