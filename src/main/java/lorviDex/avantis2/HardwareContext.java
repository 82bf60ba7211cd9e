package lorviDex.avantis2;

import lorviDex.channels2.MixerSettings;
import lorviDex.mixer14.ChannelLayout;
import lorviDex.mixer7.OptionProvider;
import lorviDex.routing.BusRouteConfig;

public class HardwareContext extends ChannelLayout {
    public HardwareContext() {
        this(true);
    }

    /**
     * Passing false builds the block wiring without calling initDefaults, leaving block counts
     * unset until applySettings is called.
     */
    public HardwareContext(boolean defaults) {
        currentSection = new BusRouteConfig("PAFL", "PAFL", -1, true);
        currentSection.count = 1;

        mainBus.count = 2;
        inputBus.count = 64;
        fxReturnBus.count = 12;
        dcaBus.count = 16;
        inputBus.link(mixBus);
        inputBus.link(mix);
        inputBus.link(groupBus);
        inputBus.link(group);
        inputBus.link(fxSendBus);
        inputBus.link(fxSend);
        inputBus.link(matrixBus);
        inputBus.link(matrix);

        // FX returns share the input bus's route list object, so later additions to the inputs also
        // appear on the FX returns. The same sharing applies to the stereo groups with groupBus and
        // to stereoMainBus, sides, mixBus and the stereo mixes with mainBus.
        fxReturnBus.routes = inputBus.routes;

        groupBus.link(mixBus);
        groupBus.link(mix);
        groupBus.link(fxSendBus);
        groupBus.link(fxSend);
        groupBus.link(matrixBus);
        groupBus.link(matrix);
        groupBus.link(mainBus);

        group.routes = groupBus.routes;

        mainBus.link(matrixBus);
        mainBus.link(matrix);
        mainBus.mode = 2;

        stereoMainBus.routes = mainBus.routes;
        sides.routes = mainBus.routes;
        mixBus.routes = mainBus.routes;
        mix.routes = mainBus.routes;
        // The indexer is created before initDefaults so that the refresh inside applySettings
        // already has one.
        indexer = new AvantisIndexer(this);

        if (defaults) initDefaults();
    }

    @Override
    public final OptionProvider createRouting() {
        return new AvantisOptions();
    }

    public void initDefaults() {
        MixerSettings defaults = new MixerSettings();
        defaults.groupSize = 2;
        defaults.dcaSize = 2;
        defaults.fxReturnSize = 8;
        defaults.fxSendSize = 1;
        defaults.mixSize = 4;
        defaults.matrixSize = 3;
        defaults.monitorSize = 2;
        defaults.matrixSendSize = 2;
        defaults.routing = 3;
        defaults.paflSize = 1;
        applySettings(defaults);
    }

    /**
     * The buses whose insert routing the channel host keeps in the console's routing tables, one
     * table per group (channel7.AbstractChannelHost.createParameters, routing4.TrackRouting, which
     * reads insert slot 0, or 0 and 1, of every channel of its bus). The main ports are the input
     * channels, the only ones with two inserts (compressor.ui.InsertEffectFactory numbers only
     * theirs), and the ones whose stereo pairs the offline mask covers (mainPorts.count / 2, as
     * mixer11.BaseMixer.applyMask reads it); the other single-insert buses (mixes, groups,
     * matrices, mono then stereo, in the layout's order) take one table each, and the mains (main,
     * stereo main as the selected bus, sides as the bus selectors) share the extended table. R2:
     * nothing names which single-insert bus takes which table, so they go in the layout's order.
     */
    public final BusRouteConfig mainPorts = inputBus;
    public final BusRouteConfig auxPorts = mixBus;
    public final BusRouteConfig fxPorts = mix;
    public final BusRouteConfig matrixPorts = groupBus;
    public final BusRouteConfig dcaPorts = group;
    public final BusRouteConfig meterPorts = matrixBus;
    public final BusRouteConfig extraPorts = matrix;
    public final BusRouteConfig selectedBus = stereoMainBus;
    public final BusRouteConfig busSelectors = sides;

    /**
     * The DCA-type positions (type 8) the eight mute groups take in the mixer factory's DCA levels
     * and mutes: the DCA bus, whose mute groups follow its DCAs (slotRange.count + i, as
     * {@link #getGroupCount} counts them).
     */
    public final BusRouteConfig slotRange = dcaBus;

    /** The host of the console connection, as {@link #setHost} set it; null until then. */
    public lorviDex.channels2.ChannelGroup host;

    /** Keeps the host of the console connection. */
    public final void setHost(lorviDex.channels2.ChannelGroup host) {
        this.host = host;
    }

    /** The column widths of the channel blocks, as {@link #applyConfig} set them; null until then. */
    public lorviDex.connection.ChannelConfig columns;

    /**
     * Keeps the column widths of the channel blocks and lays the buses out (their offsets), as
     * applySettings does: DLiveMixer, which sets its block counts itself, calls only this one.
     */
    public final void applyConfig(lorviDex.connection.ChannelConfig config) {
        columns = config;
        layout();
    }

    @Override
    public int getInputCount() {
        return 96;
    }

    @Override
    public int getOutputCount() {
        return 40;
    }

    @Override
    public int getBusCount() {
        return 2;
    }

    @Override
    public int getFxCount() {
        return 56;
    }

    @Override
    public final int getGroupCount() {
        // Depends on dcaBus.count, 16 in the constructor, giving 24.
        return dcaBus.count + 8;
    }

    @Override
    public final int getMonitorCount() {
        return 16;
    }

    @Override
    public final int getSendCount() {
        return 6;
    }

    @Override
    public String getLabel() {
        return "avantis";
    }

    /**
     * Routing 0 leaves mainBus, stereoMainBus and sides at zero. Routing 1 gives stereoMainBus 1. Routings 2
     * to 4 give mainBus 1 and stereoMainBus 1. Routing 5 gives mainBus 2, stereoMainBus 1 and sides 1.
     */
    public final void applySettings(MixerSettings settings) {
        fxSendBus.count = settings.fxReturnSize;
        fxSend.count = settings.fxSendSize;
        groupBus.count = settings.groupSize;
        group.count = settings.dcaSize;
        mixBus.count = settings.mixSize;
        mix.count = settings.matrixSize;
        matrixBus.count = settings.monitorSize;
        matrix.count = settings.matrixSendSize;
        mainBus.count = 0;
        stereoMainBus.count = 0;
        sides.count = 0;
        int currentRouting = settings.routing;
        if (currentRouting == 1) {
            stereoMainBus.count = 1;
        }
        if (currentRouting > 1) {
            mainBus.count = 1;
            stereoMainBus.count = 1;
        }
        if (currentRouting == 5) {
            stereoMainBus.count = 1;
            sides.count = 1;
            mainBus.count = 2;
        }

        // When stereo is 0, counts are doubled and the blocks are disabled. For example, routing 5
        // yields stereoMainBus 2 and sides 2.
        stereoMainBus.enabled = true;
        sides.enabled = true;
        if (settings.stereo == 0) {
            stereoMainBus.count = stereoMainBus.count << 1;
            sides.count = sides.count << 1;
            stereoMainBus.enabled = false;
            sides.enabled = false;
        }

        sidesEnabled = (currentRouting == 3);
        // setSource resets the source to main before main may be added again, so repeated calls do
        // not stack duplicates.
        inputBus.setSource(mainBus);
        groupBus.setSource(mainBus);

        if (this.sidesEnabled) {
            inputBus.link(mainBus);
            groupBus.link(mainBus);
        }
        // PAFL always has at least one channel, even when paflSize is zero or negative.
        currentSection.count = Math.max(1, settings.paflSize);

        layout();
    }
}
