/*
 * Builds the mix section of a channel strip as a MatrixMixer: an on switch, a fader, an optional
 * pan, optional exclude and matrix switches, and one send per slot of each bus route. In spec mode
 * 6 at index 1 it instead reuses the controls already built for the previous node's mixer, so both
 * nodes drive the same parameters. createSend reads the exclude and matrix flags once, so
 * addDirectOut and matrixEnabled must be set before it is called.
 */
package lorviDex.channelconfig;

import lorviDex.bindings.MuteParamControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Output routing model
 */
public final class ChannelMixerFactory extends lorviDex.send2.AbstractChannelFactory<lorviDex.channel24.ChannelNode> {
    /**
     * Read only inside createSend. When true, a matrix switch is added, and the MatrixMixer
     * listens to it to swap which channel is visible.
     */
    public boolean matrixEnabled = false;
    /** Whether the channel gets the exclude switch of its direct out; set by {@link #addDirectOut()}. */
    private boolean excludeEnabled = false;

    public ChannelMixerFactory(lorviDex.channel24.ChannelNode channelNode) {
        super(channelNode);
    }

    /** Gives the channel a direct out, with the switch that excludes the channel. */
    public final void addDirectOut() {
        excludeEnabled = true;
    }

    @Override
    public final lorviDex.send2.ChannelParamGroup createSend() {
        lorviDex.send2.ChannelParamGroup result;
        lorviDex.observe.Property param;
        MatrixMixer matrixParams;

        // The same object is held under two names: result for the common setters, and matrixParams
        // for the typed-property and listener calls that need the MatrixMixer type.
        result = matrixParams = new MatrixMixer(factory.node, (lorviDex.engine2.BaseMixerEngine) channel);

        // Returns early, so none of the optional controls or sends below are created for this
        // node. The sends field is assigned the previous node's own array reference.
        if (factory.spec.mode == 6 && factory.index == 1) {
            // reuse the host's mixer controls
            final lorviDex.send2.ChannelParamGroup trg = factory.previousNode.mixer;

            result.setOn(trg.onParam);
            result.setFader(trg.fader);
            result.setPan(trg.panParam);
            result.sends = trg.sends;
            return result;
        }

        result.setFader(createFloatControl(factory.prefix + "mix", channelInput.level));
        param = createBoolControl(factory.prefix + "mute", false);
        // The stored parameter is a mute flag that defaults to false; MuteParamControl wraps it as
        // the strip's on switch.
        result.setOn(new MuteParamControl(param));

        if (factory.supports(15)) {
            result.setPan(createFloatControl(factory.prefix + "pan", channelInput.pan));
        }

        if (this.excludeEnabled) {
            param = createBoolControl(factory.prefix + "exclude", false);
            result.setExclude(new MuteParamControl(param));
        }

        if (matrixEnabled) {
            param = createBoolControl(factory.prefix + "matrix", false);
            // Stores the switch under the matrixMode key, which LinkedStereoControl looks up to
            // decide which channel it pairs.
            matrixParams.addTypedProperty(MatrixMixer.matrixMode, param).getBinding().channelInput = 2;
            param.addListener(matrixParams);
        }

        List<lorviDex.send2.SendParam> targets = new ArrayList<>();
        lorviDex.params.AbstractSendFactory fxFactory;
        int i;

        // Each route adds getWidth() sends, numbered from 0 within that route and built by a
        // SendTapBuilder for the route's target. For example, routes of width 2 and 4 give six
        // sends, in route order.
        for (lorviDex.buses.BusRoute s : factory.spec.routes) {
            final lorviDex.routing.BusRouteConfig routing = s.target;
            fxFactory = new SendTapBuilder(factory, routing);
            for (i = 0; i < s.getWidth(); ++i) {
                targets.add(fxFactory.createSend(i));
            }
        }

        // An empty route list yields an empty, non-null sends array.
        result.sends = targets.toArray(new lorviDex.send2.SendParam[0]);
        return result;
    }
}
