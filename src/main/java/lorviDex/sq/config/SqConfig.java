/*
 * Sets the bus counts and routing links for this mixer layout, then calls layout. The number of
 * matrix buses rises from 3 to 6 when the target's settings hold mtxM as true, the key that
 * SqModelV6 switches on in its constructor.
 */
package lorviDex.sq.config;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.target.Target2;

import java.util.ArrayList;
import java.util.List;

public final class SqConfig extends MixerBase {

    public SqConfig(Target2 transport) {
        inputBus.count = 48;
        fxReturnBus.count = 8;
        fxSendBus.count = 4;
        mixBus.count = 12;
        groupBus.count = 12;
        matrixBus.count = 3;

        if (transport.getSettings().getBoolean("mtxM", false)) {
            matrixBus.count = 6;
        }

        mainBus.count = 1;
        dcaBus.count = 8;

        // routing
        inputBus.link(mixBus);
        inputBus.link(groupBus);
        inputBus.link(fxSendBus);

        // FX returns share the inputs' route list object, and further down main shares the mixes'
        // list, rather than either having links of its own.
        fxReturnBus.routes = inputBus.routes;

        groupBus.link(mixBus);
        groupBus.link(fxSendBus);

        groupBus.link(matrixBus);

        mixBus.link(matrixBus);

        mainBus.routes = mixBus.routes;

        // layout runs last, once all counts and links are in place.
        layout();
    }

    @Override
    public final float getLevel() {
        return 18f;
    }

    @Override
    public final List<BusRouteConfig> getBuses() {
        // A new list is built on each call, in this fixed order: inputs, FX returns, mixes,
        // groups, FX sends, matrices, main, DCAs.
        List<BusRouteConfig> blocks = new ArrayList<>();
        blocks.add(inputBus);
        blocks.add(fxReturnBus);
        blocks.add(mixBus);
        blocks.add(groupBus);
        blocks.add(fxSendBus);
        blocks.add(matrixBus);
        blocks.add(mainBus);
        blocks.add(dcaBus);
        return blocks;
    }

    @Override
    public final lorviDex.mixer7.ColorOptions createRouting() {
        return new lorviDex.mixer16.MixerColors();
    }

    @Override
    public final String getLabel() {
        return "sq";
    }

}
