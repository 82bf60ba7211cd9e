package lorviDex.command;

import lorviDex.packet.PacketBuffer;

/**
 * Asks the console for the record with the given code. Nothing gives its layout, so it takes the
 * plainest one: command byte 7 (the first id under which a codec factory makes it) and a body of
 * the requested code as a 16-bit value.
 */
public final class RequestCommand extends BufferedCommand {
    /** The code of the requested record. */
    public final int code;

    public RequestCommand(int code) {
        super((byte) 7);
        this.code = code;
    }

    @Override
    public PacketBuffer buildBuffer() {
        PacketBuffer buffer = super.buildBuffer();
        // The only field in the body; bufferSize must stay at 2 to match this one short.
        buffer.putShort(code);
        return buffer;
    }

    @Override
    public int bufferSize() {
        // Two bytes, the size of the code buildBuffer writes.
        return 2;
    }
}
