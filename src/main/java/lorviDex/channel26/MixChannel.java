/*
 * Mix bus channel built on ChannelStrip. It adds a "busCfg" setting that
 * ChannelStrip.configureNode later copies to every node, swaps in EQ properties and the extended
 * delay range, and drops the filter and gate trigger. Its routing is named "Mix NN" and gets a
 * metering boolean on some indexes only, depending on whether the bus config is stereo.
 */
package lorviDex.channel26;

import lorviDex.bus.BusConfig;
import lorviDex.channel6.DelayControls;
import lorviDex.channel6.FilterSettings;
import lorviDex.channel6.InputRouting;
import lorviDex.control.Controllable;
import lorviDex.document.EqProperties;
import lorviDex.format.Formatter2;
import lorviDex.util.Functions;
import lorviDex.observe.DataListener;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.specs.PropertySpec;
import lorviDex.strips.BusConfigSetting;
import lorviDex.strips.DelayControlsBuilder;
import lorviDex.strips.EqPropertiesBuilder;
import lorviDex.strips.MixRouting;

/**
 * Builds the properties of a mix bus channel.
 */
public class MixChannel extends ChannelStrip {

    public MixChannel(ChannelFactory nodes, BusRouteConfig routeConfig, OpTable opTable, Functions.Function2 function) {
        super(nodes, routeConfig, opTable, function);
    }

    @Override
    public InputRouting createLayout() {

        String mixName = "Mix " + Formatter2.padTwo(index + 1);
        MixRouting input = new MixRouting(this, mixName);

        // Stereo mode is read from the bus config model shared by the whole factory, so it is the
        // same for every index.
        boolean is_stereo = ((BusConfig) context.model).stereoBus;

        // Transfer only NON-odd channels on mono node pair

        if (index % 2 == 0 || is_stereo) {

            boolean listen_self = !is_stereo;

            input.device = context;
            input.index = index;
            // This property is keyed by the owner's mix key, not the plain key used by
            // createCondition.
            input.property = context.metering.createBoolean(owner.getMixKey(), false);
            factory.register(input.property);

            if (listen_self)
                input.property.addListener((DataListener) input);
            else
                input.property.addListener(input.new StereoListener());
        }

        return input;
    }

    @Override
    public final FilterSettings createDescriptor() {
        return null;
    }

    @Override
    public final Controllable createGateTrigger() {
        return null;
    }

    @Override
    public final DelayControls createDelayPolicy() {
        // The extended delay range replaces the plain style.delayRange used by input strips.
        return new DelayControlsBuilder(this, style.extendedDelayRange);
    }

    @Override
    protected BusConfigSetting createBusConfig() {
        BusConfigSetting setting;
        // The spec is taken from the new setting and changed in place. Its key must stay "busCfg",
        // because ChannelStrip.configureNode looks the setting up by that key.
        PropertySpec spec = (setting = new BusConfigSetting(this)).getSpec();
        spec.key = "busCfg";
        spec.label = "Bus Config";
        spec.kind = 2;
        return setting;
    }

    @Override
    public final EqProperties createCounter() {
        // Mix channels get EQ properties, where ChannelStrip returns null.
        return new EqPropertiesBuilder(this);
    }
}
