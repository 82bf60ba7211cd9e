/*
 * Binds a ping-pong delay's seven slots in the same order and with the same builders as
 * MonoDelayParams, but without keeping the properties in fields.
 */
package lorviDex.effects11;

public class PingPongParams extends ParamGroup<EffectUnit> {

    public PingPongParams(EffectUnit effectUnit) {
        super(effectUnit, 1);
    }

    @Override
    public void reset() {
        // The delay goes up to 2700 ms.
        addNamedProperty("t", MonoDelayParams.msParam(module.params[0], "Delay", 2700.0f));
        addNamedProperty("fbk", MonoDelayParams.percentParam(module.params[1], "Feedback"));
        addNamedProperty("hiRatio", ReverbHdBase.makeHighRatioParam(module.params[2]));
        addNamedProperty("lc", ReverbHdBase.attachProperty(module.params[3]));
        addNamedProperty("hi", ReverbHdBase.propagateRemove(module.params[4]));
        addNamedProperty("bpmSync", module.params[5].createOnOffParam("BPM Sync"));
        addNamedProperty("note", MonoDelayParams.refreshNode(module.params[6], "Note"));
    }

    @Override
    public final String getLabel() {
        return "PingPongDelay";
    }

    @Override
    public final String getCategory() {
        return "Delay";
    }
}
