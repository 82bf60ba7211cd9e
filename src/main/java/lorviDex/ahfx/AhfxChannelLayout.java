package lorviDex.ahfx;

import lorviDex.avantis2.HardwareContext;
import lorviDex.routing.BusRouteConfig;

/**
 * The channel layout of a console with AHFX channels: besides the layout of its family, the bus of
 * its AHFX send channels (route type 101), through which the sources of those channels are read.
 */
public class AhfxChannelLayout extends HardwareContext {
    /** The AHFX send bus; null until the model sets it. */
    public BusRouteConfig ahfxSendRoute;

    public AhfxChannelLayout(boolean defaults) {
        super(defaults);
    }
}
