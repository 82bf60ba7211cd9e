/*
 * Three-band multiband dynamics labelled "MultiBD 3"; the caller chooses the meter band indexing.
 */
package lorviDex.devices;

import lorviDex.fx.EffectBase;

public final class MultibandDynamics3 extends MultibandDynamics {

    public MultibandDynamics3(EffectBase module, BandIndexing indexing) {
        super(module, 3, indexing);
    }

    @Override
    public final String getLabel() {
        return "MultiBD 3";
    }
}
