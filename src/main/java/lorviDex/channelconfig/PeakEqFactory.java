/*
 * Builds a graphic EQ with one gain parameter per band, each under the prefix plus "eq.peak",
 * isEnabledFor(), a dot and the band index. In spec mode 6, nodes other than index 0 reuse the
 * previous node's route bypass as their on switch; all other nodes create their own "eq.bypass"
 * flag. Gains start at 0.5 in the style's gain range and are passed to setBandParams in band
 * order.
 */
package lorviDex.channelconfig;

import lorviDex.bindings.MuteParamControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Peak EQ band configuration model
 */
public final class PeakEqFactory extends lorviDex.equalizer2.GraphicEqModel {
    public PeakEqFactory(lorviDex.channel24.ChannelNode channelNode) {
        super(lorviDex.equalizer2.GraphicEqModel.frequencies);
        lorviDex.observe.Property param;
        List<lorviDex.observe.Property> gains = new ArrayList<>();
        final String basePath = channelNode.prefix + "eq.peak" + channelNode.isEnabledFor() + ".";

        if (channelNode.spec.mode == 6 && channelNode.index != 0) {
            bindOnSwitch(channelNode.previousNode.route.bypass);
        } else {
            param = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createBoolean(channelNode.prefix + "eq.bypass", false);
            channelNode.factory.register(param);
            bindOnSwitch(new MuteParamControl(param));
        }

        for (int i = 0; i < bands.length; ++i) {
            // The band index is appended directly after the trailing dot, giving paths ending in
            // "0", "1" and so on.
            param = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createFloatWith(basePath + i, 0.5f, channelNode.style.gainRange);
            gains.add(param);
            channelNode.factory.register(param);
        }
        setBandParams(gains);
        setDefaults(null);
    }
}
