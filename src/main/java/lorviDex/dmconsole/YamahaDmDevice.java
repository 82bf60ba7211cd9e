/*
 * Describes one console model: the constructor sets the size of each bus group, wires which groups
 * send to which, and calls layout() only after all counts and links are in place. getBuses exposes
 * the groups in a fixed order, and createRouting supplies the color palette.
 */
package lorviDex.dmconsole;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.Palette;

import java.util.ArrayList;
import java.util.List;

public final class YamahaDmDevice extends MixerBase {
    public final boolean stereo;

    public YamahaDmDevice(boolean stereo) {
        this.stereo = stereo;
        inputBus.count = 16;
        auxBus.count = 2;
        fxReturnBus.count = 4;
        fxSendBus.count = 2;
        mixBus.count = 6;
        matrixBus.count = 2;
        mainBus.count = 2;
        inputBus.link(mixBus);
        inputBus.link(fxSendBus);
        inputBus.link(matrixBus);
        // Aux and FX return buses are given the input bus's route list object itself, not a copy,
        // so they offer the same sends that the inputs were linked to above.
        auxBus.routes = inputBus.routes;
        fxReturnBus.routes = inputBus.routes;
        mixBus.link(matrixBus);
        mainBus.link(matrixBus);
        layout();
    }

    @Override
    public final List<BusRouteConfig> getBuses() {
        List<BusRouteConfig> b;
        b = new ArrayList<>();
        b.add(inputBus);
        b.add(auxBus);
        b.add(fxReturnBus);
        b.add(mixBus);
        b.add(fxSendBus);
        b.add(mainBus);
        b.add(matrixBus);
        return b;
    }

    @Override
    public final Palette createRouting() {
        return new ColorPalette();
    }

    @Override
    public final String getLabel() {
        return "yamaha-dm";
    }

}
