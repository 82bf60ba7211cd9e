/*
 * Describes the Stereo Flanger. initParameters binds twelve controls to factory slots 0 to 11,
 * with mix as a LabelParam in slot 4 rather than the context's mixParam. HallReverb's LoCutParam
 * and HiCutParam are each used twice: once with default labels for the main filters and once
 * labelled FEED LC and FEED HC.
 */
package lorviDex.effects7;

import lorviDex.effects7.HallReverb.HiCutParam;
import lorviDex.effects7.HallReverb.LoCutParam;
import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NumericParam;
import lorviDex.params5.ScaledParam;

public final class StereoFlanger extends Effect {

  public StereoFlanger(final EffectContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_flanger_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Stereo Flanger";
  }

  @Override
  public final String getCategory() {
    return "Modulation";
  }

  /**
   * Delay L and R run 0.5 to 20 ms in 0.1 ms steps, (20 − 0.5) / 0.1 = 195 steps or 196 values, a
   * shorter range than the chorus's 5 to 50 ms. Feed runs -90 to 90 % in steps of 1, which gives
   * 181 values, and passes 0 as its final argument where RoomReverb's FeedParam passes 0.5f.
   */
  @Override
  public final void initParameters() {
    // Lo-Cut
    addNamedProperty("lc", ((EffectContext) context).factories[0].floatParam(new LoCutParam()));
    // Hi-Cut
    addNamedProperty("hi", ((EffectContext) context).factories[1].floatParam(new HiCutParam()));

    // Feedback Lo-Cut
    addNamedProperty("feedLc", ((EffectContext) context).factories[2].floatParam(new LoCutParam("FEED LC")));
    // Feedback Hi-Cut
    addNamedProperty("feedHc", ((EffectContext) context).factories[3].floatParam(new HiCutParam("FEED HC")));

    // Mix
    addNamedProperty("mix", ((EffectContext) context).factories[4].floatParam(new LabelParam("MIX")));

    // Delay L 0.5..20.0 ms ×0.1
    addNamedProperty("delayL", ((EffectContext) context).factories[5].floatParam(new NumericParam("DELAY L", 0.5f, 20.0f, 0.1f, " ms", 1, 0)));
    // Delay R 0.5..20.0 ms ×0.1
    addNamedProperty("delayR", ((EffectContext) context).factories[6].floatParam(new NumericParam("DELAY R", 0.5f, 20.0f, 0.1f, " ms", 1, 0)));
    // Depth L
    addNamedProperty("depthL", ((EffectContext) context).factories[7].floatParam(new LabelParam("DEPTH L")));
    // Depth R
    addNamedProperty("depthR", ((EffectContext) context).factories[8].floatParam(new LabelParam("DEPTH R")));

    // Phase 0...180
    addNamedProperty("phase", ((EffectContext) context).factories[9].floatParam(new NumericParam("PHASE", 0, 180, 1, "", 0, 0)));

    // Speed 0.05 - 5.00 Hz ×200
    addNamedProperty("speed", ((EffectContext) context).factories[10].floatParam(new ScaledParam("SPEED", 0.05f, 5.0f, 200, " Hz", 2, 0)));

    // Feed -90...+90%
    addNamedProperty("feed", ((EffectContext) context).factories[11].floatParam(new NumericParam("FEED", -90, 90, 1, " %", 0, 0)));
  }

}
