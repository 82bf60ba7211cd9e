/*
 * Sets the bus counts and links of the smaller 16-input profile, then calls layout(). It shares
 * its links, bus order and label with Dl16LargeProfile, but has 4 slots, 2 FX returns, 4 groups, 2
 * FX sends and 4 DCAs.
 */
package lorviDex.dl.profile;

import lorviDex.controls3.MixerColors;
import lorviDex.mixer7.Routing;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

public final class Dl16SmallProfile extends BaseProfile
{
    
    
    
    
    
    
    
    
    
    public
    Dl16SmallProfile()
    {
        slotCount = 4;
        inputBus.count = 16;
        auxBus.count = 2;
        fxReturnBus.count = 2;
        groupBus.count = 4;
        mixBus.count = 6;
        fxSendBus.count = 2;
        dcaBus.count = 4;
        mainBus.count = 1;
        inputBus.link(mixBus);
        inputBus.link(groupBus);
        inputBus.link(fxSendBus);
        // Aux takes the input routes instead of linking on its own.
        auxBus.routes = inputBus.routes;
        fxReturnBus.link(mixBus);
        fxReturnBus.link(groupBus);
        // Runs after all counts and links are assigned, so anything it derives from them sees
        // their final values.
        layout();
    }
    
    @Override
    public final List<BusRouteConfig>
    getBuses()
    {
        final List<BusRouteConfig> ch;
        // A new list each call; the order matters because SourceSelector builds its raw-value
        // ranges in this order.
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
