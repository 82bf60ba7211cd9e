/*
 * Supplies the parts of an input channel strip to the ModuleBase machinery: each create method
 * returns one component, or null where the strip has none, and MixChannel and MainChannel override
 * parts of it. Node setup runs in two steps. onNodeReady adds the setting from createBusConfig
 * when there is one. configureNode later looks that setting up by the key "busCfg" and pushes its
 * value to each node's bus selector. createBusConfig returns null here, so a plain input strip
 * gets no such setting and configureNode copies no bus value.
 */
package lorviDex.channel26;

import lorviDex.bus.BusDevice;
import lorviDex.channel5.Channel;
import lorviDex.channel5.RouteInfo;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.GroupRouting;
import lorviDex.channel6.InputRouting;
import lorviDex.control.Controllable;
import lorviDex.document.Document2;
import lorviDex.document.EqProperties;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.format.Formatter2;
import lorviDex.util.Functions;
import lorviDex.modules.ModuleBase;
import lorviDex.observe.Property;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.strips.BusConfigSetting;
import lorviDex.strips.ControllableBinding;
import lorviDex.strips.DelayControlsBuilder;
import lorviDex.strips.DynamicsBuilder;
import lorviDex.strips.FactoryBuilder;
import lorviDex.strips.FilterFactory;
import lorviDex.strips.InputViewBuilder;
import lorviDex.strips.NamedInputRouting;
import lorviDex.band.InputView;
import lorviDex.wrap.OwnerContext;

/**
 * Builds the properties of a single input channel strip.
 */
public class ChannelStrip extends ModuleBase<BusDevice, OwnerContext> {

    public ChannelStrip(ChannelFactory nodes, BusRouteConfig routeConfig, OpTable opTable, Functions.Function2 function) {
        super(nodes, routeConfig, opTable, function);
    }

    @Override
    public final void onNodeReady(Channel channel) {

        BusConfigSetting busConfigSetting;
        // The setting is only added when createBusConfig, as overridden by a subclass, returns
        // one.
        if ((busConfigSetting = createBusConfig()) != null)
            channel.properties.addProperty(busConfigSetting, false);
    }

    @Override
    public final void configureNode(int index, Channel channel, Channel[] nodes) {

        // Base configuration runs before the bus value is copied onto the nodes.
        super.configureNode(index, channel, nodes);

        BusConfigSetting pBusConfig;

        // Hand the bus config value on to every node
        if ((pBusConfig = (BusConfigSetting) channel.properties.findChild("busCfg")) != null)
            for (Channel node : nodes)
                node.config.busSelector.select(pBusConfig.busValue);
    }

    @Override
    public Property<Boolean> createCondition() {
        // A boolean metering property keyed by the owner's key and starting at false. It is
        // registered with the factory before it is returned.
        Property<Boolean> property = context.metering.createBoolean(owner.getKey(), false);
        factory.register(property);
        return property;
    }

    @Override
    public final RouteInfo createLocation() {
        return new RouteInfo(index, spec);
    }

    @Override
    public InputRouting createLayout() {
        // index is zero-based, so the shown number is index + 1 passed through padTwo; index 4
        // gives "CH " + padTwo(5).
        String name = "CH " + Formatter2.padTwo(index + 1);
        return new NamedInputRouting(this, name);
    }

    @Override
    public FilterSettings createDescriptor() {
        // The filter settings come from a FilterFactory bound to this strip, built at once with
        // create().
        return new FilterFactory(this).create();
    }

    @Override
    public Controllable createGateTrigger() {
        return new ControllableBinding(this);
    }

    @Override
    public AbstractChannelFactory<?> createCollector() {
        // Unlike DcaChannel and MainChannel, the collector here is built with withDefaults() and
        // then build().
        return new FactoryBuilder(this).withDefaults().build();
    }

    @Override
    public final DynamicsControls createMode() {
        return new DynamicsBuilder(this).create();
    }

    /**
     * Setting added to each node when it is ready; none by default.
     */
    protected BusConfigSetting createBusConfig() {
        return null;
    }

    @Override
    public final InputView createFilter() {
        return new InputViewBuilder(this);
    }

    @Override
    public EqProperties createCounter() {
        return null;
    }

    @Override
    public DelayControls createDelayPolicy() {
        // Input strips use style.delayRange; MixChannel switches to style.extendedDelayRange.
        return new DelayControlsBuilder(this, style.delayRange);
    }

    @Override
    public final Channel createRootNode() {
        // The root node is a DefaultChannel on the device context's queue; DcaChannel uses a
        // CompactChannel instead.
        return new Channel.DefaultChannel(context.context.getQueue());
    }

    @Override
    public final GroupRouting createGroups() {
        return null;
    }

    @Override
    public final Document2 createOutput() {
        return null;
    }
}
