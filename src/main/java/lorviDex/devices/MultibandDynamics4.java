/*
 * Four-band multiband dynamics labelled "MultiBD 4"; the caller chooses the meter band indexing.
 */
package lorviDex.devices;

import lorviDex.fx.EffectBase;

public final class MultibandDynamics4 extends MultibandDynamics {

    public MultibandDynamics4(EffectBase module, BandIndexing indexing) {
        super(module, 4, indexing);
    }

    @Override
    public final String getLabel() {
        return "MultiBD 4";
    }
}
