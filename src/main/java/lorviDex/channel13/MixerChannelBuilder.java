package lorviDex.channel13;

import lorviDex.bindings.MuteParamControl;
import lorviDex.buses.BusRoute;
import lorviDex.channel12.ChannelModule;
import lorviDex.eq.EqShapeNames;
import lorviDex.observe.Property;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the mix parameters of a channel: level, mute, pan and the sends to the buses the channel
 * feeds. The same slots gate them as in the fader group of these consoles: slot 13 the whole
 * block, slot 6 the pan, stereo and mono switches.
 */
public final class MixerChannelBuilder extends AbstractChannelFactory<ChannelModule>
{
    public MixerChannelBuilder(final ChannelModule module) {
        super(module);
    }
    
    @Override
    protected ChannelParamGroup createSend() {
        final ChannelParamGroup group = new ChannelParamGroup();
        // Without slot 13 the channel has no mix parameters; sends is still an empty array so
        // callers can iterate it.
        if (!this.factory.hasSlot(13)) {
            group.sends = new SendParam[0];
            return group;
        }
        final EqShapeNames names = this.factory.paramFactory;
        final int type = this.factory.spec.type;
        // Type 8 (DCA) binds the VCA fader level and mute, type 0 the user mute switch, every other
        // type the plain fader messages.
        group.setFader(this.createFloatControl(names.formatMessage("msg:enPPCFaderMessage;", type == 8 ? "enVCAFaderLevel" : "enFaderLevel"), this.channelInput.level));
        final String muteName;
        if (type == 0) {
            muteName = "enUserMuteSwitch";
        }
        else if (type == 8) {
            muteName = "enVCAMute";
        }
        else {
            muteName = "enFaderMute";
        }
        final Property<Boolean> mute = this.createBoolControl(names.formatMessage("msg:enPPCSwitchMessage;", muteName), false);
        group.setOn(new MuteParamControl(mute));
        // Stereo input defaults on and mono off.
        if (this.factory.hasSlot(6)) {
            group.setPan(this.createFloatControl(names.formatMessage("msg:enPPCRotaryMessage;", "enFaderPan"), this.channelInput.pan));
            group.setStereoOn(this.createBoolControl(names.formatMessage("msg:enPPCSwitchMessage;", "enFaderStereoIn"), true));
            group.setMonoOn(this.createBoolControl(names.formatMessage("msg:enPPCSwitchMessage;", "enFaderMonoIn"), false));
        }
        // One send per channel of each bus fed, in route order. The send index is the absolute
        // index of the bus channel, which FlexiAuxSync reads the routing and the target's switch by.
        final List<SendParam> sends = new ArrayList<SendParam>();
        for (final BusRoute route : this.factory.spec.routes) {
            final BusRouteConfig target = route.target;
            for (int i = route.getOffset(), end = route.getOffset() + route.getWidth(); i < end; i++) {
                sends.add(this.buildSend(names, target, i));
            }
        }
        group.sends = sends.toArray(new SendParam[0]);
        return group;
    }
    
    /**
     * One send to channel id of the target bus. Type 4 targets use the sub mix send messages,
     * type 7 targets the main send messages; sends to other types get no parameters.
     */
    private SendParam buildSend(final EqShapeNames names, final BusRouteConfig target, final int id) {
        final FlexiSend send = new FlexiSend(target.offset + id);
        final String level;
        final String enable;
        final String preFade;
        final String pan;
        if (target.type == 4) {
            level = "enSubSendLevel/";
            enable = "enSubMixSendEnableIn/";
            preFade = "enSubMixSendsPreFadeIn/";
            pan = "enSubSendPan/";
        }
        else if (target.type == 7) {
            level = "enMainSendLevel/";
            enable = "enMainSendEnableIn/";
            preFade = "enMainSendPreFadeIn/";
            pan = "enMainSendPan/";
        }
        else {
            return send;
        }
        send.setLevel(this.createFloatControl(names.formatMessage("msg:enPPCRotaryMessage;", level + id), this.channelInput.level));
        send.setOn(this.createBoolControl(names.formatMessage("msg:enPPCSwitchMessage;", enable + id), true));
        final Property<Integer> tap = this.paramFactory.createInt(names.formatMessage("msg:enPPCSwitchMessage;", preFade + id), 0);
        this.automation.register(tap);
        send.setTap(tap);
        // Only even sends get a pan, bound to the message of the next odd id: send 0 uses pan/1.
        if (id % 2 == 0) {
            send.setPan(this.createFloatControl(names.formatMessage("msg:enPPCRotaryMessage;", pan + (id + 1)), this.channelInput.pan));
        }
        return send;
    }
}
