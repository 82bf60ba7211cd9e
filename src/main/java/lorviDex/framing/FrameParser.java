package lorviDex.framing;

/**
 * Rebuilds the greeting and the frames of the stream from bytes that may arrive split or merged,
 * and reports them to its callbacks: reset once the peer's signature and major version are in,
 * open once its whole greeting is, then each data frame as a Packet and each heartbeat (the flags
 * byte 200 that the heartbeat sender also writes). Command frames such as the peer's READY carry
 * nothing the callbacks use and are skipped.
 */
public final class FrameParser {
    /** The flags byte of a heartbeat frame. */
    public static final int HEARTBEAT = 200;

    private final SocketCallbacks callbacks;
    private int greetingRead;
    /**
     * -1 means the next byte is a new frame's flags byte.
     */
    private int flags = -1;
    private int sizeBytes;
    private long size;
    private byte[] body;
    private int bodyRead;

    public FrameParser(SocketCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void feed(byte[] data, int offset, int length) {
        int pos = offset;
        int end = offset + length;
        while (pos < end) {
            // Greeting bytes are only counted, neither kept nor checked.
            if (greetingRead < Handshake.SIZE) {
                int n = Math.min(end - pos, Handshake.SIZE - greetingRead);
                int before = greetingRead;
                greetingRead += n;
                pos += n;
                // Fires once, when the count first reaches the signature size, even if those bytes
                // arrive split.
                if (before < Handshake.SIGNATURE_SIZE && greetingRead >= Handshake.SIGNATURE_SIZE) {
                    callbacks.reset();
                }
                if (greetingRead == Handshake.SIZE) {
                    callbacks.open();
                }
            } else if (flags < 0) {
                flags = data[pos++] & 0xFF;
                // LONG set means 8 size bytes, else 1; the size is big-endian, e.g. bytes 01 00
                // give 256.
                sizeBytes = (flags & MessageBuilder.LONG) != 0 ? 8 : 1;
                size = 0;
            } else if (sizeBytes > 0) {
                size = (size << 8) | (data[pos++] & 0xFF);
                if (--sizeBytes == 0) {
                    // A size above Integer.MAX_VALUE does not fit the cast.
                    body = new byte[(int) size];
                    bodyRead = 0;
                    // An empty body finishes at once, as no body byte will come to trigger it.
                    if (size == 0) {
                        finishFrame();
                    }
                }
            } else {
                int n = Math.min(end - pos, body.length - bodyRead);
                System.arraycopy(data, pos, body, bodyRead, n);
                bodyRead += n;
                pos += n;
                if (bodyRead == body.length) {
                    finishFrame();
                }
            }
        }
    }

    private void finishFrame() {
        int frameFlags = flags;
        // Reset first, so the next byte is read as a flags byte.
        flags = -1;
        // Checked before the command bit: 200 lacks that bit, so it would otherwise pass as a
        // message.
        if (frameFlags == HEARTBEAT) {
            callbacks.onHeartbeat();
        } else if ((frameFlags & HandshakeRequest.COMMAND) == 0) {
            Packet packet = new Packet();
            // The LONG bit is dropped, so command is the same whether the size took 1 or 8 bytes.
            packet.command = frameFlags & ~MessageBuilder.LONG;
            // Handed over without a copy; each frame gets a new array.
            packet.payload = body;
            callbacks.onMessage(packet);
        }
    }
}
