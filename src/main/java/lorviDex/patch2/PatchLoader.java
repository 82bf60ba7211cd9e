/*
 * Applies a fixed-layout patch block to console channels, reading each level, dynamics value and
 * flag group in a set order and writing them to the channel's curves and documents. The console's
 * channel array and input bus count decide which channels are read; the listener callbacks do
 * nothing.
 */
package lorviDex.patch2;

import lorviDex.channel5.Channel;
import lorviDex.document.Document2;
import lorviDex.io.BitReader;
import lorviDex.listener.ConsoleListener;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.util.BitUtils;

public class PatchLoader implements ConsoleListener {
    protected final ConsoleBase<?> source;
    protected final MixerBase header;
    protected BitReader bitReader = new BitReader(0);

    public PatchLoader(ConsoleBase<?> console) {
        source = console;
        header = console.model;
    }

    // Reads channel levels from fixed offsets of a patch block of at least 616 bytes.
    public void loadPatch(byte[] data) {
        // Shorter input is ignored silently; nothing is changed.
        if (data.length < 616) return;
        bitReader.setData(data);

        // Each applyParam call reads four bytes, plus one level byte and a skip of three when the
        // channel has curveOut, so the position after this loop depends on which channels have
        // one.
        for (int i = 0; i < 32; i++) {
            applyParam(source.channels[i], bitReader);
        }

        bitReader.skip(16);
        applyParam(source.channels[54], bitReader);
        applyParam(source.channels[55], bitReader);

        // Channels 32 up to count - 1 follow; with count 32 or less this loop reads nothing.
        int count = header.inputBus.count;
        for (int k = 32; k < count; k++) {
            applyParam(source.channels[k], bitReader);
        }

        bitReader.seek(288);
        for (int k = 2; k < 6; k++) {
            applyParam(source.channels[k + 54], bitReader);
        }

        bitReader.seek(476);
        for (int k = 0; k < 9; k++) {
            applyParam(source.channels[k + 60], bitReader);
        }

        // Channels 69 to 73 are each preceded by a skip of four.
        for (int k = 9; k < 14; k++) {
            bitReader.skip(4);
            applyParam(source.channels[k + 60], bitReader);
        }

        // Channels 78 and 79 come before 74 to 77; the array needs at least 80 entries.
        bitReader.seek(572);
        applyParam(source.channels[78], bitReader);
        applyParam(source.channels[79], bitReader);

        for (int k = 0; k < 4; k++) {
            applyParam(source.channels[k + 74], bitReader);
        }
    }

    protected final void applyParam(Channel channel, BitReader reader) {
        applyEnvelope(channel, reader);
        if (channel.curveOut != null) {
            channel.curveOut.setValue(decodeLevel(reader.readByte()));
            reader.skip(3);
        }
    }
    
    protected final void applyEnvelope(Channel channel, BitReader reader) {
        // The four bytes are input level, an ignored byte, dynamics level and flags; e.g. level
        // byte 0x28 gives 40 / -2 = -20.0.
        float level = decodeLevel(reader.readByte());
        reader.readByte();
        float value = readLevel(reader.readByte());
        
        Document2 dynamicsDoc;
        if ((dynamicsDoc = channel.dynamics) != null) {
            dynamicsDoc.level.setValue(value);
        }
        byte flags;
        if (BitUtils.isSet(flags = reader.readByte(), 4)) {
            // Flag bit 4 replaces the decoded input level with 1.0.
            level = 1.0f;
        }
        channel.curveIn.setValue(level);
        Document2 gateDoc;
        // The gate is set only when flag bit 1 is clear: bit 0 gives -60, otherwise 0.
        if ((gateDoc = channel.gate) != null && !BitUtils.isSet(flags, 1)) {
            float gateLevel = 0.0f;
            if (BitUtils.isSet(flags, 0)) {
                gateLevel = -60.0f;
            } else if (BitUtils.isSet(flags, 2)) {
                gateLevel = 0.0f;
            }
            gateDoc.level.setValue(gateLevel);
        }
    }

    private static float readLevel(byte raw) {
        // Unlike decodeLevel this cannot be overridden, so a subclass changing decodeLevel leaves
        // the dynamics level as is.
        return (raw & 0xff) / -2.0f;
    }

    protected float decodeLevel(byte raw) {
        return (raw & 0xff) / -2.0f;
    }

    @Override public final void onParameterChanged(int index, int... values) {}

    @Override public final void onParameterRequested(int index, int... values) {}

    @Override public final void onStateChanged(boolean flag) {}

    @Override public final void onIndexChanged(int index) {}

    @Override public final void onStart() {}

    @Override public final void onStop() {}

    @Override public final void onRefresh() {}

    @Override public final void onReset() {}

    @Override public final void onClose() {}
}
