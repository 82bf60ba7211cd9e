package lorviDex.command;

import lorviDex.buffer.LittleEndianBuffer;
import lorviDex.message.Message;
import lorviDex.message.MessageHeader;
import lorviDex.packet.PacketBuffer;

/**
 * A command message whose body is built into a buffer of a fixed capacity. The command byte is
 * the message type; subclasses call super.buildBuffer() for the empty buffer and then write their
 * layout into it.
 */
public abstract class BufferedCommand extends Message implements Command {
    public final byte cmdId;
    /** The body of the last message received into this command, or null before any. */
    public PacketBuffer data;

    public BufferedCommand(byte cmdId) {
        super(new MessageHeader());
        this.cmdId = cmdId;
        // Masked so that command bytes above 127 give types 128 to 255, not negative ones.
        header.type = cmdId & 0xFF;
    }

    @Override
    public final byte getType() {
        return cmdId;
    }

    /** A new, empty buffer of {@link #bufferSize()} bytes. */
    public PacketBuffer buildBuffer() {
        return new PacketBuffer(bufferSize());
    }

    /** The capacity that the body layout needs. */
    public abstract int bufferSize();

    @Override
    public void readBody(LittleEndianBuffer buffer) {
        // The body is the header length less 6. A length under 6 gives an empty body rather than a
        // negative read.
        data = new PacketBuffer(buffer.readBytes(Math.max(0, header.length - 6)));
    }

    @Override
    public void writeBody(LittleEndianBuffer buffer) {
        buffer.writeBytes(buildBuffer().toByteArray());
    }

    @Override
    protected int bodyLength() {
        // Builds the buffer a second time and counts what was written, so buildBuffer must give
        // the same bytes on every call.
        return buildBuffer().position();
    }
}
