/*
 * Panel that holds a MeterGroup around an InputMeterPanel across its full bounds. bindParameters
 * casts the node to Document2 and binds the limiter and signal from the channel. It then ties the
 * gain, ratio and threshold knobs and the active meter to the document.
 */
package lorviDex.meters2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.faceplates.InputMeterPanel;
import lorviDex.layout2.BasePanel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.processing.ProcessingContext;

public final class InputMeterSection extends BasePanel<Document2> {
    private final MeterGroup<InputMeterPanel> meterGroup = new MeterGroup<>(game, new InputMeterPanel(game));

    public InputMeterSection(Context context) {
        super(context);
        addChild(this.meterGroup);
    }

    @Override
    public final void layoutChildren() {
        // The group takes the panel's own bounds unchanged, so the group's layoutChildren handles
        // the split between content, signal and limiter.
        this.meterGroup.setBounds(this.x, this.y, this.width, this.height);
    }

    @Override
    public final void bindParameters(ContainerNode node, Channel channel, ConsoleBase console) {
        // Throws ClassCastException if the node is not a Document2.
        final Document2 document = (Document2) node;
        final Channel channelCopy = channel;
        final Document2 documentCopy = document;
        final InputMeterSection self = this;
        meterGroup.bindMeters(documentCopy, channelCopy);
        self.meterGroup.content.gainKnob.bindValue(documentCopy.getGain());
        self.meterGroup.content.ratioKnob.bindValue(documentCopy.getRatio());
        self.meterGroup.content.thresholdKnob.bindValue(documentCopy.getThreshold());
        self.meterGroup.content.meter.setData(ProcessingContext.ACTIVE, true);
        self.meterGroup.content.meter.addListener(documentCopy.meter);
    }
}
