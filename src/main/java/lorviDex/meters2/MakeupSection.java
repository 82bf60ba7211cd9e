/*
 * Panel that places a MeterGroup around a MakeupPanel over its whole area. bindParameters binds
 * the limiter and signal from the channel, then the threshold and gain knobs, the active meter and
 * its listener, and finally a mode switch. All of these come from the Document2 that the node is
 * cast to.
 */
package lorviDex.meters2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.faceplates.MakeupPanel;
import lorviDex.layout2.BasePanel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.processing.ProcessingContext;

public final class MakeupSection extends BasePanel<Document2> {
    private final MeterGroup<MakeupPanel> meterGroup = new MeterGroup<>(game, new MakeupPanel(game));

    public MakeupSection(Context context) {
        super(context);
        addChild(this.meterGroup);
    }

    @Override
    public final void layoutChildren() {
        this.meterGroup.setBounds(this.x, this.y, this.width, this.height);
    }

    @Override
    public final void bindParameters(ContainerNode node, Channel channel, ConsoleBase console) {
        // Any node that is not a Document2 causes a ClassCastException.
        final Document2 document = (Document2) node;
        final Channel channelCopy = channel;
        final Document2 documentCopy = document;
        final MakeupSection self = this;
        meterGroup.bindMeters(documentCopy, channelCopy);
        self.meterGroup.content.thresholdKnob.bindValue(documentCopy.getThreshold());
        self.meterGroup.content.gainKnob.bindValue(documentCopy.getGain());
        self.meterGroup.content.meter.setData(ProcessingContext.ACTIVE, true);
        self.meterGroup.content.meter.addListener(documentCopy.meter);
        // The mode property goes to a switch here, through bindSwitch rather than bindValue.
        self.meterGroup.content.modeSwitch.bindSwitch(documentCopy.getMode());
    }
}
