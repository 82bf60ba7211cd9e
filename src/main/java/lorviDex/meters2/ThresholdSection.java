/*
 * Panel that gives a MeterGroup around a ThresholdPanel the panel's whole bounds. Binding casts
 * the node to Document2 and ties the limiter and signal to the channel. It then binds the
 * threshold, gain and attack knobs and connects the active meter to the document's meter listener.
 * Ratio and release are not bound here.
 */
package lorviDex.meters2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.faceplates.ThresholdPanel;
import lorviDex.layout2.BasePanel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.processing.ProcessingContext;

public final class ThresholdSection extends BasePanel<Document2> {
    private final MeterGroup<ThresholdPanel> meterGroup = new MeterGroup<>(game, new ThresholdPanel(game));

    public ThresholdSection(Context context) {
        super(context);
        addChild(this.meterGroup);
    }

    @Override
    public final void layoutChildren() {
        this.meterGroup.setBounds(this.x, this.y, this.width, this.height);
    }

    @Override
    public final void bindParameters(ContainerNode node, Channel channel, ConsoleBase console) {
        // Any node other than a Document2 throws ClassCastException.
        final Document2 document = (Document2) node;
        final Channel channelCopy = channel;
        final Document2 documentCopy = document;
        final ThresholdSection self = this;
        // The limiter and signal are bound before the knobs.
        meterGroup.bindMeters(documentCopy, channelCopy);
        self.meterGroup.content.thresholdKnob.bindValue(documentCopy.getThreshold());
        self.meterGroup.content.gainKnob.bindValue(documentCopy.getGain());
        self.meterGroup.content.attackKnob.bindValue(documentCopy.getAttack());
        self.meterGroup.content.meter.setData(ProcessingContext.ACTIVE, true);
        self.meterGroup.content.meter.addListener(documentCopy.meter);
    }
}
