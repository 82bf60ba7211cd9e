/*
 * Builds input channel tracks and is the base class for the other track kinds. Each create method
 * supplies one section of a channel, and ConsoleTrack's node-builder hooks call them. The sections
 * are switch, route info, label, filters, sections, gate document, dynamics control, input view,
 * delay, channel object, DCA routing and inserts. initChannel also binds a PassThroughMixer under
 * ammSettings on every built channel, and that binding is what AmmMixer scans to find a channel's
 * curve. Subclasses drop a section by returning null or replace it with their own.
 */
package lorviDex.tracks2;

import lorviDex.amm3.PassThroughMixer;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channelgen.ChannelSendBank;
import lorviDex.dynamics11.CompressorModel;
import lorviDex.encoder.LabelCatalog;
import lorviDex.sq.config.SqConfig;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GateEffect;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.Params;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.util.Functions;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.preamp.PreampDevice;
import lorviDex.routing.BusRouteConfig;
import lorviDex.amp.ChannelLabel;
import lorviDex.amp.ControlBlock;
import lorviDex.amp.GainControls;
import lorviDex.amp.RackSection;
import lorviDex.amp.SectionBuilder;
import lorviDex.amp.ToneStackPanel;
import lorviDex.band.InputView;

public class ChannelTrack extends ConsoleTrack {
    /** The track's label catalog (its port), under the name the dynamics models use. */
    public final LabelCatalog labels;
    /** Index of the track in the second name table (layout kind 8); 0 unless a subclass sets it. */
    public int altIndex;
    /** Number of sub-channels the track carries; 0 unless a subclass sets it. */
    public int subChannelCount;
    /** Gives the colour choices of the track's colour control: the console's controls. */
    public final lorviDex.processing.ProcessingContext colorSet;

    ChannelTrack(TrackFactory factory, BusRouteConfig routeConfig, OpTable ops, Functions.Function2 functions) {
        super(factory, routeConfig, ops, functions);
        // ConsoleTrack has resolved the port by now.
        labels = port;
        colorSet = style;
    }

    @Override
    public final void initChannel(Channel channel) {
        // Base setup runs first, so the mixer is added to a channel that already has its other
        // properties.
        super.initChannel(channel);
        PassThroughMixer mixer;
        (mixer = new PassThroughMixer()).getProperty().order = 23;
        // AmmMixer finds the curve by calling getChildOf with this same ammSettings key.
        channel.properties.bindTo(mixer, Params.AmmParams.ammSettings);
    }

    @Override
    public InsertSlot[] createInserts() {
        // Input channels get one RackSection insert. The other track kinds here return an empty
        // array instead, except GroupTrack, MatrixTrack and LrTrack, which inherit this one.
        return new InsertSlot[]{new RackSection(this)};
    }

    @Override
    public Property<Boolean> createSwitch() {
        // The context must be a PreampDevice, as TrackFactory guarantees. The switch's key comes
        // from the port's tertiary label.
        Property param = ((PreampDevice) context).metering.createBoolean(port.getTertiaryLabel(), false);
        factory.onRemoved(param);
        return param;
    }

    @Override
    public RouteInfo createRouteInfo() {
        RouteInfo info;
        (info = new RouteInfo(sequence, spec)).currentIndex = slot;
        return info;
    }

    @Override
    public InputRouting createLabel() {
        ChannelLabel chLabel;
        (chLabel = new ChannelLabel(this, new StringBuilder("CH ").append(label).toString(), 65280)).hasExtra = true;
        return chLabel.build();
    }

    @Override
    public FilterSettings createFilters() {
        ControlBlock controls;
        (controls = new ControlBlock(this)).hasModel = true;
        controls.hasDelay = true;
        controls.hasFilter = true;
        controls.hasReverb = true;
        return controls.build();
    }

    @Override
    public AbstractChannelFactory<?> createSections() {
        // The expanded, detailed builder is used; DCA, FX send and mix tracks use the plain one.
        return new SectionBuilder(this).expand().detail();
    }

    protected GateEffect createGate() {
        // This is the hook behind createDocument. DcaTrack and MixTrack return null from it to
        // drop the section.
        return new ToneStackPanel(this).build();
    }

    @Override
    public Controllable createControllable() {
        return new CompressorModel(this, node);
    }

    @Override
    public DynamicsControls createDynamics() {
        // ChannelTrack and its subclasses return null here, so none of them get a dynamics
        // section.
        return null;
    }

    @Override
    public InputView createInputView() {
        return context.createInputView(this);
    }

    @Override
    public EqProperties createEq() {
        return null;
    }

    @Override
    public DelayControls createDelay() {
        // Input channels use the normal delay range, while MixTrack uses the extended one.
        return new GainControls(this, style.delayRange);
    }

    @Override
    public Channel createChannel() {
        // Uses a full channel on the context's queue; DcaTrack uses a compact one.
        return new Channel.DefaultChannel(context.context.getQueue());
    }

    @Override
    public GroupRouting createGroupRouting() {
        // The number of DCA memberships comes from the device model's DCA bus count; the model
        // must be an SqConfig.
        return new ChannelSendBank(this, ((SqConfig) ((PreampDevice)context).model).dcaBus.count, 8).build();
    }

    @Override
    public final int isEnabledFor() {
        // Returns the port's base offset.
        return port.getBaseOffset();
    }

    @Override
    public Document2 createDocument() {
        // The document is the tone stack panel, unless a subclass overrides createGate.
        return createGate();
    }
}
