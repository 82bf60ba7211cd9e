package lorviDex.tribeconsole;

import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.Palette;
import lorviDex.palette.InvertedPalette;
import lorviDex.routing.BusRouteConfig;
import lorviDex.state.MixerStates;

import java.util.ArrayList;
import java.util.List;

/**
 * The buses of the family's console ({@link TribeMixerApp}). No profile of the family is declared,
 * so the counts are the channel numbers its meter client (meters4.MeterClient) and
 * output bank (outputs.OutputBank) address: 32 inputs (0-31), 8 aux inputs and 8 FX returns
 * (32-47), 16 mix buses and 6 matrices (48-69), the main with its mono as second channel (70 and
 * 71) and 8 DCAs (72-79). Routes, colours and labels follow the family's rack sibling
 * (xairprofile.Xr18Profile), with the matrices fed by the mixes and the main.
 */
public final class TribeModel extends MixerBase {

    public TribeModel() {
        inputBus.count = 32;
        auxBus.count = 8;
        fxReturnBus.count = 8;
        mixBus.count = 16;
        matrixBus.count = 6;
        mainBus.count = 2;
        dcaBus.count = 8;

        inputBus.link(mixBus);
        // Aux inputs and FX returns send to the mixes as the inputs do.
        auxBus.routes = inputBus.routes;
        fxReturnBus.routes = inputBus.routes;
        mixBus.link(matrixBus);
        mainBus.link(matrixBus);

        mixBus.prefix = "Bus";
        mixBus.label = "Bus";

        dirty = true;
        state = MixerStates.create();

        layout();
    }

    @Override
    public String getLabel() {
        return "tribe";
    }

    @Override
    public Palette createRouting() {
        return new InvertedPalette();
    }

    @Override
    public List<BusRouteConfig> getBuses() {
        List<BusRouteConfig> buses = new ArrayList<>();
        // The order gives the channel numbers above.
        buses.add(inputBus);
        buses.add(auxBus);
        buses.add(fxReturnBus);
        buses.add(mixBus);
        buses.add(matrixBus);
        buses.add(mainBus);
        buses.add(dcaBus);
        return buses;
    }
}
