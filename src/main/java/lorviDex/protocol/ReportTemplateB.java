package lorviDex.protocol;

import lorviDex.command.BufferedCommand;
import lorviDex.packet.PacketBuffer;

/**
 * Report layout used by AltCodecFactory. The compact flag selects one of two fixed region
 * sequences.
 */
public class ReportTemplateB extends BufferedCommand {
    /**
     * Read only when buildBuffer runs, so it must be set before the buffer is built.
     */
    public boolean compact = false;

    public ReportTemplateB(byte cmdId) {
        super(cmdId);
    }

    @Override
    public PacketBuffer buildBuffer() {
        PacketBuffer buff = super.buildBuffer();
        // The two branches give different total lengths. A receiver must expect the layout that
        // matches the flag.
        if (compact) {
            buff.fill(128);
            buff.skip(96);
            buff.fill(32);
            buff.skip(96);
            buff.fill(32);
            buff.skip(32);
            buff.fill(32);
            buff.skip(32);
            buff.fill(96);
            buff.skip(128);
            buff.fill(32);
            buff.skip(320);
            buff.fill(32);
            buff.skip(32);
            buff.fill(32);
            buff.skip(32);
            buff.fill(32);
            buff.skip(96);
            buff.fill(32);
            buff.skip(96);
            buff.fill(32);
        } else {
            // Full layout: the same fill/skip pattern as compact but with larger regions. The
            // order of steps fixes each field's offset.
            buff.fill(160);
            buff.skip(64);
            buff.fill(32);
            buff.skip(32);
            buff.fill(32);
            buff.skip(32);
            buff.fill(512);
            buff.skip(128);
            buff.fill(96);
            buff.skip(32);
            buff.fill(160);
            buff.skip(32);
            buff.fill(32);
            buff.skip(32);
            buff.fill(32);
            buff.skip(96);
            buff.fill(64);
            buff.skip(64);
            buff.fill(32);
        }
        return buff;
    }

    @Override
    public final int bufferSize() {
        return 8192;
    }
}
