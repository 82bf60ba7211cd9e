/*
 * Sets the bus counts and links for the 32-input profile, then calls layout(). Apart from 32
 * inputs, 8 mixes and the label it returns, its counts, links and bus order match
 * Dl16LargeProfile.
 */
package lorviDex.dl.profile;

import lorviDex.controls3.MixerColors;
import lorviDex.mixer7.Routing;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

public final class Dl32Profile extends BaseProfile
{
    
    
    
    
    
    
    
    
    
    public
    Dl32Profile()
    {
        slotCount = 6;
        inputBus.count = 32;
        auxBus.count = 2;
        fxReturnBus.count = 4;
        groupBus.count = 6;
        mixBus.count = 8;
        fxSendBus.count = 4;
        dcaBus.count = 6;
        mainBus.count = 1;
        inputBus.link(mixBus);
        inputBus.link(groupBus);
        inputBus.link(fxSendBus);
        // Aux channels follow the input routes rather than having links of their own.
        auxBus.routes = inputBus.routes;
        fxReturnBus.link(mixBus);
        fxReturnBus.link(groupBus);
        // Kept last, so that it runs after every count and link is in place.
        layout();
    }
    
    @Override
    public final List<BusRouteConfig>
    getBuses()
    {
        final List<BusRouteConfig> ch;
        // A fresh list each call, in the order SourceSelector uses for its ranges; no matrix bus
        // is listed.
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
        return "dl32";
    }
    
}
