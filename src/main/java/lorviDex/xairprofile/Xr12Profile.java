/*
 * Channel layout for XR12: sixteen inputs, one stereo aux, four stereo FX returns, six mix buses,
 * four FX sends, a stereo main and four DCA groups. The constructor sets all of this, marks the
 * profile dirty and creates its state before layout() runs. It carries the label x12 and an
 * InvertedPalette for routing, and getBuses hands out all seven buses.
 */
package lorviDex.xairprofile;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.Palette;
import lorviDex.state.MixerStates;
import lorviDex.palette.InvertedPalette;

import java.util.ArrayList;
import java.util.List;

public final class Xr12Profile extends MixerBase {

    public Xr12Profile() {
        inputBus.count = 16;
        auxBus.count = 1;
        auxBus.stereo = true;
        fxReturnBus.count = 4;
        fxReturnBus.stereo = true;
        mixBus.count = 6;
        fxSendBus.count = 4;
        mainBus.count = 1;
        mainBus.stereo = true;
        dcaBus.count = 4;


        inputBus.link(mixBus);
        inputBus.link(fxSendBus);

        // Assigned after both link calls, so aux and FX return get inputBus.routes as it stands
        // once the mix and FX send links are in place.
        auxBus.routes = inputBus.routes;
        fxReturnBus.routes = inputBus.routes;

        mixBus.prefix = "Bus";
        mixBus.label = "Bus";

        dirty = true;
        state = MixerStates.create();

        layout();
    }

    @Override
    public final String getLabel() {
        return "x12";
    }

    @Override
    public final Palette createRouting() {
        return new InvertedPalette();
    }

    @Override
    public final List<BusRouteConfig> getBuses() {
        List<BusRouteConfig> exporters = new ArrayList<>();

        exporters.add(inputBus);
        exporters.add(auxBus);
        exporters.add(fxReturnBus);
        exporters.add(mixBus);
        exporters.add(fxSendBus);
        exporters.add(mainBus);
        exporters.add(dcaBus);

        return exporters;
    }
}
