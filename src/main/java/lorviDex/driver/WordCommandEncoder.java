package lorviDex.driver;

import lorviDex.data2.IntArrayValue;

/**
 * Command encoder targeting {@code MessageDriver<IntArrayValue>}.
 * Emits single-element int arrays holding one MIDI 1.0 channel voice word (message type 2).
 */
public final class WordCommandEncoder extends CommandEncoder<IntArrayValue> {

    @Override
    public final void sendRaw(byte[] buffer) {
        if (driver == null) return;
        driver.sendBytes(buffer);
    }

    @Override
    protected final void emitMessage(int status, int channel, int data1, int data2) {
        if (driver == null) return;
        final int[] word = new int[1];
        // Message type 2 in the top nibble, then the status byte, e.g. channel byte 0x91, note 60,
        // velocity 100 give 0x20913C64.
        word[0] = 0x20000000
                | ((channel & 0xFF) << 16)
                | ((data1 & 0xFF) << 8)
                | (data2 & 0xFF);
        final IntArrayValue msg = new IntArrayValue();
        msg.ints = word;
        driver.accept(msg);
    }

}
