package lorviDex.effects7;

import lorviDex.effects7.CommonParams.HighCutParam;
import lorviDex.effects7.CommonParams.LowCutParam;
import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NumericParam;
import lorviDex.params5.ScaledParam;

/**
 * Chorus with no shared mix value; slot 4 is its own "mix" parameter.
 */
public final class StereoChorus extends Effect {

  public StereoChorus(final EffectContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_chorus_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Stereo Chorus";
  }

  @Override
  public final String getCategory() {
    return "Modulation";
  }

  @Override
  public final void initParameters() {
    // Lo-Cut
    addParam("lc", ((EffectContext) context).factories[0].floatParam(new LowCutParam()));
    // Hi-Cut
    addParam("hi", ((EffectContext) context).factories[1].floatParam(new HighCutParam()));

    // Waveform
    addParam("waveform", ((EffectContext) context).factories[2].floatParam(new LabelParam("WAVEFORM")));

    // Phase 0...180
    addParam("phase", ((EffectContext) context).factories[3].floatParam(new NumericParam("PHASE", 0, 180, 1, "", 0, 0)));

    // Mix
    addParam("mix", ((EffectContext) context).factories[4].floatParam(new LabelParam("MIX")));

    // Delay L 5.0..50.0 ms ×0.2
    addParam("delayL", ((EffectContext) context).factories[5].floatParam(new NumericParam("DELAY L", 5, 50, 0.2f, " ms", 1, 0)));
    // Delay R 5.0..50.0 ms ×0.2
    addParam("delayR", ((EffectContext) context).factories[6].floatParam(new NumericParam("DELAY R", 5, 50, 0.2f, " ms", 1, 0)));
    // Depth L
    addParam("depthL", ((EffectContext) context).factories[7].floatParam(new LabelParam("DEPTH L")));
    // Depth R
    addParam("depthR", ((EffectContext) context).factories[8].floatParam(new LabelParam("DEPTH R")));
    // Spread
    addParam("spread", ((EffectContext) context).factories[9].floatParam(new LabelParam("SPREAD")));

    // Speed 0.05 - 5.00 Hz ×200
    addParam("speed", ((EffectContext) context).factories[10].floatParam(new ScaledParam("SPEED", 0.05f, 5.0f, 200, " Hz", 2, 0)));
  }

}
