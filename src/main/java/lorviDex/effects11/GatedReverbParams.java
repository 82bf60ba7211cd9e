/*
 * Binds the same slots as ReverbParams and adds a two-way type choice. Only the label changes from
 * the parent.
 */
package lorviDex.effects11;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;

public class GatedReverbParams extends ReverbParams {

    public GatedReverbParams(EffectUnit effectUnit) {
        super(effectUnit);
    }

    @Override
    public final void reset() {
        // The parent's reset has already added "type" from slot 0 with six choices; this adds
        // "type" again from the same slot with two.
        super.reset();
        addNamedProperty("type", module.params[0].intParam(new AssistOption("Type A/B", 
                new ChoiceItem[]{
                        new ChoiceItem("Type-A", 0, 0),
                        new ChoiceItem("Type-B", 1, 1)
                })));
    }

    @Override
    public String getLabel() {
        return "Gated Reverb";
    }
}
