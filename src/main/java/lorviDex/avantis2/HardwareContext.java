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
        aux.count = 64;
        inputs.count = 12;
        fxBus.count = 16;
        aux.addSource(mix);
        aux.addSource(matrix);
        aux.addSource(group);
        aux.addSource(dca);
        aux.addSource(fx);
        aux.addSource(fxSend);
        aux.addSource(monitorBus);
        aux.addSource(matrixSend);

        // Inputs share aux's source list object, so later additions to aux also appear on inputs.
        // The same sharing applies to dca with group and to monitor, sides, mix and matrix with
        // main.
        inputs.source = aux.source;

        group.addSource(mix);
        group.addSource(matrix);
        group.addSource(fx);
        group.addSource(fxSend);
        group.addSource(monitorBus);
        group.addSource(matrixSend);
        group.addSource(main);

        dca.source = group.routes;

        main.addSource(monitorBus);
        main.addSource(matrixSend);
        main.mode = 2;

        monitor.routes = main.source;
        sides.routes = main.source;
        mix.routes = main.source;
        matrix.routes = main.source;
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
        // Depends on fxBus.count, 16 in the constructor, giving 24.
        return fxBus.count + 8;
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
     * Routing 0 leaves main, monitor and sides at zero. Routing 1 gives monitor 1. Routings 2 to 4
     * give main 1 and monitor 1. Routing 5 gives main 2, monitor 1 and sides 1.
     */
    public final void applySettings(MixerSettings settings) {
        fx.count = settings.fxReturnSize;
        fxSend.count = settings.fxSendSize;
        group.count = settings.groupSize;
        dca.count = settings.dcaSize;
        mix.count = settings.mixSize;
        matrix.count = settings.matrixSize;
        monitorBus.count = settings.monitorSize;
        matrixSend.count = settings.matrixSendSize;
        main.count = 0;
        monitor.count = 0;
        sides.count = 0;
        int currentRouting = settings.routing;
        if (currentRouting == 1) {
            monitor.count = 1;
        }
        if (currentRouting > 1) {
            main.count = 1;
            monitor.count = 1;
        }
        if (currentRouting == 5) {
            monitor.count = 1;
            sides.count = 1;
            main.count = 2;
        }

        // When stereo is 0, counts are doubled and the blocks are disabled. For example, routing 5
        // yields monitor 2 and sides 2.
        if (settings.stereo == 0) {
            monitor.count = monitor.count << 1;
            sides.count = sides.count << 1;
            monitor.enabled = false;
            sides.enabled = false;
        }

        sidesEnabled = (currentRouting == 3);
        // setSource resets the source to main before main may be added again, so repeated calls do
        // not stack duplicates.
        aux.setSource(main);
        group.setSource(main);

        if (this.sidesEnabled) {
            aux.addSource(main);
            group.addSource(main);
        }
        // PAFL always has at least one channel, even when paflSize is zero or negative.
        currentSection.count = Math.max(1, settings.paflSize);

        refresh();
    }
}
