package lorviDex.digest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The 32 hash bytes make 43 Base64 characters once the trailing "=" is dropped.
 */
class DigestibleTest {

    /** SHA-256 of the UTF-8 text, as URL-safe Base64 on one line without padding (flags 11). */
    @Test
    void hashIsUrlSafeUnpaddedSha256() throws Exception {
        // SHA-256("abc") = ba7816bf 8f01cfea 414140de 5dae2223 b00361a3 96177a9c b410ff61 f20015ad
        assertEquals("ungWv48Bz-pBQUDeXa4iI7ADYaOWF3qctBD_YfIAFa0", Digestible.sha256Encoded("abc"));
        // Digest.hash must give the same text as Digestible.sha256Encoded.
        assertEquals(Digestible.sha256Encoded("abc"), Digest.hash("abc"));
    }
}
