/*
 * Builds a compressor panel from a CompressorInfo record: an enable switch that gates the trim
 * value, attack, release, gain, threshold and ratio levels, a makeup switch set as side-chain
 * enable, and a parallel node with its own switch plus dry and wet levels. Each level is addressed
 * as the record prefix plus its key and registered for automation. When the record carries an aux,
 * a cutoff filter built from it becomes the side chain. ModelSelector builds one of these once and
 * installs it or a modified duplicate.
 */
package lorviDex.tap;

import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.model2.FloatValue;
import lorviDex.model2.GatedValue;
import lorviDex.channel6.Params;
import lorviDex.channel6.SidechainSource;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.gq.ChannelProcessor;
import lorviDex.filter4.CutoffFilter;
import lorviDex.hd.AuxInfo;
import lorviDex.hd.CompressorInfo;
import lorviDex.channelgen.ParallelConfig;
import lorviDex.datamodel.ContainerNode;

public final class CompressorPanelBuilder extends TypedFactoryChannel<ParallelConfig, ChannelProcessor> {
    private final CompressorInfo info;

    public CompressorPanelBuilder(ChannelProcessor processor, CompressorInfo config) {
        super(processor);
        this.info = config;
    }

    public final ParallelConfig buildPanel() {
        GatedValue trim = new GatedValue();
        ParallelConfig channel = new ParallelConfig(trim);
        channel.level = new FloatValue();
        Property<Boolean> control = this.createBoolControl(this.info.getPrefix() + "/" + this.info.getEnabled(), false);
        channel.setEnabled(control);
        // The gated trim value is bound to the enable switch, so the panel built on it follows
        // that switch.
        trim.bind(control, 0.0F);
        Property<Float> attack = paramFactory.createFloatWith(this.info.getPrefix() + "/" + this.info.getAttack(), 0.2F, this.channelInput.attack);
        channel.setAttack(attack);
        this.automation.register(attack);
        Property<Float> release = paramFactory.createFloatWith(this.info.getPrefix() + "/" + this.info.getRelease(), 0.2F, this.channelInput.release);
        channel.setRelease(release);
        this.automation.register(release);
        Property<Float> gain = paramFactory.createFloatWith(this.info.getPrefix() + "/" + this.info.getGain(), 0.0F, this.channelInput.gain);
        channel.setGain(gain);
        this.automation.register(gain);
        Property<Float> threshold = paramFactory.createFloatWith(this.info.getPrefix() + "/" + this.info.getThreshold(), 31487.0F, this.channelInput.threshold);
        channel.setThreshold(threshold);
        this.automation.register(threshold);
        Property<Float> ratio = paramFactory.createFloatWith(this.info.getPrefix() + "/" + this.info.getRatio(), 0.0F, this.channelInput.ratio);
        channel.setRatio(ratio);
        this.automation.register(ratio);
        channel.setSidechainEnabled(this.createBoolControl(this.info.getPrefix() + "/" + this.info.getMakeup(), false), 1.5F);
        ContainerNode node = new ContainerNode();
        // The parallel path's switch and levels go into a separate ContainerNode that
        // applyParallel attaches only after all three are added.
        Property<Boolean> sideChain = paramFactory.createBoolean(this.info.getPrefix() + "/" + this.info.isSideChainEnabled(), false);
        node.addTypedProperty(Params.enabled, sideChain);
        this.automation.register(sideChain);
        // Dry and wet share this one range from the channel input and differ only in their key and
        // default.
        Choices range = this.channelInput.getParam("pPathLvl");
        Property<Float> dry = paramFactory.createFloatWith(this.info.getPrefix() + "/" + this.info.getLevel(), 0.0F, range);
        node.addTypedProperty(((Params.DynamicsParams.MixParams)null).dry, dry);
        this.automation.register(dry);
        Property<Float> wet = paramFactory.createFloatWith(this.info.getPrefix() + "/" + this.info.getPath(), 31487.0F, range);
        node.addTypedProperty(((Params.DynamicsParams.MixParams)null).wet, wet);
        this.automation.register(wet);
        channel.applyParallel(node);
        AuxInfo aux;
        if ((aux = this.info.aux) != null) {
            // The filter result is cast to SidechainSource, so buildFilter must return one here.
            channel.setSidechain((SidechainSource)new CutoffFilter(this.factory, aux).buildFilter());
        }

        return channel;
    }
}
