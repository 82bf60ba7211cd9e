package lorviDex.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks typed text against a stored password hash: the SHA-256 digest of the text's UTF-8 bytes
 * (the digest the program uses elsewhere, see {@code digest.Digestible}). No stored hash (null or
 * empty) means no password is set, which only the empty text matches.
 */
public final class PasswordHash {

    private PasswordHash() {
    }

    public static boolean matches(String text, byte[] hash) {
        // With no stored hash, only null or empty text matches.
        if (hash == null || hash.length == 0) {
            return text == null || text.isEmpty();
        }
        // Null text is hashed as the empty text. isEqual takes the same time wherever the bytes
        // differ.
        return MessageDigest.isEqual(digest(text == null ? "" : text), hash);
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
