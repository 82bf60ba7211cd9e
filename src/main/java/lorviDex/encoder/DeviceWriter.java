/*
 * Holds the latest data frame from the console and decodes packed bits in it into the channels'
 * enabled flags. writeData replaces the buffer contents. writeBits and writeBitsDoubled then read
 * bytes from the buffer's current position, so they must run after writeData for the frame they
 * decode. The CommandSink callbacks at the end have empty bodies.
 */
package lorviDex.encoder;

import lorviDex.util.BitUtils;
import lorviDex.routing.BusRouteConfig;
import lorviDex.message.DataMessage;
import lorviDex.observe.Property;
import lorviDex.math.MathUtil;
import lorviDex.model2.FloatValue;

public class DeviceWriter implements lorviDex.command.CommandSink {

    protected final lorviDex.mixer7.ConsoleBase<?> device;
    protected final lorviDex.util.ByteSource buffer = new lorviDex.util.ByteSource(0);
    protected int offset = 0;

    public DeviceWriter(lorviDex.mixer7.ConsoleBase<?> transport) {
        this.device = transport;
    }

    public void writeData(DataMessage data) {
        buffer.reset(0);
        buffer.append(data.data);
    }

    /**
     * Reads one byte for every eight channels, and bit i sets the i-th channel of that group. With
     * count 10, it reads two bytes: all 8 bits of the first, then bits 0 and 1 of the second for
     * channels offset+8 and offset+9.
     */
    protected final void writeBits(BusRouteConfig group) {
        int mask = group.count;
        int index = 0;
        while (index < group.count) {
            byte bit = buffer.next();
            int bits = Math.min(mask, 8);
            for (int i = 0; i < bits; i++) {
                setBit(device.channels[group.offset + index++], bit, i);
            }
            mask -= 8;
        }
    }

    /**
     * Uses only the even bit positions, so one byte covers four channels. With count 6, mask
     * starts at 12. The first byte sets channels 0 to 3 from bits 0, 2, 4 and 6, and the second
     * byte sets channels 4 and 5 from bits 0 and 2.
     */
    protected final void writeBitsDoubled(BusRouteConfig group) {
        int mask = (group.count << 1);
        int index = 0;
        while (index < group.count) {
            byte bit = buffer.next();
            int bits = Math.min(mask, 8);
            for (int i = 0; i < bits; i += 2) {
                setBit(device.channels[group.offset + index++], bit, i);
            }
            mask -= 8;
        }
    }

    protected static void setBit(lorviDex.channel5.Channel channel, byte b, int i) {
        Property<Boolean> enabled = channel.enabled;
        // Channels that have no enabled property are skipped.
        if (enabled == null) {
            return;
        }
        boolean bit = BitUtils.isSet(b, i);
        // The value is written only when it differs, so a channel that already matches sees no
        // setValue call.
        if (!enabled.getValue().equals(bit)) {
            enabled.setValue(bit, null);
        }
    }

    /** Prepares the writer for a new connection: drops data left from an earlier one. */
    public void initialize() {
        buffer.reset(0);
        offset = 0;
    }

    /** Drops the data held when the writer is no longer used. */
    public void dispose() {
        buffer.reset(0);
    }

    public static void writeSetting(FloatValue p, int value) {
        p.setValue(MathUtil.toFloat(value));
    }

    @Override
    public final void onDataBlock(int i, int... ints) {
    }

    @Override
    public final void onDataAck(int i, int... ints) {
    }

    @Override
    public final void onEnabled(boolean b) {
    }

    @Override
    public final void onIndex(int i) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onFinish() {
    }

}
