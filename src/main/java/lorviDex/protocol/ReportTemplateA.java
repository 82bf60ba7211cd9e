package lorviDex.protocol;

import lorviDex.command.BufferedCommand;
import lorviDex.packet.PacketBuffer;

/**
 * Report layout for the base factory. The buffer is a fixed sequence of filled and skipped
 * regions, so every offset depends on all the steps before it.
 */
public final class ReportTemplateA extends BufferedCommand {
    public ReportTemplateA(byte cmdId) {
        super(cmdId);
    }

    @Override
    public final PacketBuffer buildBuffer() {
        PacketBuffer buffer = super.buildBuffer();
        buffer.fill(128);
        buffer.skip(38);
        // These three literal bytes sit right after the first 128 filled and 38 skipped bytes.
        // Moving any earlier step shifts them.
        buffer.put((byte) 16);
        buffer.put((byte) 40);
        buffer.put((byte) ~0x55);
        buffer.skip(7);
        buffer.skip(48);
        buffer.fill(32);
        buffer.skip(32);
        buffer.fill(32);
        buffer.skip(32);
        buffer.fill(480);
        buffer.skip(160);
        buffer.fill(64);
        buffer.skip(64);
        buffer.fill(32);
        buffer.skip(32);
        buffer.fill(64);
        buffer.skip(64);
        buffer.fill(32);
        buffer.skip(32);
        buffer.fill(32);
        buffer.skip(96);
        buffer.fill(64);
        return buffer;
    }

    @Override
    public final int bufferSize() {
        // Capacity for the whole layout built above. The regions total well under 8192 bytes.
        return 8192;
    }
}
