/*
 * Declares the Velvet Imager effect with width, stereo amount, gain, a mode choice and a deep
 * switch on factories 0 to 4. As a ChangeListener it passes itself to choiceParamWithConverter for
 * the mode, and getConverter supplies the AssistOption that lists the two modes. Its constructor
 * takes a ModeEffectContext, which initParameters reads through an EffectContext cast.
 */
package lorviDex.effects7;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.choice.Choices;
import lorviDex.change.ChangeListener;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.patch.ModeEffectContext;
import lorviDex.channel6.Params;
import lorviDex.params5.NamedLinearParam;

public final class VelvetImager extends Effect implements ChangeListener {

    public VelvetImager(ModeEffectContext context) {
        super(context);
    }

    @Override
    public final void initParameters() {
        // Width spans -1 to 1 in 0.01 steps, so it can go negative, unlike stereo, which runs 0 to
        // 100 %.
        addNamedProperty("w", ((EffectContext) context).factories[0].floatParam(new NamedLinearParam("Width", -1.0F, 1.0F, 0.01F, "", 2, 0.5F)));

        addNamedProperty("stereo", ((EffectContext) context).factories[1].floatParam(new NamedLinearParam("Stereo", 0.0F, 100.0F, 1.0F, " %", 0, 0.0F)));

        addNamedProperty("gain", ((EffectContext) context).factories[2].floatParam(new NamedLinearParam("Gain", -6.0F, 6.0F, 0.25F, " dB", 2, 0.5F)));

        // The two labels here and the two ChoiceItems in getConverter are in the same order, so a
        // change to one list should be matched in the other.
        addTypedProperty(Params.mode, ((EffectContext) context).factories[3].choiceParamWithConverter(new String[] {"K-STEREO", "VELVET"}, this));
        addNamedProperty("deep", ((EffectContext) context).factories[4].createOnOffParam("Deep"));
    }

    @Override
    public final String getDisplayName() {
        return "Velvet Imager";
    }

    @Override
    public final String getCategory() {
        return "Spatial";
    }
    @Override
    public final String getEffectId( ) {
        return "wing_fx_v-img_sm" ;
    }

    /**
     * A new AssistOption is built on every call. Each item carries a label and two ints, 0 for the
     * first mode and 1 for the second.
     */
    @Override
    public final Choices getConverter() {
        return new AssistOption("Mode", new ChoiceItem[] {
                new ChoiceItem("K-Stereo", 0, 0),
                new ChoiceItem("Velvet", 1, 1)
        });
    }

}
