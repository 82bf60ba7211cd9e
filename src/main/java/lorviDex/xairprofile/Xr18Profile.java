/*
 * Channel layout for XR18, with the label x18 that XAirDevice.getKey also returns; its bus counts
 * match the other two profiles exactly. The six mix buses take the Bus prefix and label, the same
 * count as the Bus 1 to Bus 6 choices the device class offers.
 */
package lorviDex.xairprofile;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.Palette;
import lorviDex.state.MixerStates;
import lorviDex.palette.InvertedPalette;

import java.util.ArrayList;
import java.util.List;

public final class Xr18Profile extends MixerBase {

    public Xr18Profile() {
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

        // Aux and FX return share the input bus's routes value, taken only after the mix and FX
        // send links are made.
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
        return "x18";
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
