/*
 * Describes the Shimmer Reverb. After the context's mixParam goes in under Params.mix,
 * initParameters binds eight controls to factory slots 0 to 7. Unlike the other reverbs here, it
 * builds its own pre-delay, lo-cut and hi-cut params inline instead of reusing HallReverb's types,
 * and it passes its Decay ScaledParam on without setting scale.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NumericParam;
import lorviDex.params5.ScaledParam;

public final class ShimmerReverb extends Effect {

  public ShimmerReverb(final EffectContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_shimmer_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Shimmer Reverb";
  }

  @Override
  public final String getCategory() {
    return "Reverb";
  }

  @Override
  public final void initParameters() {
    addTypedProperty(Params.mix, ((EffectContext) context).mixParam);

    // Pre delay 0..250
    addNamedProperty("pDly", ((EffectContext) context).factories[0].floatParam(new NumericParam("Pre Dly.", 0, 250, 1, " ms", 0, 0)));

    // Size 1..50
    addNamedProperty("size", ((EffectContext) context).factories[1].floatParam(new NumericParam("Size", 1, 50, 1, "", 0, 0)));

    // Decay Time 1.0..20, ×100
    addNamedProperty("decay", ((EffectContext) context).factories[2].floatParam(new ScaledParam("Decay", 1, 20, 100, " s", 2, 0)));

    // Lo-Cut 25..250
    addNamedProperty("lc", ((EffectContext) context).factories[3].floatParam(new ScaledParam("Lo-Cut", 25, 250, 50, " Hz", 0, 0)));

    // Hi-cut 500..7000
    addNamedProperty("hi", ((EffectContext) context).factories[4].floatParam(new ScaledParam("Hi-Cut", 500, 7000, 50, " Hz", 0, 0)));

    // Damping, shimmer and shine are plain LabelParam controls that take only a label, in slots 5,
    // 6 and 7. Pre-delay runs 0 to 250 ms in steps of 1, which gives 251 values.
    addNamedProperty("damping", ((EffectContext) context).factories[5].floatParam(new LabelParam("Damping")));

    addNamedProperty("shimmer", ((EffectContext) context).factories[6].floatParam(new LabelParam("Shimmer")));

    addNamedProperty("shine", ((EffectContext) context).factories[7].floatParam(new LabelParam("Shine")));
  }

}
