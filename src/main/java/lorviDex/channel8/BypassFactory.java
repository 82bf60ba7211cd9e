package lorviDex.channel8;

import lorviDex.context.ChannelContext;
import lorviDex.data.DataAdapter;
import lorviDex.proc.Bypass;
import lorviDex.proc.ProcessorFactory;

public final class BypassFactory extends ProcessorFactory<Bypass, ChannelContext> {


    public BypassFactory(ChannelContext f) {
        super(f);
    }

    /**
     * Source follows the index parity. For example, channel 3 tracks the master link state, while
     * channel 2 is constantly false.
     */
    public final Bypass create() {
        final var proc = new Bypass(this.factory);

        //odd indexes follow the linked state, even ones are never linked
        if (this.factory.index % 2 == 1) {
            proc.setSource(this.factory.links.master.enabled);
        } else {
            proc.setSource(DataAdapter.ofValue(Boolean.FALSE));
        }
        return proc;
    }
}
