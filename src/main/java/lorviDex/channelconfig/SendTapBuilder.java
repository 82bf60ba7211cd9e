package lorviDex.channelconfig;

/**
 * Mixer Send models
 */
public final class SendTapBuilder extends lorviDex.params.AbstractSendFactory<lorviDex.channel24.ChannelNode> {
    lorviDex.observe.Property<Integer> vcaParam;

    public SendTapBuilder(lorviDex.channel24.ChannelNode channelNode, lorviDex.routing.BusRouteConfig routeConfig) {
        super(channelNode, routeConfig);
    }

    @Override
    public final lorviDex.send2.SendParam createSend(int channelOffset) {
        // Subgroup keys have no trailing dot; other unlisted modes give a null prefix.
        final String typeKey = factory.prefix + switch (this.routeConfig.mode) {
            case 2 -> "fx.";
            case 4 -> "aux.";
            case 5 -> "subgroup";
            case 7 -> "mtx.";
            default -> null;
        };

        int outIndex;
        // A negative first index counts downward, for example first -2 and offset 3 give -5.
        if (routeConfig.offset < 0)
            outIndex = routeConfig.offset - channelOffset;
        else
            outIndex = routeConfig.offset + channelOffset;
        lorviDex.send2.GainParam channelLinkPoint = new lorviDex.send2.GainParam(outIndex);
        lorviDex.observe.Property param;

        // mute
        if (routeConfig.mode == 5) {  // subgroup DCA key
            if (vcaParam == null) {
                vcaParam = (lorviDex.observe.Property<Integer>) paramFactory.create(typeKey, -1);
                factory.binder.register(vcaParam);
            }
            channelLinkPoint.setOn(new lorviDex.bindings.IndexBinding(vcaParam, channelOffset, -1));
        } else {
            param = paramFactory.create(typeKey + channelOffset + ".mute", false);
            channelLinkPoint.setOn(new lorviDex.bindings.MuteParamControl(param));
            factory.binder.register(param);

            // FX sends have no pan.
            if (routeConfig.mode != 2) {
                // pan
                param = paramFactory.create(typeKey + channelOffset + ".pan", 0f, ranges.pan);
                channelLinkPoint.setPan(param);
                factory.binder.register(param);
            }
            // level
            param = paramFactory.create(typeKey + channelOffset + ".value", 0f, ranges.level);
            channelLinkPoint.setLevel(param);
            factory.binder.register(param);

            if (routeConfig.mode == 7) {  // matrix send
                param = paramFactory.create(typeKey + channelOffset + ".postproc", false);
                factory.binder.register(param);
                channelLinkPoint.setTap(
                        new lorviDex.bindings.ToggleIntBinding(param, 1, 0, ranges.getParam("sndTapProc")));

            } else if (routeConfig.mode == 2) {  // fx bus send
                // FX sends default to post.
                param = paramFactory.create(typeKey + channelOffset + ".post", true);  // default post
                factory.binder.register(param);
                channelLinkPoint.setTap(
                        new lorviDex.bindings.ToggleIntBinding(param, 1, 0, ranges.getParam("sndTap")));

            } else {  // pre/post
                // maps the post/postproc flag pair to a single tap index
                final lorviDex.observe.Property<Boolean> tapMode0 = paramFactory.create(typeKey + channelOffset + ".post", false);
                factory.binder.register(tapMode0);
                final lorviDex.observe.Property<Boolean> tapMode1 = paramFactory.create(typeKey + channelOffset + ".postproc", false);
                factory.binder.register(tapMode1);

                lorviDex.bindings.PatternBinding.Case[] r = new lorviDex.bindings.PatternBinding.Case[]{
                        new lorviDex.bindings.PatternBinding.Case(new boolean[]{false, false}, 0),
                        new lorviDex.bindings.PatternBinding.Case(new boolean[]{false, true}, 1),
                        new lorviDex.bindings.PatternBinding.Case(new boolean[]{true, false}, 2),
                        new lorviDex.bindings.PatternBinding.Case(new boolean[]{true, true}, 3)
                };

                channelLinkPoint.setTap(
                        new lorviDex.bindings.PatternBinding(new lorviDex.observe.Property[]{tapMode0, tapMode1}, r, ranges.getParam("sndTapPrePost")));
            }
        }
        return channelLinkPoint;
    }
}
