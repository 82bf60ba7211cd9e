package lorviDex.reader;

import lorviDex.builder.NodeBuilder;
import lorviDex.dispatch2.Describer;

/**
 * Builds parameter paths and name keys for a channel.
 */
public final class ChannelText extends TextFormatter implements Describer {
    protected final NodeBuilder<?> builder;

    public ChannelText(NodeBuilder<?> builder) {
        this.builder = builder;
    }

    public final String channelName() {
        String base;
        // Kind 8 uses the table 1 prefix; every other kind uses table 0, followed by baseIndex.
        if (this.builder.spec.type == 8) {
            base = "#chName/1/";
            int x = this.baseIndex();
            return base + x;
        }
        base = "#chName/0/";
        int x = this.baseIndex();
        return base + x;
    }

    public final String channelColor() {
        String base;
        if (this.builder.spec.type == 8) {
            base = "#chCol/1/";
            int x = this.baseIndex();
            return base + x;
        }
        base = "#chCol/0/";
        int x = this.baseIndex();
        return base + x;
    }

    public final String channelLabel() {
        if (this.builder.spec.type == 8) {
            return this.formatTriple(1564, this.baseIndex(), 0);
        }
        return this.formatTriple(1548, this.baseIndex(), 0);
    }

    public final String channelShortName() {
        // Kind 100 indexes by the raw builder index, not baseIndex, which returns 0 for kind 100.
        if (this.builder.spec.type == 100) {
            return this.formatTriple(5924, this.builder.index, 0);
        }
        if (this.builder.spec.type == 8) {
            return this.formatTriple(1566, this.baseIndex(), 0);
        }
        // The default case puts 16 in the last field, where the kind 8 case puts 0.
        return this.formatTriple(1550, this.baseIndex(), 16);
    }

    public final String channelFxTag() {
        // The last field is the builder index offset by 8, so index 0 gives "1568/0/8".
        return this.formatTriple(1568, 0, this.builder.index + 8);
    }

    @Override
    public final String getName() {
        return this.formatTriple(7693, this.baseIndex(), 0);
    }

    @Override
    public final String getLabel() {
        return null;
    }

    public final String sendLabel(int slot) {
        // Kinds 4 and 6 are checked before kind 3; kind 3 multiplies the slot by 3, so slot 2
        // gives 6.
        if (this.isWideMode()) {
            return this.formatTriple(10255, this.baseIndex(), slot);
        }
        if (this.isSpecialMode()) {
            return this.formatTriple(8215, this.baseIndex(), slot * 3);
        }
        return this.formatTriple(3855, this.baseIndex(), slot);
    }

    // Paths of the channel parameters the channel8 builders read by name. No table gives their
    // codes, so they take the plainest form: the parameter's name, then the base index (and the
    // element number where there are several).

    public final String busConfig() {
        return "busCfg/" + this.baseIndex();
    }

    // The group switches of a channel (proc.GainArray) are written to the console like its other
    // parameters, whose names the value writer (encoder.ValueWriter) sends only in the numeric
    // "code/base/element" form; no table gives their codes, so they take their places in this
    // list: 1 for the inputs' switches, 2 for the outputs'.

    public final String inputGain(int n) {
        return this.formatTriple(1, this.baseIndex(), n);
    }

    public final String outputGain(int n) {
        return this.formatTriple(2, this.baseIndex(), n);
    }

    public final String eqModel() {
        return "eqModel/" + this.baseIndex();
    }

    public final String source() {
        return "src/" + this.baseIndex();
    }

    public final String phase() {
        return "phase/" + this.baseIndex();
    }

    public final String gain() {
        return "gain/" + this.baseIndex();
    }

    /** The path of the channel's on switch, the one the show reader sets from the channel's mute bit. */
    public final String on() {
        return "on/" + this.baseIndex();
    }

    public final String filterType(int band) {
        return "fltType/" + this.baseIndex() + "/" + band;
    }

    /** The path of a parameter by its code, base index and element, as {@link #formatTriple}. */
    public final String paramId(int code, int base, int element) {
        return this.formatTriple(code, base, element);
    }

    /** The path of the channel's delay time. */
    public final String getChannelId() {
        return "delay/" + this.baseIndex();
    }

    /** The path of the stereo link switch of the channel's bus. */
    public final String masterLink() {
        return "link/" + this.builder.spec.type;
    }

    public final String gainLabel() {
        return this.formatTriple(1036, this.baseIndex(), 1);
    }

    @Override
    public final String getEntryName(int idx) {
        return this.formatTriple(1565, this.baseIndex(), idx);
    }

    @Override
    public final String getEntryLabel(int idx) {
        return this.formatTriple(1563, this.baseIndex(), idx);
    }

    @Override
    public final String getDescription() {
        return "";
    }

    /**
     * Maps the builder index into a shared index space by kind. Kind 1 is doubled first, so index
     * 3 gives 3 × 2 + 24 = 30. Kinds 5, 7 and any unlisted kind return 0.
     */
    public final int baseIndex() {
        int base = this.builder.index;
        if (this.builder.spec.type == 1) {
            base <<= 1;
        }
        switch (this.builder.spec.type) {
            case 0: 
            case 8: {
                return base;
            }
            case 1: {
                return base + 24;
            }
            case 2: {
                return base + 58;
            }
            case 3: {
                return base + 32;
            }
            case 4: {
                return base + 48;
            }
            case 6: {
                return base + 56;
            }
        }
        return 0;
    }

    public final boolean isWideMode() {
        int k = this.builder.spec.type;
        return k == 6 || k == 4;
    }

    public final boolean isSpecialMode() {
        return this.builder.spec.type == 3;
    }
}
