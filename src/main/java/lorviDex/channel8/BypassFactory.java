/*
 * Builds the pair linker for one channel and picks where its bypass comes from by the parity of
 * the channel index.
 */
package lorviDex.channel8;

import lorviDex.phones.PhoneSettings;
import lorviDex.data.DataAdapter;
import lorviDex.channel6.PairLinker;
import lorviDex.proc.ProcessorFactory;

public final class BypassFactory extends ProcessorFactory<PairLinker, PhoneSettings> {


    public BypassFactory(PhoneSettings f) {
        super(f);
    }

    public final PairLinker create() {
        final var proc = new PairLinker(this.factory);

        //odd indexes follow the linked state, even ones are never linked
        if (this.factory.index % 2 == 1) {
            // Example: index 3 gives 3 % 2 == 1, so bypass tracks links.master.enabled, while
            // index 4 takes a fixed false adapter.
            proc.setBypass(this.factory.links.master.enabled);
        } else {
            proc.setBypass(DataAdapter.ofValue(Boolean.FALSE));
        }
        return proc;
    }
}
