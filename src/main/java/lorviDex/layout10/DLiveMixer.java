package lorviDex.layout10;

import lorviDex.connection.ChannelConfig;
import lorviDex.ahfx.AhfxChannelLayout;
import lorviDex.routing.BusRouteConfig;
import lorviDex.target.Target2;

import java.util.List;

public final class DLiveMixer extends AhfxChannelLayout {

    public static final String[] groupNames = {"A", "B", "C", "D"};

    /**
     UFX send bus config
     */
    public BusRouteConfig ufxSend = new BusRouteConfig("UFX Snd", "UFX", 101);

    /**
     UFX return port bus config
     */
    public BusRouteConfig ufxReturn = new BusRouteConfig("UFX Ret", "UFX R", 102);

    /**
     * The buses under the names the model channel list reads them by (the same objects): inputs,
     * FX returns, groups, auxes (the mix buses), matrices, mains and FX sends, mono and stereo. The
     * layout has no stereo input bus apart from its aux input bus, so the stereo inputs and the aux
     * inputs are both that bus; the playback inputs are the playback bus.
     */
    public final BusRouteConfig inputs = inputBus, stereoInputs = auxBus, auxInputs = auxBus, playbackInputs = playback;
    public final BusRouteConfig fxReturns = fxReturnBus, groups = groupBus, stereoGroups = group;
    public final BusRouteConfig auxes = mixBus, stereoAuxes = mix, matrices = matrixBus, stereoMatrices = matrix;
    public final BusRouteConfig mains = mainBus, fxSends = fxSendBus, stereoFxSends = fxSend;

    /**
     * Counts are fixed before the UFX check and before initDefaults, because initDefaults lays out
     * columns from them.
     */
    public DLiveMixer(Target2 target) {
        super(false);
        ahfxSendRoute = ufxSend;

        currentSection.count = 1;
        inputBus.count = 128;
        fxReturnBus.count = 16;
        dcaBus.count = 24;

        // UFX sends and returns are enabled with 8 each only when the target's "ufx" setting is on;
        // otherwise the default lists are kept.
        if (target.getSettings().getBoolean("ufx", false)) {
            indexer = new DLiveMixerLists(this);

            ufxSend.enabled = true;
            ufxSend.count = 8;
            inputBus.addRoutes(fxSend, ufxSend);
            groupBus.addRoutes(fxSend, ufxSend);

            ufxReturn.enabled = true;
            ufxReturn.count = 8;
            // Returns share the inputs' category, so they group with inputs.
            ufxReturn.routes = inputBus.routes;

        }

        initDefaults();
    }

    @Override
    public void initDefaults() {
        ChannelConfig config = new ChannelConfig();

        config.inputColumns = 2;
        config.outputColumns = 2;
        config.mixColumns = 8;
        config.mainColumns = 2;
        config.matrixColumns = 4;
        config.fxColumns = 3;
        config.dcaColumns = 2;
        config.groupColumns = 2;
        config.returnColumns = 3;
        config.ufxColumns = 1;
        applyConfig(config);
    }

    @Override
    public int getTotalWidth() {
        // UFX counts are added to the base total; both counts only become 8 when UFX is enabled.
        return super.getTotalWidth() + ufxReturn.count + ufxSend.count;
    }

    @Override
    public void addSideChannels(List<BusRouteConfig> routes) {
        super.addSideChannels(routes);
        // UFX returns are listed as outputs and UFX sends as inputs.
        addChannel(ufxReturn, routes);
    }

    @Override
    public void addSectionChannels(List<BusRouteConfig> routes) {
        super.addSectionChannels(routes);
        addChannel(ufxSend, routes);
    }

    @Override
    public int getChannelCount() {
        return 128;
    }

    @Override
    public int getInputCount() {
        return 64;
    }

    @Override
    public int getOutputCount() {
        return 64;
    }

    @Override
    public int getBusCount() {
        return 10;
    }

    @Override
    public String getKey() {
        return "dlive";
    }
}
