/*
 * Describes the Stereo Chorus. initParameters binds eleven controls to factory slots 0 to 10 in
 * order, with nothing under Params.mix; its mix is a LabelParam in slot 4. Lo-cut and hi-cut reuse
 * HallReverb's types with their default labels, the left and right delays share one range, and
 * speed is a ScaledParam.
 */
package lorviDex.effects7;

import lorviDex.effects7.HallReverb.HiCutParam;
import lorviDex.effects7.HallReverb.LoCutParam;
import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NumericParam;
import lorviDex.params5.ScaledParam;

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

  /**
   * Delay L and R each run 5 to 50 ms in 0.2 ms steps, (50 − 5) / 0.2 = 225 steps or 226 values.
   * Phase runs 0 to 180 in steps of 1, which gives 181 values. Waveform, mix, depth and spread are
   * LabelParams that take only a label.
   */
  @Override
  public final void initParameters() {
    // Lo-Cut
    addNamedProperty("lc", ((EffectContext) context).factories[0].floatParam(new LoCutParam()));
    // Hi-Cut
    addNamedProperty("hi", ((EffectContext) context).factories[1].floatParam(new HiCutParam()));

    // Waveform
    addNamedProperty("waveform", ((EffectContext) context).factories[2].floatParam(new LabelParam("WAVEFORM")));

    // Phase 0...180
    addNamedProperty("phase", ((EffectContext) context).factories[3].floatParam(new NumericParam("PHASE", 0, 180, 1, "", 0, 0)));

    // Mix
    addNamedProperty("mix", ((EffectContext) context).factories[4].floatParam(new LabelParam("MIX")));

    // Delay L 5.0..50.0 ms ×0.2
    addNamedProperty("delayL", ((EffectContext) context).factories[5].floatParam(new NumericParam("DELAY L", 5, 50, 0.2f, " ms", 1, 0)));
    // Delay R 5.0..50.0 ms ×0.2
    addNamedProperty("delayR", ((EffectContext) context).factories[6].floatParam(new NumericParam("DELAY R", 5, 50, 0.2f, " ms", 1, 0)));
    // Depth L
    addNamedProperty("depthL", ((EffectContext) context).factories[7].floatParam(new LabelParam("DEPTH L")));
    // Depth R
    addNamedProperty("depthR", ((EffectContext) context).factories[8].floatParam(new LabelParam("DEPTH R")));
    // Spread
    addNamedProperty("spread", ((EffectContext) context).factories[9].floatParam(new LabelParam("SPREAD")));

    // Speed 0.05 - 5.00 Hz ×200
    addNamedProperty("speed", ((EffectContext) context).factories[10].floatParam(new ScaledParam("SPEED", 0.05f, 5.0f, 200, " Hz", 2, 0)));
  }

}
