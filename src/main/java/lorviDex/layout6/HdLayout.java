package lorviDex.layout6;

import lorviDex.routing.BusRouteConfig;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixercolors.MixerPalette;

import java.util.ArrayList;
import java.util.List;

/**
 * Bus configuration of the HD96-24 console.
 */
public final class HdLayout
extends MixerBase
{
    public BusRouteConfig popGroup = new BusRouteConfig("PopGrp", "POP", 101);

    /**
     * The channels that the mixes are routed into by the routes of the mix bus (the matrices); the
     * flexi aux sync keeps the mixes' sends to them active. The mix bus's route into itself is not
     * counted: the sends between mixes follow the flexi aux switches.
     */
    public final lorviDex.routes.BusRouting routing = new lorviDex.routes.BusRouting();

    public HdLayout()
    {
        // Counts must be set before layout(), which places each bus using them.
        inputBus.count = 144;
        mixBus.count = 96;
        matrixBus.count = 24;
        mainBus.count = 3;
        dcaBus.count = 24;
        // The pop group is not one of the base buses, so it is added to getBuses and to the total
        // width by hand.
        popGroup.count = 24;

        inputBus.link(mixBus);
        inputBus.link(matrixBus);
        mixBus.link(mixBus);
        mixBus.link(matrixBus);
        mainBus.link(matrixBus);
        // Runs last so routes and counts are all in place.
        layout();
        for (final var route : mixBus.routes)
        {
            if (route.target != mixBus)
            {
                final int first = route.target.offset + route.getOffset();
                routing.routed.set(first, first + route.getWidth());
            }
        }
    }

    @Override
    public final List<BusRouteConfig> getBuses()
    {
        final var result = new ArrayList<BusRouteConfig>();
        result.add(inputBus);
        result.add(mixBus);
        result.add(matrixBus);
        result.add(mainBus);
        result.add(dcaBus);
        result.add(popGroup);
        return result;
    }

    @Override
    public final int getTotalWidth()
    {
        // Widens the base total by 24 so channel slots exist for the pop groups read in
        // HdSession.onEvent.
        return super.getTotalWidth() + popGroup.count;
    }

    @Override
    public final float getLevel()
    {
        return 20;
    }

    @Override
    public final MixerPalette createRouting()
    {
        return new MixerPalette();
    }

    @Override
    public final String getLabel()
    {
        return "midas-hd";
    }
}
