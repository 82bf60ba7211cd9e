/*
 * Routing device variant that supplies a Qu24Model as both the stereo mixer model and the general
 * model, and a WideMixRouter as the routing model. Its strip rows are the base class's 40 default
 * rows, with no route list.
 */
package lorviDex.devices2;

import lorviDex.mixer14.StereoMixerBase;
import lorviDex.mixer14.Qu24Model;
import lorviDex.mixer15.MixRouter;
import lorviDex.mixer15.WideMixRouter;
import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.PreampSettings;
import lorviDex.target.Target2;
import lorviDex.util.Pair;

import java.util.List;

public final class ExtendedRoutingDevice extends RoutingDevice {
    public ExtendedRoutingDevice(Target2 connection) {
        super(connection);
    }

    @Override
    public final StereoMixerBase createMixerModel() {
        return new Qu24Model();
    }

    @Override
    public final Pair<List<PreampSettings>, List<lorviDex.holder.Pair>> createRowPair() {
        // The second half of the pair is null, so callers receive only the strip rows.
        return new Pair<>(createRoutingRows(), null);
    }

    @Override
    protected final MixRouter createRoutingModel() {
        // The router is built on this device's engine, and the base loadSettings calls this only
        // on its full setup path.
        return new WideMixRouter(getEngine(), this);
    }

    @Override
    public final MixerBase createModel() {
        return new Qu24Model();
    }
}
