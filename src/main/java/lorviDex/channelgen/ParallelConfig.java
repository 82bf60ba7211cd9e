package lorviDex.channelgen;

import lorviDex.model2.FloatValue;
import lorviDex.layout.BlockConfig;
import lorviDex.layout.LayoutKeys;
import lorviDex.datamodel.ContainerNode;

public class ParallelConfig extends BlockConfig {
    public ParallelConfig(FloatValue source) {
        super(source);
    }

    /**
     * A null node is ignored. Otherwise the node is put in the "parallel" group before it is
     * attached.
     */
    public final void applyParallel(ContainerNode ctx) {
        if (ctx != null) {
            ctx.getProperty().key = "parallel";

            this.add2(ctx, false);
        }
    }

    /**
     * Makes a new config on the same context and copies mode, every stage setting, both insert
     * slots and the "parallel" tag. Whether each value is shared or copied depends on what the
     * getters return.
     */
    public final ParallelConfig duplicate() {
        ParallelConfig copy = new ParallelConfig(this.context);

        copy.mode = this.mode;
        copy.setInput(this.getInput());
        copy.setGain(this.getGain());
        copy.setPolarity(this.getPolarity());
        copy.setDelay(this.getDelay());
        copy.setFilter(this.getFilter());
        copy.setGate(this.getGate());
        copy.setDynamics(this.getDynamics());
        copy.setEq(this.getEq());
        copy.setInsert(this.getInsert());
        copy.setMute(this.getMute());
        copy.setSends(this.getSends());
        copy.setSlot(LayoutKeys.Insert.PRE, this.getSlot(LayoutKeys.Insert.PRE));
        copy.setSlot(LayoutKeys.Insert.POST, this.getSlot(LayoutKeys.Insert.POST));
        copy.addTag(this.findTag("parallel"));

        return copy;
    }
}
