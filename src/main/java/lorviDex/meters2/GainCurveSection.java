/*
 * Panel that fills its area with a MeterGroup around a GainCurvePanel and binds it to a Document2.
 * Threshold and gain use knobs. Attack and release each drive three buttons, and every button is
 * bound through its own ParamScaler over the shared property, with a second argument of 0, 1 or 2.
 */
package lorviDex.meters2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.faceplates.GainCurvePanel;
import lorviDex.layout2.BasePanel;
import lorviDex.datamodel.ContainerNode;
import lorviDex.processing.ProcessingContext;
import lorviDex.bindings.ParamScaler;

public final class GainCurveSection extends BasePanel<Document2> {
    private final MeterGroup<GainCurvePanel> meterGroup = new MeterGroup<>(game, new GainCurvePanel(game));

    public GainCurveSection(Context context) {
        super(context);
        addChild(this.meterGroup);
    }

    @Override
    public final void layoutChildren() {
        this.meterGroup.setBounds(this.x, this.y, this.width, this.height);
    }

    @Override
    public final void bindParameters(ContainerNode node, Channel channel, ConsoleBase console) {
        // The cast fails with a ClassCastException for any other node type.
        final Document2 document = (Document2) node;
        final Channel channelCopy = channel;
        final Document2 documentCopy = document;
        final GainCurveSection self = this;
        // The limiter and signal are bound from the channel before any content control.
        meterGroup.bindMeters(documentCopy, channelCopy);
        self.meterGroup.content.thresholdKnob.bindValue(documentCopy.getThreshold());
        self.meterGroup.content.gainKnob.bindValue(documentCopy.getGain());
        // All three attack buttons wrap the same getAttack() property. Only the 0.0, 1.0 or 2.0
        // argument tells their scalers apart, and the release buttons below follow the same
        // pattern.
        self.meterGroup.content.attackButton0.bindValue(new ParamScaler(documentCopy.getAttack(), 0.0F));
        self.meterGroup.content.attackButton1.bindValue(new ParamScaler(documentCopy.getAttack(), 1.0F));
        self.meterGroup.content.attackButton2.bindValue(new ParamScaler(documentCopy.getAttack(), 2.0F));
        self.meterGroup.content.releaseButton0.bindValue(new ParamScaler(documentCopy.getRelease(), 0.0F));
        self.meterGroup.content.releaseButton1.bindValue(new ParamScaler(documentCopy.getRelease(), 1.0F));
        self.meterGroup.content.releaseButton2.bindValue(new ParamScaler(documentCopy.getRelease(), 2.0F));
        self.meterGroup.content.meter.setData(ProcessingContext.ACTIVE, true);
        self.meterGroup.content.meter.addListener(documentCopy.meter);
    }
}
