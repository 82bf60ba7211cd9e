/*
 * Describes the Spring Reverb. It registers the context's mixParam under Params.mix, then fills
 * factory slots 0 to 3 with a scaled Decay and three integer NumericParams for density, low and
 * high.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NumericParam;
import lorviDex.params5.ScaledParam;

public final class SpringReverb extends Effect {

  public SpringReverb(final EffectContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_spring_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Spring Reverb";
  }

  @Override
  public final String getCategory() {
    return "Reverb";
  }

  @Override
  public final void initParameters() {
    addTypedProperty(Params.mix, ((EffectContext) context).mixParam);

    // Decay 1.5 s - 6.0 s, ×100
    final ScaledParam p = new ScaledParam("Decay", 1.5f, 6.0f, 100, " s", 2, 0);
    // scale is set before slot 0 receives Decay, as AmbienceReverb and RoomReverb do for theirs.
    // Decay holds slot 0 here because this reverb has no pre-delay. Low and High each run 1 to 50
    // in steps of 1, which gives 50 values.
    p.scale = 3;
    addNamedProperty("decay", ((EffectContext) context).factories[0].floatParam(p));
    // Density 1 ... 30
    addNamedProperty("dens", ((EffectContext) context).factories[1].floatParam(new NumericParam("Density", 1, 30, 1, "", 0, 0)));
    // Low 1 ... 50
    addNamedProperty("low", ((EffectContext) context).factories[2].floatParam(new NumericParam("Low", 1, 50, 1, "", 0, 0)));
    // High 1 ... 50
    addNamedProperty("high", ((EffectContext) context).factories[3].floatParam(new NumericParam("High", 1, 50, 1, "", 0, 0)));
  }

}
