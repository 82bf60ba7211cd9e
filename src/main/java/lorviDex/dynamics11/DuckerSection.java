/*
 * Lays out the ducker mode from the shared compressor threshold, the ducker range, attack, hold
 * and release, and a fixed one-entry Mode choice.
 */
package lorviDex.dynamics11;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.channel6.Params;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

public final class DuckerSection extends SectionBase {

    private Property<Float> range;

    public DuckerSection(DynamicsParams params) {
        super(params);
        this.setThreshold(params.getThreshold());
        range = params.getDownRange();
        // The same range property is exposed as a typed property and returned by getRange.
        this.addTypedProperty(Params.DynamicsParams.range, range);
        this.setAttack(params.getDownAttack());
        this.setHold(params.getDownHold());
        this.setRelease(params.getDownRelease());
        // Mode is a fixed adapter holding 4 with the single Ducker item, so it offers no other
        // choice.
        this.setMode(DataAdapter.ofNumber(4, new AssistOption("Mode", new ChoiceItem[]{
            new ChoiceItem("Ducker", 0, 4),
        })));
    }

    @Override
    public final Property<Float> getRange() {
        return range;
    }
}
