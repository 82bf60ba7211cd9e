/*
 * Registers the Allen&Heath brand under brand id 1 with seven model descriptors.
 * AbstractMixer.createBrands puts it in the registry, where models are looked up by id and
 * AbstractMixer.getBrand matches this id.
 */
package lorviDex.allenheath;

import lorviDex.device2.DeviceSpec;
import lorviDex.avantis.AvantisDescriptor;
import lorviDex.cq.CqDevice;
import lorviDex.dlive.DLiveDevice;
import lorviDex.gld.GldDescriptor;
import lorviDex.ilive.IliveDevice;
import lorviDex.mixer8.AbstractMixer;
import lorviDex.mixer8.Brand;
import lorviDex.sq2.SqPlugin;

public final class AllenHeathBrand extends Brand {
    public AllenHeathBrand() {
        super("Allen&Heath", 1, new AbstractMixer[] {
                new AvantisDescriptor(),
                new DLiveDevice(),
                new GldDescriptor(),
                new IliveDevice(),
                new SqPlugin(),
                new DeviceSpec(),
                new CqDevice(),
        });
    }
}
