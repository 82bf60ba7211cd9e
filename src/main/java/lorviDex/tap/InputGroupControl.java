/*
 * Builds a side-chain group control from a SideChainInfo: an on switch defaulting to true, wrapped
 * as a mute control, and one level per console channel addressed by the record prefix plus that
 * channel's key. Every parameter is registered with the processor's factory, and the value is set
 * to null at the end.
 */
package lorviDex.tap;

import lorviDex.observe.Property;
import lorviDex.bindings.MuteParamControl;
import lorviDex.gq.ChannelProcessor;
import lorviDex.hd.SideChainInfo;
import lorviDex.channelgen.ChannelPanCurve;
import lorviDex.state2.ValueObserver;

import java.util.ArrayList;
import java.util.List;

public final class InputGroupControl extends ChannelPanCurve {
    public InputGroupControl(ChannelProcessor processor, SideChainInfo config) {
        ValueObserver observer = processor.factory;
        Property<Boolean> param = processor.context.metering.createBoolean(config.getPrefix() + "/" + config.getName(), true);
        observer.register(param);
        this.setMuteControl(new MuteParamControl(param));
        List<Property<Float>> params = new ArrayList<>();

        for(int i = 0; i < processor.context.getChannelCount(); ++i) {
            Property<Float> sendLevel = processor.context.metering.createFloatWith(config.getPrefix() + "/" + config.getChannel(i), 0.0F, processor.style.level);
            params.add(sendLevel);
            observer.register(sendLevel);
        }

        this.setSendParams(params);
        this.setValue((Object)null);
    }
}
