/*
 * Assembles a channel's dynamics controls: build creates a DynamicsItemParser, makes it the
 * listener of an ItemParser at <channel path>/dyn, then creates one property per dynamics
 * parameter, hands it to the parser and reports it to automation with the channel's flag. The
 * sidechain filter comes from FilterBuilder under the same /dyn prefix. The public keySource and
 * postEq fields shape the result and must be set before build runs. Subclasses extend build by
 * calling it first and adding controls to the returned object, and can swap the parser or filter
 * through the two protected factory methods.
 */
package lorviDex.dynamics12;

import lorviDex.bindings.FilterSection;
import lorviDex.channel17.ChannelModuleBase;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.filter4.FilterStage;
import lorviDex.parsing.ItemParser;
import lorviDex.observe.Property;

/**
 * Builder pattern for dynamics
 */
public class DynamicsBuilder extends TypedFactoryChannel<DynamicsControls, ChannelModuleBase<?, ?>> {
    public DynamicsBuilder(ChannelModuleBase<?, ?> channel) {
        super(channel);
    }

    /**
     * When true, the sidechain filter gets a key-source selector, which also changes how
     * DynamicsItemParser reads items 13 and 14.
     */
    public boolean keySource;
    /**
     * When true, build adds a post-EQ positioning property at /dyn/pos with default true.
     */
    public boolean postEq;

    public DynamicsControls build() {
        String prefix = ((ChannelModuleBase) factory).parent.getPath();
        int channelFlag = ((ChannelModuleBase) factory).channelFlag;
        DynamicsItemParser dynamics = createItemParser();
        // Its gain reduction meter, which the consoles' meters fill (meters4.MeterClient,
        // meters.MeterController).
        dynamics.meter = new lorviDex.model2.FloatValue();
        // The parser becomes the listener for numbered items under <channel path>/dyn.
        ItemParser bankStrip = new ItemParser(prefix + "/dyn", dynamics);

        // Defaults below: mode 0; attack, hold and release 0.2; threshold, gain and knee 0; the
        // dynamics themselves start off.
        Property<Integer> mode = channel.metering.createIntWith(prefix + "/dyn/mode", 0, channelInput.getParam("dynMode"));
        dynamics.setMode(mode);
        automation.onChanged(mode, channelFlag);

        Property<Boolean> optOn = channel.metering.createBoolean(prefix + "/dyn/env", true);
        dynamics.addTypedProperty(DynamicsItemParser.ENVELOPE, optOn);
        automation.onChanged(optOn, channelFlag);

        Property<Boolean> optPeak = channel.metering.createBoolean(prefix + "/dyn/det", false);
        dynamics.addTypedProperty(DynamicsItemParser.DETECTION, optPeak);
        automation.onChanged(optPeak, channelFlag);

        Property<Float> dyAttack = channel.metering.createFloatWith(prefix + "/dyn/attack", 0.2f, channelInput.attack);
        dynamics.setAttack(dyAttack);
        automation.onChanged(dyAttack, channelFlag);

        Property<Float> dyHold = channel.metering.createFloatWith(prefix + "/dyn/hold", 0.2f, channelInput.compHold);
        dynamics.setHold(dyHold);
        automation.onChanged(dyHold, channelFlag);

        Property<Float> dyRelease = channel.metering.createFloatWith(prefix + "/dyn/release", 0.2f, channelInput.release);
        dynamics.setRelease(dyRelease);
        automation.onChanged(dyRelease, channelFlag);

        Property<Float> dyGain = channel.metering.createFloatWith(prefix + "/dyn/mgain", 0.0f, channelInput.gain);
        dynamics.setGain(dyGain);
        automation.onChanged(dyGain, channelFlag);

        Property<Boolean> dynOn = channel.metering.createBoolean(prefix + "/dyn/on", false);
        dynamics.setEnabled(dynOn);
        automation.onChanged(dynOn, channelFlag);

        Property<Float> dyThreshold = channel.metering.createFloatWith(prefix + "/dyn/thr", 0.0f, channelInput.threshold);
        dynamics.setThreshold(dyThreshold);
        automation.onChanged(dyThreshold, channelFlag);

        // Ratio is held as an index into the ratio value list, default 0, and is wrapped in a
        // FilterSection before the parser gets it.
        Property<Integer> ratio = channel.metering.createIntWith(prefix + "/dyn/ratio", 0, channelInput.ratio);
        dynamics.setRatio(new FilterSection(ratio));
        automation.onChanged(ratio, channelFlag);

        Property<Float> dyKnee = channel.metering.createFloatWith(prefix + "/dyn/knee", 0.0f, channelInput.knee);
        dynamics.setKnee(dyKnee);
        automation.onChanged(dyKnee, channelFlag);

        // Passing the /dyn prefix places the filter's addresses at /dyn/filter/... and, with
        // keySource, /dyn/keysrc.
        FilterStage scChain = createFilter(prefix + "/dyn", keySource);
        dynamics.setSidechain(scChain);

        if (postEq) {
            Property<Boolean> dyPos = channel.metering.createBoolean(prefix + "/dyn/pos", true);
            automation.onChanged(dyPos, channelFlag);
            // Giving order 2 to the post-EQ binding places it relative to the other bound
            // properties. Without postEq, the parser skips item 12.
            dynamics.addTypedProperty(DynamicsItemParser.POST_EQ, dyPos).order = 2;
        }

        // Only a channel whose channelFlag is 1 registers its item parser with automation; the
        // properties above are reported for any flag.
        if (channelFlag == 1)
            automation.register(bankStrip);

        return dynamics;
    }

    protected DynamicsItemParser createItemParser() {
        return new DynamicsItemParser(channel);
    }

    protected FilterStage createFilter(String prefix, boolean key) {
        FilterBuilder builder = new FilterBuilder((ChannelModuleBase) factory, prefix);
        builder.keySource = key;
        return builder.build();
    }
}
