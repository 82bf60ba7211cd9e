package lorviDex.tap;

import lorviDex.bus.BusInfo;
import lorviDex.builder.NodeBuilder;
import lorviDex.proc.ProcessorFactory;
import lorviDex.send2.SendParam;

/**
 * Builds the taps of a strip into the buses of one bus group.
 */
public abstract class TapFactory<C extends NodeBuilder<?>> extends ProcessorFactory<SendParam, C> {
    /** The bus group the taps feed. */
    protected final BusInfo bus;

    public TapFactory(C factory, BusInfo bus) {
        super(factory);
        this.bus = bus;
    }

    /**
     * Builds the tap into one bus of the group.
     *
     * @param abIdx index of the bus within the group
     */
    public abstract SendParam createTap(int abIdx);
}
