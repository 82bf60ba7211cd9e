/*
 * Sets the bus counts and routing links of the larger 16-input profile, then calls layout().
 * getBuses reports the buses in a fixed order, and each createRouting call returns a new
 * MixerColors. It differs from Dl16SmallProfile only in its counts: 6 slots, 4 FX returns, 6
 * groups, 4 FX sends and 6 DCAs.
 */
package lorviDex.dl.profile;

import lorviDex.controls3.MixerColors;
import lorviDex.mixer7.Routing;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

public final class Dl16LargeProfile extends BaseProfile
{
    
    
    
    
    
    
    
    
    
    public
    Dl16LargeProfile()
    {
        slotCount = 6;
        inputBus.count = 16;
        auxBus.count = 2;
        fxReturnBus.count = 4;
        groupBus.count = 6;
        mixBus.count = 6;
        fxSendBus.count = 4;
        dcaBus.count = 6;
        mainBus.count = 1;
        inputBus.link(mixBus);
        inputBus.link(groupBus);
        inputBus.link(fxSendBus);
        // Aux channels take the input bus's routes rather than making link calls of their own.
        auxBus.routes = inputBus.routes;
        fxReturnBus.link(mixBus);
        fxReturnBus.link(groupBus);
        // Called last, so it runs only after every count and link above is set.
        layout();
    }
    
    @Override
    public final List<BusRouteConfig>
    getBuses()
    {
        final List<BusRouteConfig> ch;
        // Returns a new list on each call, with no matrix bus and dcaBus last; SourceSelector
        // walks this order when it builds its ranges.
        ch = new ArrayList <> ();
        ch.add(inputBus); ch.add(auxBus); ch.add(fxReturnBus);
        ch.add(mixBus); ch.add(groupBus); ch.add(fxSendBus);
        ch.add(mainBus); ch.add(dcaBus);
        return ch;
    }
    
    @Override
    public final Routing
    createRouting()
    {
        return new MixerColors ();
    }
    
    @Override
    public final String
    getLabel()
    {
        return "dl16";
    }
    
}
