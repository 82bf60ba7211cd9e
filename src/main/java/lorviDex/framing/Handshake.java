package lorviDex.framing;

import java.nio.charset.StandardCharsets;

/**
 * The 64-byte greeting that opens the stream: the signature (0xFF, eight zero bytes, 0x7F), the
 * major and minor version (version 0x300 is 3.0), the security mechanism name padded to 20 bytes,
 * the as-server byte (0, this side is a client) and 31 zero filler bytes.
 */
public final class Handshake {
    public static final int SIZE = 64;
    /** Bytes up to and including the major version. */
    public static final int SIGNATURE_SIZE = 11;
    private static final int MECHANISM_OFFSET = 12;
    private static final int MECHANISM_SIZE = 20;

    public String name;
    public int version;

    public byte[] build() {
        byte[] out = new byte[SIZE];
        // Signature: 0xFF at 0, zeros at 1 to 8 from the new array, 0x7F at 9.
        out[0] = (byte) 0xFF;
        out[9] = 0x7F;
        // Version big-endian in bytes 10 and 11: 0x300 gives 3 then 0.
        out[10] = (byte) (version >> 8);
        out[11] = (byte) version;
        // A name over 20 bytes is cut, a shorter one leaves zero padding; a null name throws.
        byte[] mechanism = name.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(mechanism, 0, out, MECHANISM_OFFSET, Math.min(mechanism.length, MECHANISM_SIZE));
        return out;
    }
}
