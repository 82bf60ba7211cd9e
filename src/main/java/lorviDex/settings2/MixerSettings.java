/*
 * Mixer model with a single bus: the input bus, sized to 200 channels in the constructor, is all
 * that getBuses returns. Routing uses a BasicPalette and the label is "dsd".
 */
package lorviDex.settings2;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.MixerRouting;
import lorviDex.palette.BasicPalette;

import java.util.Collections;
import java.util.List;

public final class MixerSettings extends MixerBase {

    public MixerSettings() {
        this.inputBus.count = 200;
    }

    @Override
    public final List<BusRouteConfig> getBuses() {
        return Collections.singletonList(this.inputBus);
    }

    @Override
    public final MixerRouting createRouting() {
        return new BasicPalette();
    }

    @Override
    public final String getLabel() {
        return "dsd";
    }
}
