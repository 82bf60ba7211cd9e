package lorviDex.command;

import lorviDex.protocol.CommandBuilder;

/**
 * A block command whose value is given as raw bytes: {@link #finish()} takes the payload as the
 * command's value, little-endian (up to four bytes, as the value is a 32-bit number).
 */
public class CommandMessage extends CommandBuilder {
    /** The value's bytes, least significant first; null leaves the value as set. */
    public byte[] payload;

    /** Ends the building: the payload becomes the value. */
    public CommandMessage finish() {
        if (payload != null) {
            int data = 0;
            // Runs from the last byte down, so payload[0] lands lowest: {0x34, 0x12} gives 0x1234.
            // Bytes past the fourth are ignored, and an empty payload gives 0.
            for (int i = Math.min(payload.length, 4) - 1; i >= 0; i--) {
                data = (data << 8) | (payload[i] & 0xFF);
            }
            value = data;
        }
        return this;
    }
}
