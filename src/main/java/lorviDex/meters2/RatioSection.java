/*
 * Panel that fills its area with a MeterGroup around a RatioPanel. bindParameters casts the node
 * to Document2 and binds the limiter and signal from the channel. It then binds the threshold,
 * gain, attack and release knobs plus the active meter. The ratio property itself is not bound in
 * this section.
 */
package lorviDex.meters2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.faceplates.RatioPanel;
import lorviDex.layout2.BasePanel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.processing.ProcessingContext;

public final class RatioSection extends BasePanel<Document2> {
    private final MeterGroup<RatioPanel> meterGroup = new MeterGroup<>(game, new RatioPanel(game));

    public RatioSection(Context context) {
        super(context);
        addChild(this.meterGroup);
    }

    @Override
    public final void layoutChildren() {
        this.meterGroup.setBounds(this.x, this.y, this.width, this.height);
    }

    @Override
    public final void bindParameters(ContainerNode node, Channel channel, ConsoleBase console) {
        // Throws ClassCastException when the node is not a Document2.
        final Document2 document = (Document2) node;
        final Channel channelCopy = channel;
        final Document2 documentCopy = document;
        final RatioSection self = this;
        meterGroup.bindMeters(documentCopy, channelCopy);
        self.meterGroup.content.thresholdKnob.bindValue(documentCopy.getThreshold());
        self.meterGroup.content.gainKnob.bindValue(documentCopy.getGain());
        self.meterGroup.content.attackKnob.bindValue(documentCopy.getAttack());
        self.meterGroup.content.releaseKnob.bindValue(documentCopy.getRelease());
        // The meter is set active before it is attached to document.meter.
        self.meterGroup.content.meter.setData(ProcessingContext.ACTIVE, true);
        self.meterGroup.content.meter.addListener(documentCopy.meter);
    }
}
