/*
 * Builds the send for one slot of a bus route; ChannelMixerFactory calls it once for each step of
 * the route's width. The bus mode chooses the path stem and the controls. Mode 5 binds every slot
 * to one shared integer parameter. Every other mode gives each slot its own mute and level
 * parameters, a pan parameter except in mode 2, and a tap selector. Every parameter is registered
 * with the channel's factory.
 */
package lorviDex.channelconfig;

/**
 * Mixer Send models
 */
public final class SendTapBuilder extends lorviDex.params.AbstractSendFactory<lorviDex.channel24.ChannelNode> {
    /**
     * Created by the first mode-5 send and reused by later sends from the same builder, so all
     * slots of that route share one integer.
     */
    lorviDex.observe.Property<Integer> vcaParam;

    public SendTapBuilder(lorviDex.channel24.ChannelNode channelNode, lorviDex.routing.BusRouteConfig routeConfig) {
        super(channelNode, routeConfig);
    }

    @Override
    public final lorviDex.send2.SendParam createSend(int channelOffset) {
        // Path stems by mode: 2 gives "fx.", 4 "aux.", 5 "subgroup" and 7 "mtx.". Mode 5 uses the
        // stem whole as its key, while the other modes append the slot number.
        final String typeKey = factory.prefix + switch (this.busRoute.mode) {
            case 2 -> "fx.";
            case 4 -> "aux.";
            case 5 -> "subgroup";
            case 7 -> "mtx.";
            default -> null;
        };

        int outIndex;
        // A negative offset counts downwards: an offset of -3 with slot 2 gives -5, while an
        // offset of 8 with slot 2 gives 10.
        if (busRoute.offset < 0)
            outIndex = busRoute.offset - channelOffset;
        else
            outIndex = busRoute.offset + channelOffset;
        lorviDex.send2.GainParam channelLinkPoint = new lorviDex.send2.GainParam(outIndex);
        lorviDex.observe.Property param;

        // mute
        if (busRoute.mode == 5) {  // subgroup DCA key
            if (vcaParam == null) {
                vcaParam = (lorviDex.observe.Property<Integer>) paramFactory.createInt(typeKey, -1);
                factory.factory.register(vcaParam);
            }
            // Each slot binds the shared integer with its own slot number and -1 as the other
            // value.
            channelLinkPoint.setOn(new lorviDex.bindings.IndexBinding(vcaParam, channelOffset, -1));
        } else {
            param = paramFactory.createBoolean(typeKey + channelOffset + ".mute", false);
            channelLinkPoint.setOn(new lorviDex.bindings.MuteParamControl(param));
            factory.factory.register(param);

            // Mode 2 sends get no pan parameter.
            if (busRoute.mode != 2) {
                // pan
                param = paramFactory.createFloatWith(typeKey + channelOffset + ".pan", 0f, channelInput.pan);
                channelLinkPoint.setPan(param);
                factory.factory.register(param);
            }
            // level
            param = paramFactory.createFloatWith(typeKey + channelOffset + ".value", 0f, channelInput.level);
            channelLinkPoint.setLevel(param);
            factory.factory.register(param);

            if (busRoute.mode == 7) {  // matrix send
                param = paramFactory.createBoolean(typeKey + channelOffset + ".postproc", false);
                factory.factory.register(param);
                // Matrix sends have a single postproc flag, defaulting to false, bound through
                // ToggleIntBinding with values 1 and 0 to the "sndTapProc" entry.
                channelLinkPoint.setTap(
                        new lorviDex.bindings.ToggleIntBinding(param, 1, 0, channelInput.getParam("sndTapProc")));

            } else if (busRoute.mode == 2) {  // fx bus send
                // FX sends have a post flag that defaults to true, bound through ToggleIntBinding
                // with values 1 and 0 to the "sndTap" entry.
                param = paramFactory.createBoolean(typeKey + channelOffset + ".post", true);  // default post
                factory.factory.register(param);
                channelLinkPoint.setTap(
                        new lorviDex.bindings.ToggleIntBinding(param, 1, 0, channelInput.getParam("sndTap")));

            } else {  // pre/post
                // maps the post/postproc flag pair to a single tap index
                final lorviDex.observe.Property<Boolean> tapMode0 = paramFactory.createBoolean(typeKey + channelOffset + ".post", false);
                factory.factory.register(tapMode0);
                final lorviDex.observe.Property<Boolean> tapMode1 = paramFactory.createBoolean(typeKey + channelOffset + ".postproc", false);
                factory.factory.register(tapMode1);

                // Pattern table over (post, postproc): false,false gives 0; false,true gives 1;
                // true,false gives 2; true,true gives 3. For example, post on with postproc off
                // selects tap 2.
                lorviDex.bindings.PatternBinding.Case[] r = new lorviDex.bindings.PatternBinding.Case[]{
                        new lorviDex.bindings.PatternBinding.Case(new boolean[]{false, false}, 0),
                        new lorviDex.bindings.PatternBinding.Case(new boolean[]{false, true}, 1),
                        new lorviDex.bindings.PatternBinding.Case(new boolean[]{true, false}, 2),
                        new lorviDex.bindings.PatternBinding.Case(new boolean[]{true, true}, 3)
                };

                channelLinkPoint.setTap(
                        new lorviDex.bindings.PatternBinding(new lorviDex.observe.Property[]{tapMode0, tapMode1}, r, channelInput.getParam("sndTapPrePost")));
            }
        }
        return channelLinkPoint;
    }
}
