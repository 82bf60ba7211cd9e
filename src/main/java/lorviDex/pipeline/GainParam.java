package lorviDex.pipeline;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.observe.Property;
import lorviDex.send2.SendParam;

/**
 * One send of a channel to an output of a bus, as a track's section builder makes it: its gain,
 * its pan toggle, its level and its tap point, each set only when the bus has it.
 */
public class GainParam extends SendParam {
    /** The send's gain; null when the bus has none. */
    public Property<Float> gain;
    /** The send's pan toggle. */
    public Property<Boolean> panToggle;

    public GainParam(int index) {
        super(index);
    }

    public final void setGain(Property<Float> gain) {
        this.gain = gain;
    }

    /**
     * The pan slot of this send is a toggle. The parameter is raw so that it overrides the
     * level-typed pan setter of SendParam.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setPan(Property pan) {
        this.panToggle = pan;
    }

    /** Keeps the pan toggle through the base refresh, which rewraps the level-typed pan slot. */
    @Override
    public void refreshParams() {
        Property<Boolean> toggle = panToggle;
        super.refreshParams();
        panToggle = NullGuardBinding.wrapNullable(toggle);
    }

    /** The send's tap point. */
    public final void setSend(Property<Integer> send) {
        setTap(send);
    }
}
