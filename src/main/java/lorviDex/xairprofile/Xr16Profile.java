/*
 * Channel layout for XR16, identical bus by bus to the XR12 and XR18 profiles and differing only
 * in its label x16. The constructor sets counts and stereo flags first, links the inputs to the
 * mix and FX send buses, sets the dirty flag and a fresh MixerStates state, and calls layout()
 * only once all of that is set.
 */
package lorviDex.xairprofile;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.Palette;
import lorviDex.state.MixerStates;
import lorviDex.palette.InvertedPalette;

import java.util.ArrayList;
import java.util.List;

public final class Xr16Profile extends MixerBase {

    public Xr16Profile() {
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
        return "x16";
    }

    @Override
    public final Palette createRouting() {
        return new InvertedPalette();
    }

    @Override
    public final List<BusRouteConfig> getBuses() {
        // A new list on each call, in the fixed order input, aux, FX return, mix, FX send, main,
        // DCA; callers may add to or remove from it without changing the profile.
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
