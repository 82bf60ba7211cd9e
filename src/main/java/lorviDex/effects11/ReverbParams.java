/*
 * Binds a reverb's ten slots: a six-way type choice, room size, liveness, pre-delay, diffusion,
 * density, feedback and three filter controls. Its diffusion builder is shared with R3HallParams,
 * and GatedReverbParams extends it and adds its own type choice.
 */
package lorviDex.effects11;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;

public class ReverbParams extends ParamGroup<EffectUnit> {

    public ReverbParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    @Override
    public void reset() {
        // Each choice's two numbers are both its position, 0 to 5.
        addNamedProperty("type", module.params[0].intParam(new AssistOption("Type", 
                new ChoiceItem[]{
                        new ChoiceItem("S-Hall", 0, 0),
                        new ChoiceItem("L-Hall", 1, 1),
                        new ChoiceItem("Random", 2, 2),
                        new ChoiceItem("Reverse", 3, 3),
                        new ChoiceItem("Plate", 4, 4),
                        new ChoiceItem("Spring", 5, 5)
                })));
        // Room size spreads 0.1 to 20 over 127 steps, about 0.157 per step.
        addNamedProperty("roomSize", module.params[1].createIntParam("Room Size", 0.1f, 20.0f, 0, 127, false, "", 0, 0.5f));
        // Liveness and diffusion each run from 0 to 10 in steps of 1, giving 11 positions.
        addNamedProperty("liveness", module.params[2].createIntParam("Liveness", 0.0f, 10.0f, 0, 10, false, "", 0, 0.5f));
        addNamedProperty("pDly", ReverbHdBase.refreshNode(module.params[3], "Init Delay"));
        addNamedProperty("diff", attachProperty(module.params[4]));
        addNamedProperty("dens", module.params[5].createIntParam("Density", 0.0f, 3.0f, 0, 3, false, "", 0, 0.5f));
        addNamedProperty("fbk", MonoDelayParams.percentParam(module.params[6], "Feedback"));
        addNamedProperty("hiRatio", ReverbHdBase.makeHighRatioParam(module.params[7]));
        addNamedProperty("lc", ReverbHdBase.attachProperty(module.params[8]));
        addNamedProperty("hi", ReverbHdBase.propagateRemove(module.params[9]));
    }

    public static lorviDex.observe.Property<Float> attachProperty(ParamFactory paramFactory) {
        // Shared by R3HallParams, so changing this range changes both groups.
        return paramFactory.createIntParam("Diffusion", 0.0f, 10.0f, 0, 10, false, "", 0, 0.5f);
    }

    @Override
    public String getLabel() {
        // GatedReverbParams overrides this label; the category stays fixed as Reverb.
        return "Early Ref.";
    }

    @Override
    public final String getCategory() {
        return "Reverb";
    }
}
