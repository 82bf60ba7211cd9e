/*
 * Builds a channel's name and colour controls from the name and colour record serviceRef gives for
 * its bus and index and, when setExtended was called first, adds range and curve sources to the
 * control. createControl is the hook subclasses use to return a more specific InputRouting; build
 * casts its result to T.
 */
package lorviDex.tap;

import lorviDex.blocks.BlockFactory;
import lorviDex.sections.DefaultSection;
import lorviDex.items.ListItem;
import lorviDex.data.DataAdapter;
import lorviDex.channel6.InputRouting;
import lorviDex.channel6.TypedFactoryChannel;
import lorviDex.routing.ValueCurve;
import lorviDex.routing.ValueRange;
import lorviDex.gq.ChannelProcessor;
import lorviDex.params7.IntParameter;
import lorviDex.params7.LabelParameter;
import lorviDex.sizing.ChannelSize;

public class ControlBuilder<T extends InputRouting> extends TypedFactoryChannel<T, ChannelProcessor> {
    protected final String label;
    protected boolean extended;
    /**
     * Shared by every builder and passed as the option list of each name parameter.
     */
    private static final ListItem[] items = new ListItem[] {new DefaultSection(), new BlockFactory(8)};

    public ControlBuilder(ChannelProcessor processor, String label) {
        super(processor);
        this.label = label;
    }

    public final T build() {
        ChannelSize source = ((ChannelProcessor)this.factory).serviceRef.nameColour(((ChannelProcessor)this.factory).routeConfig, ((ChannelProcessor)this.factory).index);
        InputRouting control = this.createControl();
        LabelParameter param = new LabelParameter(this.paramFactory.createString(source.getPrefix() + "/" + source.getName(), "", items), this.label);
        control.setPropertyValue(param);
        this.automation.register(param);
        // The colour is an integer parameter defaulting to 6, its choices resolved through
        // channelInput::resolveMode.
        IntParameter paramSet = new IntParameter(this.automation, source.getPrefix() + "/" + source.getOffset(), 6, this.channelInput::resolveMode);
        control.setColor(paramSet);
        this.automation.register(paramSet);
        if (this.extended) {
            this.addDefaults((T)control);
        }
        return (T)control;
    }

    protected T createControl() {
        return (T)new InputRouting();
    }

    protected void addDefaults(T control) {
        // The range value is the channel index, doubled when the bus config is enabled: index 3
        // gives 6. addDefaults passes 1 as the curve value.
        int offset = ((ChannelProcessor)this.factory).index;
        if (((ChannelProcessor)this.factory).routeConfig.enabled) {
            offset <<= 1;
        }

        this.addRange(control, offset, 1);
    }

    protected final void addRange(T control, int rangeValue, int curveValue) {
        // Both adapters read the processor's node, so in extended mode the node must exist before
        // build runs.
        control.setSource(DataAdapter.createNumber(null, null, rangeValue, null, new ValueRange.Adapter(this.channel, ((ChannelProcessor)this.factory).node, 0)),
                DataAdapter.createNumber(null, null, curveValue, null, new ValueCurve.Adapter(this.channel, ((ChannelProcessor)this.factory).node, 0)));
    }

    public final void setExtended() {
        this.extended = true;
    }
}
