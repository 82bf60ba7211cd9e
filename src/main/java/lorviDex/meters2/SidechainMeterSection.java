/*
 * Panel that sets a MeterGroup around a SidechainMeterPanel to its full bounds. bindParameters
 * casts the node to Document2 and binds the limiter and signal from the channel and the document's
 * sidechain. It then ties the gain, ratio, threshold and release knobs and the active meter to the
 * document. No attack knob is bound.
 */
package lorviDex.meters2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.faceplates.SidechainMeterPanel;
import lorviDex.layout2.BasePanel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.processing.ProcessingContext;

public final class SidechainMeterSection extends BasePanel<Document2> {
    private final MeterGroup<SidechainMeterPanel> meterGroup = new MeterGroup<>(game, new SidechainMeterPanel(game));

    public SidechainMeterSection(Context context) {
        super(context);
        addChild(this.meterGroup);
    }

    @Override
    public final void layoutChildren() {
        // Gives the group the panel's bounds unchanged.
        this.meterGroup.setBounds(this.x, this.y, this.width, this.height);
    }

    @Override
    public final void bindParameters(ContainerNode node, Channel channel, ConsoleBase console) {
        // Throws ClassCastException for a node that is not a Document2.
        final Document2 document = (Document2) node;
        final Channel channelCopy = channel;
        final Document2 documentCopy = document;
        final SidechainMeterSection self = this;
        meterGroup.bindMeters(documentCopy, channelCopy);
        self.meterGroup.content.gainKnob.bindValue(documentCopy.getGain());
        self.meterGroup.content.ratioKnob.bindValue(documentCopy.getRatio());
        self.meterGroup.content.thresholdKnob.bindValue(documentCopy.getThreshold());
        self.meterGroup.content.releaseKnob.bindValue(documentCopy.getRelease());
        self.meterGroup.content.meter.setData(ProcessingContext.ACTIVE, true);
        self.meterGroup.content.meter.addListener(documentCopy.meter);
    }
}
