package lorviDex.effects13;

import lorviDex.data.DataAdapter;
import lorviDex.effects11.EffectUnit;
import lorviDex.effects11.ParamGroup;
import lorviDex.model.ChannelState;
import lorviDex.observe.Property;
import lorviDex.params5.LabeledParam;

/**
 * A bus as an effect (layouts.LayoutFactory shows it in a mixer3.MixerPanel): pitch, return level
 * and send on the unit's parameter slots 0 to 2, and the bus state (level, pan and gain on slots 3
 * to 5) the panel's graph follows. Nothing gives these ranges, so each is a plain 0 to 1 value,
 * linear. The unit needs at least six parameter slots.
 */
public class BusModel extends ParamGroup<EffectUnit> {
    public Property<Float> pitch;
    public Property<Float> returnLevel;
    public Property<Float> send;
    /** The bus state the panel's graph and level, pan and gain readouts follow. */
    public BusState meterSource;

    public BusModel(EffectUnit unit) {
        super(unit, 1);
    }

    @Override
    public void reset() {
        pitch = unit.params[0].floatParam(new LabeledParam("Pitch"));
        addNamedProperty("pitch", pitch);
        returnLevel = unit.params[1].floatParam(new LabeledParam("Return"));
        addNamedProperty("return", returnLevel);
        send = unit.params[2].floatParam(new LabeledParam("Send"));
        addNamedProperty("send", send);
        Property<Float> level = unit.params[3].floatParam(new LabeledParam("Level"));
        addNamedProperty("level", level);
        Property<Float> pan = unit.params[4].floatParam(new LabeledParam("Pan"));
        addNamedProperty("pan", pan);
        Property<Float> gain = unit.params[5].floatParam(new LabeledParam("Gain"));
        addNamedProperty("gain", gain);
        meterSource = new BusState(getLabel(), level, pan, gain);
    }

    @Override
    public String getLabel() {
        return "Bus";
    }

    @Override
    public String getCategory() {
        return "Mixer";
    }

    /** State of a bus: its level (also what the graph plots), pan and gain. */
    public static class BusState extends ChannelState {
        public final Property<Float> level;
        public final Property<Float> pan;
        public final Property<Float> gain;

        public BusState(String name, Property<Float> level, Property<Float> pan, Property<Float> gain) {
            super(DataAdapter.ofValue(name), DataAdapter.ofValue(""), level);
            this.level = level;
            this.pan = pan;
            this.gain = gain;
        }
    }
}
