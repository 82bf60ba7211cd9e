/*
 * Decodes fixed-layout binary blocks from a shared PacketBuffer into console model properties:
 * effect headers, channel colours, level, pan and on settings, and send parameters. Each read
 * method consumes bytes in a fixed order, so the caller must place the buffer at the block's start
 * and call the methods in the order the body lays them out. The static setters write a property
 * with no source object and do nothing for a null property, so optional controls may be absent.
 */
package lorviDex.encoder;

import lorviDex.util.BitUtils;
import lorviDex.util.ByteStrings;
import lorviDex.packet.PacketBuffer;
import lorviDex.channel5.Channel;
import lorviDex.section.SectionLib;
import lorviDex.send2.SendParam;
import lorviDex.fx.EffectBase;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

public class BlockReader<T extends ConsoleBase<?>> {

    protected final PacketBuffer reader;
    protected final T entries;

    public BlockReader(PacketBuffer reader, T entries) {
        this.reader = reader;
        this.entries = entries;
    }

    /**
     * A reader of its own for a console the app runs: its buffer is empty until the caller loads a
     * body into {@link #getReader()}.
     */
    public BlockReader(lorviDex.app.AppContext<?> context, T entries) {
        this(new PacketBuffer(0), entries);
    }

    public final PacketBuffer getReader() {
        return this.reader;
    }

    /**
     * Layout: one ignored byte, an unsigned type byte, a 20-byte name, then one int per slot; the
     * slot count comes from the effect, so the block takes 22 + 4 × slots bytes, e.g. 8 slots read
     * 54.
     */
    public final void readBlock(EffectBase effect) {
        this.reader.readByte();
        int effectType = this.reader.readByte() & 0xFF;
        effect.modeParameter.setValue(effectType, (Object) null);

        byte[] nameBytes = this.reader.readBytes(20);
        effect.label = ByteStrings.normalize(new String(nameBytes));

        for (int i = 0; i < effect.slots.length; i++) {
            effect.slots[i].setValue((float) this.reader.readInt(), (Object) null);
        }
    }

    protected final boolean matchesMarker(int firstByte) {
        // True when the buffer matches the given first byte followed by three bytes of -91; the
        // cast keeps only the low eight bits of firstByte.
        return this.reader.matches((byte) firstByte, (byte) -91, (byte) -91, (byte) -91);
    }

    protected static void setRgbaValues(SectionLib section, int r, int g, int b, int a) {
        setRgbValues(section, r, g, b);
        section.fourth().setValue(a, (Object) null);
    }

    protected static void setRgbValues(SectionLib section, int r, int g, int b) {
        setFloatValue(section.first(), r);
        setFloatValue(section.second(), g);
        setFloatValue(section.third(), b);
    }

    public static void setBooleanValue(Property<Boolean> property, int value) {
        if (property == null) {
            return;
        }
        // Any nonzero value counts as true.
        property.setValue(value != 0, (Object) null);
    }

    protected static void setIntValue(Property<Integer> property, int value) {
        if (property == null) {
            return;
        }
        property.setValue(value, (Object) null);
    }

    protected static void setFloatValue(Property<Float> property, int value) {
        if (property == null) {
            return;
        }
        property.setValue((float) value, (Object) null);
    }

    protected final String readName() {
        return ByteStrings.toText(this.reader.readBytes(6));
    }

    protected static void readFlagColor(Channel channel, PacketBuffer reader, int oppositeColor) {
        int colorR = reader.readByte() & 0xFF;
        int colorG = reader.readByte() & 0xFF;
        int colorB = reader.readByte() & 0xFF;
        // Packs the three unsigned bytes low first: r = 0x12, g = 0x34, b = 0x56 give 0x563412.
        int mixColor = colorR | (colorG << 8) | (colorB << 16);
        // a zero flag selects the supplied colour instead of the one just read
        int resolvedColor = reader.readInt() == 0 ? oppositeColor : mixColor;
        channel.config.color.setValue(resolvedColor, (Object) null);
    }

    protected static void readMaterial(Channel channel, PacketBuffer reader) {
        int levelBits = reader.readInt();
        int panBits = reader.readInt();
        int flags = reader.readInt();
        // The raw ints are converted to float by numeric value, not reinterpreted as float bits.
        setFloatValue(channel.mixer.fader, levelBits);
        setFloatValue(channel.mixer.panParam, panBits);
        if (channel.mixer.onParam != null) {
            // A set bit 1 in the flags means off; the on parameter is optional and skipped when
            // null.
            channel.mixer.onParam.setValue(!BitUtils.isSet(flags, 1), (Object) null);
        }
    }

    protected static void writeSendParam(SendParam send, PacketBuffer reader) {
        int levelBits = reader.readInt();
        int panBits = reader.readInt();
        int flags = reader.readInt();
        if (send.level != null) {
            setFloatValue(send.level, levelBits);
        }
        setFloatValue(send.pan, panBits);
        if (send.onParam != null) {
            send.onParam.setValue(!BitUtils.isSet(flags, 1), (Object) null);
        }
        // Bit 0 of the flags selects tap 1, otherwise tap 0.
        setIntValue(send.tap, BitUtils.isSet(flags, 0) ? 1 : 0);
    }
}
