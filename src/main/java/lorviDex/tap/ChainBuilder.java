/*
 * Builds a channel's fader group from its processor: optional feedback level and output switch,
 * then fader and on switch, then sends for every route target. Sends come either from a stage
 * sharing the channel fader or from the processor's per-route send factory, and the list is padded
 * with disabled stages up to the console's output count. Everything reads the processor's source,
 * so the processor's build must already have set it.
 */
package lorviDex.tap;

import lorviDex.observe.Property;
import lorviDex.bindings.MuteParamControl;
import lorviDex.send2.AbstractChannelFactory;
import lorviDex.send.AbstractSendFactory;
import lorviDex.send2.ChannelParamGroup;
import lorviDex.send2.SendParam;
import lorviDex.buses.BusRoute;
import lorviDex.routing.BusRouteConfig;
import lorviDex.gq.ChannelProcessor;
import lorviDex.hf.ChannelSource;
import lorviDex.mixer14.ChannelLayout;

import java.util.ArrayList;
import java.util.List;

public class ChainBuilder<T extends ChannelProcessor> extends AbstractChannelFactory<T> {
    public ChainBuilder(T processor) {
        super(processor);
    }

    @Override
    public final ChannelParamGroup createSend() {
        ChannelParamGroup channel = new ChannelParamGroup();

        if (withInput) {
            ChannelSource source = factory.source;
            // The feedback level exists only on layouts that have a matrix or a stereo main bus;
            // the output switch below has the same condition.
            if (((ChannelLayout)factory.context.model).matrixBus.count != 0 || ((ChannelLayout)factory.context.model).stereoMainBus.count != 0) {
                Property<Float> control = paramFactory.createFloatControl(source.getPrefix() + "/" + source.getFeedback(), 37.0F, factory.style.mixRange);
                channel.add(control);
                // These two optional controls go to the processor's factory, while the fader and
                // on switch below are registered with automation.
                factory.factory.register(control);
            }
        }

        if (withOutput) {
            ChannelSource source = factory.source;
            ChannelLayout config = (ChannelLayout)factory.context.model;
            if (config.matrixBus.count != 0 || config.stereoMainBus.count != 0) {
                Property<Boolean> control = paramFactory.createBoolean(source.getPrefix() + "/" + source.getSendName(0), true);
                channel.addParam(control);
                factory.factory.register(control);
            }
        }

        ChannelSource source = factory.source;
        Property<Float> gainControl = paramFactory.createFloatWith(source.getPrefix() + "/" + source.getLevel(), 9728.0F, factory.style.gain);
        channel.setFader(gainControl);
        automation.register(gainControl);
        Property<Boolean> muteControl = paramFactory.createBoolean(source.getPrefix() + "/" + source.getMute(), false);
        automation.register(muteControl);
        channel.setOn(new MuteParamControl(muteControl));
        List<SendParam> routes = new ArrayList<>();
        List<?> buses = factory.routeConfig.routes;

        for (Object item : buses) {
            BusRoute group = (BusRoute)item;
            BusRouteConfig route = group.target;
            // A disabled type 6 route yields a single stage, whatever its width, that reuses the
            // channel fader, so the fader must be set before this loop.
            if (route.type == 6 && !route.enabled) {
                routes.add(createStage(route, channel));
                continue;
            }
            AbstractSendFactory<?> sendFactory = factory.createChannel(route);

            // Every other route contributes one send per unit of width; a width-2 route adds its
            // sends 0 and 1.
            for(int i = 0; i < group.getWidth(); ++i) {
                routes.add(sendFactory.getSend(i));
            }
        }

        // pad the sends up to the console's output count
        if (!buses.isEmpty()) {
            // With 16 outputs and 12 sends, 4 bypass stages are added; if the sends already reach
            // or pass the count, padding is zero or negative and nothing is added. With no routes
            // the array stays empty.
            int padding = ((ChannelLayout)factory.context.model).getOutputCount() - routes.size();

            for(int i = 0; i < padding; ++i) {
                routes.add(new BypassStage());
            }
        }

        channel.sends = routes.toArray(new SendParam[0]);
        return channel;
    }

    protected SendParam createStage(BusRouteConfig config, ChannelParamGroup group) {
        ChannelSource source = this.factory.source;
        // The stage takes the route's offset, and its on switch uses the source's send name at
        // index 1, while the output switch above uses index 0.
        SendParam stage = new SendParam(config.offset);
        Property<Boolean> control = paramFactory.createBoolean(source.getPrefix() + "/" + source.getSendName(1), false);
        stage.setOn(control);
        ((ChannelProcessor)this.factory).factory.register(control);
        stage.setLevel(group.fader);
        return stage;
    }

    /**
     * Filler send at offset 0 that reports disabled.
     */
    static final class BypassStage extends SendParam {
        public BypassStage() {
            super(0);
        }

        @Override
        public final boolean isEnabled() {
            return false;
        }
    }
}
