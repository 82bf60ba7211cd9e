/*
 * Adds an insert-mode choice to a channel's insert slot. The int property at 71/6/<slot> is shown
 * as insMode with order 17 and registered with the channel's factory. Its converter maps 0 to FX
 * and 1 to Ducker.
 */
package lorviDex.channelgen;

import lorviDex.automix2.InsertDevice.InsertRouting;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel9.AudioTrack;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.observe.Property;
import lorviDex.change.ChangeListener;

public final class InsertModeParam
        extends InsertSlot implements ChangeListener {
    public final Property<Integer> mode;

    public InsertModeParam(AudioTrack source) {
        super(source.context);
        this.mode = source.context.metering.createIntFrom("71/6/"+source.slot, 1, this);
        var param = this.addNamedProperty("insMode", this.mode);
        // The order of 17 fixes where insMode sits among the slot's named properties.
        param.order = 17;
        source.factory.register(this.mode);
    }

    @Override
    public final Choices getConverter() {
        return new AssistOption("Insert mode", new ChoiceItem[] {
                new ChoiceItem("FX", 0, 0),
                new ChoiceItem("Ducker", 1, 1)
        });
    }

    @Override
    public final void visit(InsertRouting routing) {
    }
}
