package lorviDex.effects11;

public final class DelayLcrParams extends ParamGroup<EffectUnit> {

    public DelayLcrParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    /**
     * The layout has sixteen device parameters, indices 0 to 15.
     */
    @Override
    public final void reset() {
        addParam("tl", MonoDelayParams.msParam(module.params[0], "Delay L", 2700.0f));
        addParam("timeC", MonoDelayParams.msParam(module.params[1], "Delay C", 2700.0f));
        addParam("tr", MonoDelayParams.msParam(module.params[2], "Delay R", 2700.0f));
        addParam("timeFb", MonoDelayParams.msParam(module.params[3], "FB Delay", 2700.0f));
        addParam("fbk", MonoDelayParams.percentParam(module.params[4], "Feedback"));
        addParam("hiRatio", ReverbHdBase.makeHighRatioParam(module.params[5]));
        addParam("lc", ReverbHdBase.attachProperty(module.params[6]));
        addParam("hi", ReverbHdBase.propagateRemove(module.params[7]));
        addParam("levelL", refreshNode(module.params[8], "Level L"));
        addParam("levelC", refreshNode(module.params[9], "Level C"));
        addParam("levelR", refreshNode(module.params[10], "Level R"));
        addParam("bpmSync", module.params[11].createOnOffParam("BPM Sync"));
        addParam("noteL", MonoDelayParams.refreshNode(module.params[12], "Note L"));
        addParam("noteC", MonoDelayParams.refreshNode(module.params[13], "Note C"));
        addParam("noteR", MonoDelayParams.refreshNode(module.params[14], "Note R"));
        addParam("noteFb", MonoDelayParams.refreshNode(module.params[15], "Note FB"));
    }

    /**
     * Level is raw 0..100, with no unit suffix.
     */
    public static lorviDex.observe.Property<Float> refreshNode(ParamFactory paramFactory, String str) {
        return paramFactory.createIntParam(str, 0.0f, 100.0f, 0, 100, false, "", 0, 1.0f);
    }

    @Override
    public final String getLabel() {
        return "DelayLCR";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
}
