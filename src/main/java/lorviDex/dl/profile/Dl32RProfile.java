/*
 * Sets up the largest profile: 32 inputs, 4 aux, 14 mixes and 6 matrices. It is the only profile
 * here that sets enabled flags (on FX returns and main) or gives the matrix bus a count and links.
 * layout() again runs last.
 */
package lorviDex.dl.profile;

import lorviDex.controls3.MixerColors;
import lorviDex.mixer7.Routing;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

public final class Dl32RProfile extends BaseProfile
{
    
    
    
    
    
    
    
    
    
    public
    Dl32RProfile()
    {
        slotCount = 6;
        inputBus.count = 32;
        auxBus.count = 4;
        fxReturnBus.count = 4;
        // Among the profiles here, only this one marks FX returns and main as enabled.
        fxReturnBus.enabled = true;
        groupBus.count = 6;
        mixBus.count = 14;
        fxSendBus.count = 4;
        dcaBus.count = 6;
        mainBus.count = 1;
        mainBus.enabled = true;
        matrixBus.count = 6;
        inputBus.link(mixBus);
        inputBus.link(groupBus);
        inputBus.link(fxSendBus);
        auxBus.routes = inputBus.routes;
        fxReturnBus.link(mixBus);
        fxReturnBus.link(groupBus);
        // Groups, main and mixes feed the matrix; inputs and FX returns have no direct link to it.
        groupBus.link(matrixBus);
        mainBus.link(matrixBus);
        mixBus.link(matrixBus);
        // Placed after the matrix links, so those are set before it runs.
        layout();
    }
    
    @Override
    public final List<BusRouteConfig>
    getBuses()
    {
        final List<BusRouteConfig> ch;
        ch = new ArrayList <> ();
        ch.add(inputBus); ch.add(auxBus); ch.add(fxReturnBus);
        ch.add(mixBus); ch.add(groupBus); ch.add(fxSendBus);
        // The matrix bus sits between FX sends and main, so it takes part in SourceSelector's
        // range walk and gets a range if its type has a base.
        ch.add(matrixBus);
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
        return "dl32r";
    }
    
}
