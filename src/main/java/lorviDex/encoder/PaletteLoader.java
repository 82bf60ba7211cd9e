/*
 * Decodes preamp status messages into channel curves, dynamics levels, effect ports, spectrum
 * values, channel flags and palette visibility. After the base handler runs, message type 6
 * carries per-input records, type 7 output chunks followed by spectrum and effect blocks, and type
 * 9 channel chunks, flag bytes and palette bytes. Every method reads in sequence from the shared
 * reader, so each skip, and each read whose value ends up unused, keeps the later fields aligned;
 * changing any read size shifts everything after it.
 */
package lorviDex.encoder;

import lorviDex.math.MathUtil;
import lorviDex.message.DataMessage;
import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.model2.FloatValue;
import lorviDex.document.Document2;
import lorviDex.routing.BusRouteConfig;
import lorviDex.mixerlist.ChannelControl;
import lorviDex.effect.EffectModule;
import lorviDex.observe.Property;
import lorviDex.paflmodule.PaletteModule;
import lorviDex.preamp.PreampDevice;
import java.util.ArrayList;
import java.util.List;

public class PaletteLoader extends PreampReader {
    /**
     * Looked up once at construction; when it is null, the palette bytes of a type 9 body are not
     * read.
     */
    private final PaletteModule palette;
    /**
     * One entry per input channel in range order: the channel's control curve, or a detached
     * FloatValue when it has no control, so type 6 can index it by the same position as the
     * channel.
     */
    final List<FloatValue> items = new ArrayList<>();

    public PaletteLoader(PreampDevice console) {
        super(console);
        this.palette = console.timer.get(PaletteModule.class);
        for (Channel channel : console.getChannelRange(console.model.inputBus)) {
            ChannelControl control = channel.properties.getChildOf(((Params.AmmParams) null).ammSettings);
            if (control == null) {
                this.items.add(new FloatValue());
            } else {
                this.items.add(control.getCurve());
            }
        }
    }

    @Override
    public final void onMessage(DataMessage message) {
        // Runs the base handling before any case reads from the reader.
        super.onMessage(message);
        switch (message.header.type) {
            case 6:
                PaletteLoader paletteLoader = this;
                BusRouteConfig range = paletteLoader.console.model.inputBus;
                // Each input takes 36 bytes: an int, 8 skipped bytes, an int, four ints, then the
                // int for its entry in items.
                for (int i = 0; i < range.count; i++) {
                    Channel consoleChannel = paletteLoader.console.channels[i];
                    Document2 gate = consoleChannel.gate;
                    Document2 dynamics = consoleChannel.dynamics;
                    applyValue(consoleChannel.curveIn, paletteLoader.reader.readInt());
                    paletteLoader.reader.skip(8);
                    applyValue(consoleChannel.curveInAlt, paletteLoader.reader.readInt());
                    int gatePrimary = paletteLoader.reader.readInt();
                    int dynamicsPrimary = paletteLoader.reader.readInt();
                    int gateSecondary = paletteLoader.reader.readInt();
                    int dynamicsSecondary = paletteLoader.reader.readInt();
                    // The four ints are read even without a gate, so the next channel starts at
                    // the right offset.
                    if (gate != null) {
                        applyValue(gate.level, gatePrimary);
                        applyValue(dynamics.level, dynamicsPrimary);
                        applyValue(gate.meter, gateSecondary);
                        applyValue(dynamics.meter, dynamicsSecondary);
                    }
                    applyValue(paletteLoader.items.get(i), paletteLoader.reader.readInt());
                }
                return;
            case 7:
                readMatrices();
                return;
            case 9:
                PaletteLoader paletteLoader2 = this;
                // only every third message of this kind is decoded
                if (paletteLoader2.counter < 2) {
                    paletteLoader2.counter++;
                    return;
                }
                paletteLoader2.counter = 0;
                // Body order: the monitor chunk, 3 skipped bytes, input chunks, 2 skipped bytes,
                // effect, bus and mixer chunks, then two flag bytes, 49 skipped bytes and the
                // palette bytes.
                paletteLoader2.readChunk(paletteLoader2.console.model.monitorChannel);
                paletteLoader2.reader.skip(3);
                paletteLoader2.readSection(paletteLoader2.console.model.inputBus);
                paletteLoader2.reader.skip(2);
                paletteLoader2.readSection(paletteLoader2.console.model.effectRange);
                paletteLoader2.readSection(paletteLoader2.console.model.busRange);
                paletteLoader2.readSection(paletteLoader2.console.model.mixerRange);
                Channel masterChannel = paletteLoader2.console.channels[paletteLoader2.console.model.mainBus.offset];
                byte monitorColor = paletteLoader2.reader.readByte();
                // The master takes bit 0 of this byte and group i takes bit i + 3: a byte of 9
                // sets the master and group 0 and clears groups 1 and 2.
                applyFlagColor(masterChannel, monitorColor, 0);
                BusRouteConfig groupRange = paletteLoader2.console.model.groupRange;
                for (int i = 0; i < groupRange.count; i++) {
                    applyFlagColor(paletteLoader2.console.channels[groupRange.offset + i], monitorColor, i + 3);
                }
                byte slotColor = paletteLoader2.reader.readByte();
                BusRouteConfig outputRange = paletteLoader2.console.model.outputRange;
                for (int i = 0; i < outputRange.count; i++) {
                    // Output i likewise takes bit i + 3 of the second byte; bits 1 and 2 of the
                    // two bytes are not used.
                    applyFlagColor(paletteLoader2.console.channels[outputRange.offset + i], slotColor, i + 3);
                }
                paletteLoader2.reader.skip(49);
                PaletteModule palette = paletteLoader2.palette;
                if (palette != null) {
                    for (int i = 0; i < 16; i++) {
                        byte sectionColor = paletteLoader2.reader.readByte();
                        // Hidden only when both low bits are set: 3 hides, while 0, 1 and 2 show;
                        // the property is written only when its value differs.
                        boolean isVisible = (sectionColor & 1) == 0 || (sectionColor & 2) == 0;
                        Property<Boolean> property = palette.flags[i].range;
                        if (property.getValue().booleanValue() != isVisible) {
                            property.setValue(isVisible, (Object) null);
                        }
                    }
                    return;
                }
                return;
            case 22:
                return;
            default:
                return;
        }
    }

    /**
     * Order: bus chunks, the main bus chunk, output chunks, then, only when the console has an
     * analyser, the spectrum and effect blocks; without one the method returns before reading
     * them.
     */
    void readMatrices() {
        BusRouteConfig busRange = this.console.model.busRange;
        for (int i = 0; i < busRange.count; i++) {
            readChunk(this.console.channels[busRange.offset + i]);
        }
        readChunk(this.console.channels[this.console.model.mainBus.offset]);
        BusRouteConfig outputRange = this.console.model.outputRange;
        for (int i = 0; i < outputRange.count; i++) {
            readChunk(this.console.channels[outputRange.offset + i]);
        }
        if (this.console.rta == null) {
            return;
        }
        // The values go into the property's array in place, in four groups: entries 2k and 2k + 1,
        // then six from 8 + 6k, each group followed by 12 skipped bytes; the last group has five
        // (26 to 30), so the array needs at least 31 entries.
        float[] rawMatrix = this.console.rta.spectrum.getValue();
        rawMatrix[0] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[1] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[8] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[9] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[10] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[11] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[12] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[13] = MathUtil.intToFloat(this.reader.readInt());
        this.reader.skip(12);
        rawMatrix[2] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[3] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[14] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[15] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[16] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[17] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[18] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[19] = MathUtil.intToFloat(this.reader.readInt());
        this.reader.skip(12);
        rawMatrix[4] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[5] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[20] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[21] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[22] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[23] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[24] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[25] = MathUtil.intToFloat(this.reader.readInt());
        this.reader.skip(12);
        rawMatrix[6] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[7] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[26] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[27] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[28] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[29] = MathUtil.intToFloat(this.reader.readInt());
        rawMatrix[30] = MathUtil.intToFloat(this.reader.readInt());
        // Listeners are notified once, after all the writes, since editing the array in place does
        // not go through setValue.
        this.console.rta.spectrum.notifyListeners((Object) null);
        // 126 bytes in all are skipped before the per-effect records.
        this.reader.skip(62);
        this.reader.skip(64);
        BusRouteConfig effectRange = this.console.model.effectRange;
        BusRouteConfig groupRange = this.console.model.groupRange;
        // Each effect takes 46 bytes; its third int goes to group i's input curve only when a
        // group of that index exists, but it is read either way.
        for (int i = 0; i < effectRange.count; i++) {
            EffectModule effect = this.console.effects.modules[i];
            applyValue(effect.inputPorts[0], this.reader.readInt());
            applyValue(effect.inputPorts[1], this.reader.readInt());
            int fxSend = this.reader.readInt();
            if (i < groupRange.count) {
                applyValue(this.console.channels[groupRange.offset + i].curveIn, fxSend);
            }
            Channel effectChannel = this.console.channels[effectRange.offset + i];
            applyValue(effectChannel.curveIn, this.reader.readInt());
            applyValue(effectChannel.curveOut, this.reader.readInt());
            this.reader.skip(4);
            this.reader.skip(22);
        }
    }

    /**
     * Sets the channel's flag from the colour byte: one bit per position, low bit first, in the
     * byte of index position / 8; a message gives one byte, so a position from 8 up reads clear
     * (nothing declares the byte's layout).
     */
    private static void applyFlagColor(Channel channel, byte colour, int position) {
        boolean set = ((colour & 0xFF) >> position & 1) != 0;
        if (channel.flag.getValue().booleanValue() != set) {
            channel.flag.setValue(set, (Object) null);
        }
    }

    /** Reads one chunk for every channel of the range, in channel order. */
    final void readSection(BusRouteConfig range) {
        for (int i = 0; i < range.count; i++) {
            readChunk(this.console.channels[range.offset + i]);
        }
    }

    /**
     * Each chunk is 48 bytes: an int, 10 skipped, three ints, an int, 10 skipped, an int, 4
     * skipped; the two dynamics ints are read even when the channel has no dynamics.
     */
    final void readChunk(Channel channel) {
        applyValue(channel.curveIn, this.reader.readInt());
        this.reader.skip(10);
        applyValue(channel.curveInAlt, this.reader.readInt());
        int compIn = this.reader.readInt();
        int compOut = this.reader.readInt();
        Document2 dynamics = channel.dynamics;
        if (dynamics != null) {
            applyValue(dynamics.level, compIn);
            applyValue(dynamics.meter, compOut);
        }
        applyValue(channel.curveOut, this.reader.readInt());
        this.reader.skip(10);
        applyValue(channel.curveOutAlt, this.reader.readInt());
        this.reader.skip(4);
    }
}
