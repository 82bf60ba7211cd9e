/*
 * Abstract mixer model that fixes the bus layout shared by a family of console configurations.
 * Each concrete config passes its input, mix and DCA counts to the constructor, which sets every
 * bus count, links inputs to mixes and runs layout(). The main bus always has 3 channels and the
 * matrix bus none, and getBuses reports the four remaining buses. The nested configs differ only
 * in their counts, their label, and whether the caller chooses the stereo flag or it is fixed to
 * true.
 */
package lorviDex.bus;

import lorviDex.mixer7.MixerBase;
import lorviDex.mixer7.TrackFactory;
import lorviDex.colors.MixerTrackFactory;
import lorviDex.routing.BusRouteConfig;
import lorviDex.buses.BusRoute;

import java.util.ArrayList;
import java.util.List;

public abstract class BusConfig extends MixerBase
{
    public final boolean stereoBus;

    protected BusConfig(int inCount, int mixCount, int dcaCount, boolean stereoBus)
    {
        inputBus.count = inCount;
        mixBus.count = mixCount;
        // The matrix count is zero here, and matrixBus is not in the list getBuses returns.
        matrixBus.count = 0;
        mainBus.count = 3;
        dcaBus.count = dcaCount;

        inputBus.link(mixBus);
        // layout() runs after all counts and the input-to-mix link are set but before stereoBus is
        // assigned, so anything it reads sees that field as false.
        layout();
        this.stereoBus = stereoBus;
    }

    @Override
    public final List<BusRouteConfig> getBuses()
    {
        // A new list is built on each call, so callers may change it without touching the model.
        final List<BusRouteConfig> buses = new ArrayList<>();
        buses.add(inputBus);
        buses.add(mixBus);
        buses.add(mainBus);
        buses.add(dcaBus);
        return buses;
    }

    @Override
    public final float getLevel()
    {
        return 18.0f;
    }

    @Override
    public final TrackFactory createRouting()
    {
        return new MixerTrackFactory();
    }

    /**
     * A route into the first width channels of a target bus from the given offset, for a bus that
     * sends to only part of another (e.g. to some of the mix buses); the width comes before the
     * offset.
     */
    public static final class Route extends BusRoute
    {
        public Route(BusRouteConfig target, int width, int offset)
        {
            super(target, offset, width);
        }
    }

    // -------- Config Implementations ---------

    public static final class Vi1Config extends BusConfig
    {
        protected Vi1Config(boolean stereoBus)
        {
            super(64, 24, 8, stereoBus);
        }

        @Override
        public final String getLabel()
        {
            return "vi1";
        }
    }

    public static final class Vi4Config extends BusConfig
    {
        protected Vi4Config(boolean stereoBus)
        {
            super(96, 32, 16, stereoBus);
        }

        @Override
        public final String getLabel()
        {
            return "vi4";
        }
    }

    public static final class Vi1kConfig extends BusConfig
    {
        protected Vi1kConfig()
        {
            super(96, 24, 16, true);
        }

        @Override
        public final String getLabel()
        {
            return "vi1k";
        }
    }

    public static final class Vi5kConfig extends BusConfig
    {
        protected Vi5kConfig()
        {
            super(128, 32, 16, true);
        }

        @Override
        public final String getLabel()
        {
            return "vi5k";
        }
    }
}
