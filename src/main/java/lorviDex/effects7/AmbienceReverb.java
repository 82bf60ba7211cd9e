/*
 * Describes the Ambience reverb to the effect rack. Three getters return its fixed id, its display
 * name and its Reverb category, and initParameters registers the controls. Mix comes from the
 * context's shared mixParam. Every other control is a float parameter bound to one of the
 * context's factories, in slots 0 to 8 with no gaps, and most of them reuse the parameter types
 * nested in HallReverb.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.effects7.HallReverb.DampingParam;
import lorviDex.effects7.HallReverb.DiffusionParam;
import lorviDex.effects7.HallReverb.HiCutParam;
import lorviDex.effects7.HallReverb.LoCutParam;
import lorviDex.effects7.HallReverb.ModSpeedParam;
import lorviDex.effects7.HallReverb.PredelayParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NumericParam;
import lorviDex.params5.ScaledParam;

public final class AmbienceReverb extends Effect {

  public AmbienceReverb(final EffectContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_ambi_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Ambience";
  }

  @Override
  public final String getCategory() {
    return "Reverb";
  }

  @Override
  public final void initParameters() {
    // Mix is added as a typed property keyed by Params.mix rather than by a string name, and it
    // uses the context's own mixParam instead of a factory slot, so slot 0 stays free for the
    // pre-delay.
    addTypedProperty(Params.mix, ((EffectContext) context).mixParam);
    addNamedProperty("pDly", ((EffectContext) context).factories[0].floatParam(new PredelayParam()));
    // Room size 2..100
    addNamedProperty("size", ((EffectContext) context).factories[1].floatParam(new NumericParam("Size", 2, 100, 1, "", 0, 0)));
    // Decay time 0.2 s ... 7.3 s, ×100
    final ScaledParam p = new ScaledParam("Decay", 0.2f, 7.3f, 100, " s", 2, 0);
    // The scale field is set on the Decay param before that param is handed to slot 2. RoomReverb
    // and SpringReverb set the same value on their own Decay params.
    p.scale = 3;
    addNamedProperty("decay", ((EffectContext) context).factories[2].floatParam(p));
    // Tail gain 0..100
    addNamedProperty("tailGain", ((EffectContext) context).factories[3].floatParam(new NumericParam("Tail Gain", 0, 100, 1, "", 0, 0)));
    addNamedProperty("damping", ((EffectContext) context).factories[4].floatParam(new DampingParam()));

    addNamedProperty("diff", ((EffectContext) context).factories[5].floatParam(new DiffusionParam()));
    addNamedProperty("modSpd", ((EffectContext) context).factories[6].floatParam(new ModSpeedParam()));

    addNamedProperty("lc", ((EffectContext) context).factories[7].floatParam(new LoCutParam()));
    addNamedProperty("hi", ((EffectContext) context).factories[8].floatParam(new HiCutParam()));
  }

}
