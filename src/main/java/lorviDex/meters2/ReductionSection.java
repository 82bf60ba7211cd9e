/*
 * Panel that wraps a ReductionPanel in a MeterGroup and also listens to the document's ratio
 * property. bindParameters binds the knobs and meter, then binds five ratio buttons through
 * ParamScalers over that one property with arguments 0 to 4, and subscribes the panel itself.
 * dataChanged reacts to the value 4, and onRelease unsubscribes.
 */
package lorviDex.meters2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.document.Document2;
import lorviDex.faceplates.ReductionPanel;
import lorviDex.layout2.BasePanel;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.datamodel.ContainerNode;
import lorviDex.processing.ProcessingContext;
import lorviDex.bindings.ParamScaler;

public final class ReductionSection extends BasePanel<Document2> implements DataListener {
    private final MeterGroup<ReductionPanel> meterGroup = new MeterGroup<>(game, new ReductionPanel(game));
    /**
     * Holds the property returned by getRatio(), kept so that onRelease can remove this listener
     * from it.
     */
    private Property<Float> gainProperty;

    public ReductionSection(Context context) {
        super(context);
        addChild(this.meterGroup);
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        // This is null until the first bindParameters call, so releasing an unbound panel skips
        // the removal.
        if (this.gainProperty != null) {
            this.gainProperty.removeListener(this);
        }
    }

    @Override
    public final void layoutChildren() {
        this.meterGroup.setBounds(this.x, this.y, this.width, this.height);
    }

    @Override
    public final void bindParameters(ContainerNode node, Channel channel, ConsoleBase console) {
        // A node of another type throws ClassCastException.
        final Document2 document = (Document2) node;
        final Channel channelCopy = channel;
        final Document2 documentCopy = document;
        final ReductionSection self = this;
        meterGroup.bindMeters(documentCopy, channelCopy);
        self.meterGroup.content.attackKnob.bindValue(documentCopy.getAttack());
        self.meterGroup.content.releaseKnob.bindValue(documentCopy.getRelease());
        self.meterGroup.content.gainKnob.bindValue(documentCopy.getGain());
        self.meterGroup.content.thresholdKnob.bindValue(documentCopy.getThreshold());
        self.meterGroup.content.meter.setData(ProcessingContext.ACTIVE, true);
        self.meterGroup.content.meter.addListener(documentCopy.meter);
        self.gainProperty = documentCopy.getRatio();
        // Buttons 0 to 3 and the all button share one property. The second argument, 0.0 to 4.0,
        // is the only difference between their ParamScalers.
        self.meterGroup.content.ratioButton0.bindValue(new ParamScaler(self.gainProperty, 0.0F));
        self.meterGroup.content.ratioButton1.bindValue(new ParamScaler(self.gainProperty, 1.0F));
        self.meterGroup.content.ratioButton2.bindValue(new ParamScaler(self.gainProperty, 2.0F));
        self.meterGroup.content.ratioButton3.bindValue(new ParamScaler(self.gainProperty, 3.0F));
        self.meterGroup.content.ratioAllButton.bindValue(new ParamScaler(self.gainProperty, 4.0F));
        // Subscribed last, after all five buttons are bound to the same property.
        self.gainProperty.addListener(self);
    }

    @Override
    public final void dataChanged(Object value, Object source) {
        // A non-Float value throws ClassCastException, and null throws NullPointerException at
        // floatValue().
        final Float level = (Float) value;
        // step 4 selects all four other buttons at once
        if (level.floatValue() == 4.0f) {
            // For example, a value of 4.0 calls applyValue(true) on buttons 0 to 3. A value of
            // 2.0, or any other value, leaves every button untouched here.
            this.meterGroup.content.ratioButton0.applyValue(true);
            this.meterGroup.content.ratioButton1.applyValue(true);
            this.meterGroup.content.ratioButton2.applyValue(true);
            this.meterGroup.content.ratioButton3.applyValue(true);
        }
    }
}
