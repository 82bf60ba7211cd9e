package lorviDex.dynamics12;

import lorviDex.bindings.FilterSection;
import lorviDex.channel17.ChannelModuleBase;
import lorviDex.channel6.DynamicsControls;
import lorviDex.channel6.TypedChannel;
import lorviDex.filter4.FilterStage;
import lorviDex.parsing.ItemParser;
import lorviDex.observe.Property;

/**
 * Builder pattern for dynamics
 */
public class DynamicsBuilder extends TypedChannel<DynamicsControls, ChannelModuleBase<?, ?>> {
    public DynamicsBuilder(ChannelModuleBase<?, ?> channel) {
        super(channel);
    }

    public boolean keySource;
    public boolean postEq;

    /**
     * Creates and binds every dynamics property under "<parent name>/dyn" and links each one to
     * automation. The bank strip parser is registered only when channelFlag is 1.
     */
    public DynamicsControls build() {
        String prefix = ((ChannelModuleBase) module).parent.name();
        int channelFlag = ((ChannelModuleBase) module).channelFlag;
        DynamicsItemParser dynamics = createItemParser();
        // The parser is created before the properties exist, but it only reads them when items
        // arrive, after build has bound them.
        ItemParser bankStrip = new ItemParser(prefix + "/dyn", dynamics);

        Property<Integer> mode = console.metering.createProperty(prefix + "/dyn/mode", 0, channelInput.named("dynMode"));
        dynamics.setMode(mode);
        automation.link(mode, channelFlag);

        Property<Boolean> optOn = console.metering.createProperty(prefix + "/dyn/env", true);
        dynamics.bindTo(DynamicsItemParser.ENVELOPE, optOn);
        automation.link(optOn, channelFlag);

        Property<Boolean> optPeak = console.metering.createProperty(prefix + "/dyn/det", false);
        dynamics.bindTo(DynamicsItemParser.DETECTION, optPeak);
        automation.link(optPeak, channelFlag);

        Property<Float> dyAttack = console.metering.createProperty(prefix + "/dyn/attack", 0.2f, channelInput.compAttack);
        dynamics.setAttack(dyAttack);
        automation.link(dyAttack, channelFlag);

        Property<Float> dyHold = console.metering.createProperty(prefix + "/dyn/hold", 0.2f, channelInput.compHold);
        dynamics.setHold(dyHold);
        automation.link(dyHold, channelFlag);

        Property<Float> dyRelease = console.metering.createProperty(prefix + "/dyn/release", 0.2f, channelInput.compRelease);
        dynamics.setRelease(dyRelease);
        automation.link(dyRelease, channelFlag);

        Property<Float> dyGain = console.metering.createProperty(prefix + "/dyn/mgain", 0.0f, channelInput.compGain);
        dynamics.setGain(dyGain);
        automation.link(dyGain, channelFlag);

        Property<Boolean> dynOn = console.metering.createProperty(prefix + "/dyn/on", false);
        dynamics.setEnabled(dynOn);
        automation.link(dynOn, channelFlag);

        Property<Float> dyThreshold = console.metering.createProperty(prefix + "/dyn/thr", 0.0f, channelInput.compThreshold);
        dynamics.setThreshold(dyThreshold);
        automation.link(dyThreshold, channelFlag);

        // The ratio is stored as an integer index into the ratio value list, matching the index
        // DynamicsItemParser writes for item 6.
        Property<Integer> ratio = console.metering.createProperty(prefix + "/dyn/ratio", 0, channelInput.ratio);
        dynamics.setRatio(new FilterSection(ratio));
        automation.link(ratio, channelFlag);

        Property<Float> dyKnee = console.metering.createProperty(prefix + "/dyn/knee", 0.0f, channelInput.knee);
        dynamics.setKnee(dyKnee);
        automation.link(dyKnee, channelFlag);

        // The sidechain filter shares the "/dyn" prefix, so its addresses become
        // "<parent>/dyn/filter/..." and "<parent>/dyn/keysrc".
        FilterStage scChain = createFilter(prefix + "/dyn", keySource);
        dynamics.setSidechain(scChain);

        if (postEq) {
            Property<Boolean> dyPos = console.metering.createProperty(prefix + "/dyn/pos", true);
            automation.link(dyPos, channelFlag);
            // Giving order 2 to the post-EQ binding places it relative to the other bound
            // properties. Without postEq, item 12 still writes through propertyOf(POST_EQ).
            dynamics.bindTo(DynamicsItemParser.POST_EQ, dyPos).order = 2;
        }

        if (channelFlag == 1)
            automation.add(bankStrip);

        return dynamics;
    }

    protected DynamicsItemParser createItemParser() {
        return new DynamicsItemParser(console);
    }

    protected FilterStage createFilter(String prefix, boolean key) {
        FilterBuilder builder = new FilterBuilder((ChannelModuleBase) module, prefix);
        builder.keySource = key;
        return builder.build();
    }
}
