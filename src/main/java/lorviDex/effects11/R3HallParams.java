/*
 * Binds a reverb's eleven slots and passes channel 2 to the group. Slot 10, the low ratio, is
 * added only when the constructor flag is set. R3PlateParams and R3RoomParams reuse this reset and
 * change only the label.
 */
package lorviDex.effects11;

public class R3HallParams extends ParamGroup<EffectUnit> {
    private final boolean loRatioEnabled;

    public R3HallParams(EffectUnit effectUnit, boolean loRatioEnabled) {
        super(effectUnit, 2);
        this.loRatioEnabled = loRatioEnabled;
    }

    @Override
    public final void reset() {
        addNamedProperty("decay", ReverbHdBase.makeRevTimeParam(module.params[0]));
        addNamedProperty("pDly", ReverbHdBase.refreshNode(module.params[1], "Init Delay"));
        // Slot 10 is added right after pre-delay when enabled, so the order in which properties
        // are added differs from slot order.
        if (loRatioEnabled) {
            addNamedProperty("loRatio", ReverbHdBase.makeLowRatioParam(module.params[10]));
        }
        addNamedProperty("hiRatio", ReverbHdBase.makeHighRatioParam(module.params[2]));
        // Diffusion reuses the 0 to 10 scale from ReverbParams.
        addNamedProperty("diff", ReverbParams.attachProperty(module.params[3]));
        // Density runs from 0 to 4, one step more than ReverbParams allows.
        addNamedProperty("dens", module.params[4].createIntParam("Density", 0.0f, 4.0f, 0, 4, false, "", 0, 0.5f));
        addNamedProperty("lc", ReverbHdBase.attachProperty(module.params[5]));
        addNamedProperty("hi", ReverbHdBase.propagateRemove(module.params[6]));
        addNamedProperty("erDly", ReverbHdBase.refreshNode(module.params[7], "ER Delay"));
        // Shows -63 to 63 over the raw integers 0 to 126, one unit per step.
        addNamedProperty("erRevBalance", module.params[8].createIntParam("ER/Rev Balance", -63.0f, 63.0f, 0, 126, false, "", 0, 0.5f));
        addNamedProperty("fbk", MonoDelayParams.percentParam(module.params[9], "Feedback"));
    }

    @Override
    public String getLabel() {
        return "R3Hall";
    }

    @Override
    public final String getCategory() {
        return "Reverb";
    }
}
