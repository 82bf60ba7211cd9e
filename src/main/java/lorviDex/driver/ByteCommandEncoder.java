package lorviDex.driver;

import lorviDex.data2.ByteValue;

/**
 * Command encoder targeting {@code MessageDriver<ByteValue>}.
 * Emits 4-byte messages: the high nibble of the status followed by three MIDI bytes.
 */
public class ByteCommandEncoder extends CommandEncoder<ByteValue> {

    @Override
    public final void sendRaw(byte[] buffer) {
        if (driver == null) return;
        driver.sendBytes(buffer);
    }

    @Override
    protected final void emitMessage(int status, int channel, int data1, int data2) {
        if (driver == null) return;
        final ByteValue msg = new ByteValue();
        msg.bytes = new byte[4];
        // Byte 0 is the status nibble only, e.g. 0x90 gives 9.
        msg.bytes[0] = (byte) (0 | ((status >> 4) & 0xF));
        msg.bytes[1] = (byte) (channel);
        msg.bytes[2] = (byte) (data1);
        msg.bytes[3] = (byte) (data2);
        driver.accept(msg);
    }

}
