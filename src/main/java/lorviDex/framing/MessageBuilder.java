package lorviDex.framing;

/**
 * One frame of the console's socket protocol: a flags byte (here called the command), the body
 * size and the body. A body of up to 255 bytes has a one-byte size; a longer one sets flag bit 1
 * and has an eight-byte big-endian size.
 */
public class MessageBuilder {
    /** Flag bit 1: the size field is eight bytes long. */
    public static final int LONG = 0x02;

    /**
     * Flags byte; bit 1 is set by build() itself for long bodies, so it need not be set here.
     */
    public int command;
    public byte[] payload;

    public byte[] build() {
        // A null payload is sent as an empty body: two bytes, the command and a size of 0.
        byte[] body = payload == null ? new byte[0] : payload;
        boolean isLong = body.length > 0xFF;
        int sizeBytes = isLong ? 8 : 1;
        byte[] out = new byte[1 + sizeBytes + body.length];
        out[0] = (byte) (isLong ? command | LONG : command);
        long size = body.length;
        // Writes the size big-endian from the last size byte back. A 300-byte body gives 00 00 00
        // 00 00 00 01 2C.
        for (int i = sizeBytes; i >= 1; i--) {
            out[i] = (byte) size;
            size >>>= 8;
        }
        System.arraycopy(body, 0, out, 1 + sizeBytes, body.length);
        return out;
    }
}
