/*
 * Builds the parameter group of one channel: the fader, then optional stereo and mono switches,
 * mono level, pan with width, mute, and one send per slot of every bus configuration.
 * factory.supports gates each optional control, and every path is built from the channel base
 * path. The nested SendParamFactory makes LevelParameter sends whose switch and level paths depend
 * on the route type.
 */
package lorviDex.compressor4;

import lorviDex.bindings.MuteParamControl;
import lorviDex.busconfig.BusConfig;
import lorviDex.routing.BusRouteConfig;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.params.AbstractSendFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.observe.Property;
import lorviDex.routing13.BusRoutingProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the {@link ChannelParamGroup} of a channel
 */
public final class ChannelStripFactory extends AbstractChannelFactory<BusRoutingProcessor> {

// --------------------------- CONSTRUCTORS ---------------------------

    public ChannelStripFactory(BusRoutingProcessor factory) {
        super(factory);
    }

    @Override
    public ChannelParamGroup createSend() {
        ChannelParamGroup group = new ChannelParamGroup();

// gain control
        group.setFader(createFloatControl(factory.paramNames.getChannelBase() + "/volume", channelInput.level));
        // The stereo switch defaults to true; the mono switch is added only when the model has at
        // least one mono bus, and the mono level also needs support 21.
        if (factory.supports(10)) {
            group.setStereoOn(createBoolControl(factory.paramNames.getLrPath(), true));
            if (channel.model.monoBuses.count > 0) {
                group.setMonoOn(createBoolControl(factory.paramNames.getChannelBase() + "/mono", false));
                if (factory.supports(21)) {
                    group.setMonoLevel(createFloatControl(factory.paramNames.getChannelBase() + "/monoLevel", channelInput.level));
                }
            }
        }
// pan
        if (factory.supports(1)) {
            Property<Float> pan = createFloatControl(factory.paramNames.getPanPath(), channelInput.pan);
            // A width control is added only when the bus settings are not stereo; it sits beside
            // pan under the name "width".
            if (!factory.busSettings.stereo) {
                group.addNamedProperty("width", createFloatControl(factory.paramNames.getStereoPanPath(), channelInput.getParam("stPan")));
            }

            group.setPan(pan);
        }

// mute
        if (factory.supports(0)) {
            Property<Boolean> mute = createBoolControl(factory.paramNames.getChannelBase() + "/mute", false);
            // The raw mute boolean is wrapped in MuteParamControl before it becomes the group's on
            // switch.
            group.setOn(new MuteParamControl(mute));
        }

// aux/sends
        List<SendParam> list = new ArrayList<>();
        // Sends are concatenated in configuration order, each configuration through its own
        // factory with slots 0 to size-1; two configurations of size 4 and 2 give six sends.
        for (BusConfig busCfg : factory.busSettings.busConfigs) {
            SendParamFactory sendFactory = new SendParamFactory(factory, busCfg.route);
            for (int i = 0; i < busCfg.size(); i++) {
                list.add(sendFactory.createSend(i));
            }
        }
        // With no bus configurations the group gets an empty array, not null.
        group.sends = list.toArray(new SendParam[0]);

        return group;
    }

    /**
     * Creates the sends of one bus route; busRoute.offset places them in the channel-wide send
     * numbering.
     */
    static final class SendParamFactory extends AbstractSendFactory<BusRoutingProcessor> {
// --------------------------- CONSTRUCTORS ---------------------------

        public SendParamFactory(BusRoutingProcessor factory, BusRouteConfig route) {
            super(factory, route);
        }

// -------------------------- OTHER METHODS --------------------------

        @Override
        public SendParam createSend(int busIndex) {
            // offset + busIndex is the send index that BusTypeListener matches against a strip's
            // route index.
            LevelParameter level = new LevelParameter(busRoute.offset + busIndex);
            // The switch path depends on the route type, with 1-based numbering: type 5 gives
            // "/sub", type 4 "/assign_aux", type 2 "/assign_fx", anything else an empty path; type
            // 4 at busIndex 0 gives ".../assign_aux1".
            level.setOn(createBoolControl(busRoute.type == 5 ?
                    factory.paramNames.getChannelBase() + "/sub" + (busIndex + 1) : busRoute.type == 4 ?
                    factory.paramNames.getChannelBase() + "/assign_aux" + (busIndex + 1) : busRoute.type == 2 ?
                    factory.paramNames.getChannelBase() + "/assign_fx" + (busIndex + 1) : "", false));
            // Type-5 sends get no level property, so a later setLevelEnabled(true) sets a null
            // level.
            if (busRoute.type != 5) {
                // Type-2 levels are lettered rather than numbered: busIndex 0 gives "/FXA", 1
                // gives "/FXB".
                level.setLevelProperty(createFloatControl(busRoute.type == 5 ?
                        factory.paramNames.getChannelBase() + "/aux" + (busIndex + 1) : busRoute.type == 4 ?
                        factory.paramNames.getChannelBase() + "/aux" + (busIndex + 1) : busRoute.type == 2 ?
                        factory.paramNames.getChannelBase() + "/FX" + (char) ('A' + busIndex) : "", channelInput.level));

            }
            // Type-4 sends share pan in pairs and only the even slot holds it: busIndex 2 gives
            // ".../aux34_pan", and busIndex 3 gets none.
            if (busIndex % 2 == 0 && busRoute.type == 4) {
                level.setPan(createFloatControl(factory.paramNames.getChannelBase() + "/aux" + (busIndex + 1) + (busIndex + 2) + "_pan", channelInput.pan));
                if (!factory.busSettings.stereo) {
                    level.addNamedProperty("width", createFloatControl(factory.paramNames.getChannelBase() + "/aux" + (busIndex + 1) + (busIndex + 2) + "_stpan", channelInput.getParam("stPan")));
                }
            }
            return level;
        }
    }
}
