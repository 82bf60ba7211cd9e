/*
 * Routing device variant that uses a Qu32Model as both the stereo mixer model and the general
 * model, and a WideMixRouter for routing. It is left non-final so that DefaultRoutingDevice can
 * extend it; each factory call builds a new model.
 */
package lorviDex.devices2;

import lorviDex.mixer14.StereoMixerBase;
import lorviDex.mixer14.Qu32Model;
import lorviDex.mixer15.MixRouter;
import lorviDex.mixer15.WideMixRouter;
import lorviDex.mixer7.MixerBase;
import lorviDex.target.Target2;

public class SimpleRoutingDevice extends RoutingDevice {
    public SimpleRoutingDevice(Target2 connection) {
        super(connection);
    }

    @Override
    public final StereoMixerBase createMixerModel() {
        return new Qu32Model();
    }

    @Override
    protected final MixRouter createRoutingModel() {
        return new WideMixRouter(getEngine(), this);
    }

    @Override
    public final MixerBase createModel() {
        return new Qu32Model();
    }
}
