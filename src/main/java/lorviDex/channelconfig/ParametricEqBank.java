/*
 * Builds a four-band parametric EQ view for a channel, with an EQ bypass switch and, when the
 * channel supports feature 13, a de-esser child from DeEsserFactory. Each band gets frequency,
 * gain and Q parameters under the prefix plus "eq.b1" to "eq.b4". These are created through the
 * engine's metering factory and registered with the channel's factory. All bands are handed over
 * together with setBands, and setSelection(null) is called only after that.
 */
package lorviDex.channelconfig;

import lorviDex.bindings.MuteParamControl;
import lorviDex.section.SectionLib;
import lorviDex.band.InputView;

/**
 * Parametric Eq configuration model
 */
public final class ParametricEqBank extends InputView {
    public ParametricEqBank(lorviDex.channel24.ChannelNode channelNode) {
        super(channelNode);

        lorviDex.observe.Property param;
        String basePath;
        lorviDex.datamodel.ContainerNode node;
        lorviDex.params.Param descriptor;

        // The de-esser container's descriptor is given the key "deesser" and the label "DeEsser"
        // before it is attached, ahead of the bands.
        if (channelNode.supports(13)) {
            node = new DeEsserFactory(channelNode).create();
            descriptor = node.getProperty();
            descriptor.key = "deesser";
            descriptor.label = "DeEsser";
            addChild(node, false);
        }

        // bypass
        param = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createBoolean(channelNode.prefix + "eq.bypass", false);
        channelNode.factory.register(param);
        bindOnSwitch(new MuteParamControl(param));

        SectionLib[] sections = new SectionLib[4];
        for (int i = 0; i < sections.length; ++i) {
            // Band paths are numbered from 1, so index 0 maps to "eq.b1" and index 3 to "eq.b4".
            basePath = channelNode.prefix + "eq.b" + (i + 1);
            SectionLib section = new SectionLib(i, this);

            // Defaults differ by parameter: frequency 0, gain 0.5 and Q 0.25, each within the
            // range given by the channel style.
            param = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createFloatWith(basePath + ".freq", 0f, channelNode.style.frequencyScale);
            channelNode.factory.register(param);
            section.setFrequency(param);

            param = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createFloatWith(basePath + ".gain", 0.5f, channelNode.style.gainRange);
            channelNode.factory.register(param);
            section.setGain(param);

            param = ((lorviDex.engine2.BaseMixerEngine) channelNode.context).metering.createFloatWith(basePath + ".q", 0.25f, channelNode.style.eqQ);
            channelNode.factory.register(param);
            section.setQ(param);

            sections[i] = section;
        }
        this.setBands(sections);
        // Brings the views up to date once all sections are added.
        setSelection(null);
    }
}
