/*
 * Lets a channel switch between compressor models through one integer parameter with six choices.
 * The constructor registers that parameter, builds the compressor panel once, listens to the
 * parameter and applies its current value; each later change applies the new value. Models 4 and 5
 * install a duplicate of the panel whose gain and ratio are wrapped in assist selectors; any other
 * value installs the panel itself on the channel node.
 */
package lorviDex.tap;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.choice.Choices;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.bindings.Binding;
import lorviDex.channel5.Channel;
import lorviDex.control.Controllable;
import lorviDex.processing.ProcessingContext;
import lorviDex.gq.ChannelProcessor;
import lorviDex.params7.IntParameter;
import lorviDex.hd.CompressorInfo;
import lorviDex.channelgen.ParallelConfig;
import lorviDex.datamodel.ContainerNode;

public final class ModelSelector extends ContainerNode implements DataListener, Controllable {
    public final ParallelConfig panel;
    private final Property<Integer> modelParam;
    private final Channel processor;
    private final ProcessingContext context;

    public ModelSelector(ChannelProcessor processor, CompressorInfo config) {
        this.context = processor.style;
        // The node is captured now, so this must be constructed after the processor has its node.
        this.processor = processor.node;
        this.modelParam = new IntParameter(processor.context.getConnection(), config.getPrefix() + "/" + config.getName(), 0, ModelSelector::getDetector);
        this.setMode(this.modelParam);
        processor.factory.register(this.modelParam);
        // The panel must exist before the listener is added and applyModel runs, since both read
        // it.
        this.panel = (new CompressorPanelBuilder(processor, config)).buildPanel();
        this.modelParam.addListener((DataListener)this);
        this.applyModel(this.modelParam.getValue());
    }

    private void applyModel(Integer model) {
        // Both special models use the gain16 parameter for gain and differ only in the ratio
        // parameter, ratio16T or ratio16VU. The wrappers are set on what duplicate() returns, not
        // on panel, so going back to models 0 to 3 installs the panel as built.
        if (model == 4) {
            ParallelConfig channel;
            (channel = panel.duplicate()).setGain(new Binding.AssistSelector(channel.getGain(), this.context.getParam("gain16")));
            channel.setRatio(new Binding.AssistSelector(channel.getRatio(), this.context.getParam("ratio16T")));
            this.processor.setDynamics(channel);
        } else if (model == 5) {
            ParallelConfig channel;
            (channel = panel.duplicate()).setGain(new Binding.AssistSelector(channel.getGain(), this.context.getParam("gain16")));
            channel.setRatio(new Binding.AssistSelector(channel.getRatio(), this.context.getParam("ratio16VU")));
            this.processor.setDynamics(channel);
        } else {
            this.processor.setDynamics(this.panel);
        }

    }

    @Override
    public final Property<Integer> getMode() {
        return this.modelParam;
    }

    private static Choices getDetector() {
        return new AssistOption("Model",
            new ChoiceItem[]{new ChoiceItem("Manual Peak", 0, 0),
            new ChoiceItem("Manual RMS", 1, 1),
            new ChoiceItem("Auto Opto", 2, 2),
            new ChoiceItem("Auto Punch", 3, 3),
            new ChoiceItem("16T", 4, 4),
            new ChoiceItem("16 VU", 5, 5)});
    }

    @Override
    public final void dataChanged(Object value, Object origin) {
        this.applyModel((Integer)value);
    }
}
