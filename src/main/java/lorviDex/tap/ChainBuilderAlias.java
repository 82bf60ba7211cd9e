package lorviDex.tap;

import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.controls.ControlGroup;
import lorviDex.limiter.LimiterChannelProcessor;
import lorviDex.observe.Property;
import lorviDex.rackaddress.BusAddress;

/**
 * Builds the controls of the bus a dynamics block addresses: its level, pan and mute at the
 * addresses the bus address gives, under the block's object id, as ChainBuilder builds a
 * channel's fader and mute.
 */
public final class ChainBuilderAlias extends TypedFactoryChannel<ControlGroup, LimiterChannelProcessor> {
    private final BusAddress address;

    public ChainBuilderAlias(LimiterChannelProcessor processor, BusAddress address) {
        super(processor);
        this.address = address;
    }

    public final ControlGroup build() {
        ControlGroup group = new ControlGroup("bus");
        String base = address.objectId() + "/";
        Property<Float> level = paramFactory.createFloatWith(base + address.busLevelAddress(), 0.0F, channelInput.level);
        automation.register(level);
        group.setLevel(level);
        Property<Float> pan = paramFactory.createFloatWith(base + address.busPanAddress(), 0.0F, channelInput.pan);
        automation.register(pan);
        group.setPan(pan);
        Property<Boolean> mute = paramFactory.createBoolean(base + address.busMuteAddress(), false);
        automation.register(mute);
        group.setMute(mute);
        return group;
    }
}
