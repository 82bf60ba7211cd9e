/*
 * Holds the buses of a module's mixer model in a fixed order, together with an integer signature
 * computed once in the constructor from each bus's type and count. All listener and refresh
 * callbacks are empty, so nothing here changes after construction. collectChannels,
 * computeSignature and byteSize are static and need no instance.
 */
package lorviDex.dl.ui;

import lorviDex.control.ControlListener;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.module.ModuleBase;
import lorviDex.refresh.RefreshRuntime;
import lorviDex.routing.BusRouteConfig;

public final class DeviceSignature implements ControlListener, RefreshRuntime
{
    
    public final
    BusRouteConfig[] channels;
    
    public final
    int       signature;
    
    
    public
    DeviceSignature(ModuleBase model)
    {
        this.model =    model;
        channels   =    collectChannels(model.model);
        // Example: one bus of type 0 with count 16 and all others sized 0 gives 31 + 7 × 16 = 143,
        // then (143 << 2) + 8 = 580. Int arithmetic wraps silently on overflow.
        signature  =   ((computeSignature(channels) << 2) + 4 + 4);
    }
    
    
    @Override public final void onStart  (                              ) {}
    @Override public final void onStop   (                              ) {}
    @Override public final void onReset  (                              ) {}
    @Override public final void onRelease(                              ) {}
    @Override public final void onFlush  (                              ) {}
    @Override public final void onIndexChanged   (             int index) {}
    @Override public final void onToggle ( boolean ignored2             ) {}
    @Override public final void onValuesReset(int index, int ... values) {}
    @Override public final void onValuesChanged(int index, int ... values) {}
    
    public static
    BusRouteConfig[]
    collectChannels(MixerBase mixer)
    {
        // Eight buses in this order. dcaBus is not included, so DCA counts never affect the
        // signature.
        return   new BusRouteConfig []
        {
            mixer.inputBus,
             mixer.auxBus,
            mixer.fxSendBus,
            mixer.fxReturnBus,
            mixer.groupBus,
            mixer.mainBus,
            mixer.mixBus,
            mixer.matrixBus
        };
    }
    
    public static
    int
    computeSignature(BusRouteConfig[] streams)
    {
        int s = 31;
        for (BusRouteConfig strip : streams)
        {
            // Each bus adds its per-channel size times its channel count to the running total,
            // which starts at 31.
            s += (byteSize(strip) * strip.count);
        }
        return s;
    }
    
    public static
    int
    byteSize(BusRouteConfig stream)
    {
        int size = 0;
        
        // Types outside 0 to 7 keep size 0 and add nothing; type 4 falls through to share type 7's
        // size.
        switch (stream.type)
        {
        case 0 : size = 7; break;
        case 1 : size = 4; break;
        case 2 : size = 1; break;
        case 3 : size = 2; break;
        case 4 :
        case 7 : size = 4; break;
        case 5 : size = 4; break;
        case 6 : size = 8; break;
        }
        
        return size;
    }
    
    public final
    ConsoleBase<?>
    model;
    
}
