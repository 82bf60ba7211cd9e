/*
 * Describes the Stereo Delay. The context's mixParam goes in under Params.mix and the delay mode
 * under Params.mode. Nine other controls share factory slots 0 to 9 with mode, which sits in slot
 * 1. Time, factor and pattern set the L/R timing, the feed controls act on the feedback path, and
 * a final lo-cut and hi-cut pair uses HallReverb's cut params with default labels.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.effects7.HallReverb.HiCutParam;
import lorviDex.effects7.HallReverb.LoCutParam;
import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NumericParam;

public final class StereoDelay extends Effect {

  public StereoDelay(final EffectContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_st-dl_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Stereo Delay";
  }

  @Override
  public final String getCategory() {
    return "Delay";
  }

  @Override
  public final void initParameters() {
    addTypedProperty(Params.mix, ((EffectContext) context).mixParam);

    // Main time 1 ... 3000 ms
    final NumericParam p = new NumericParam("Time", 1f, 3_000f, 1, " ms", 0, 0);
    // scaleMode is set on the Time param before slot 0 receives it. This NumericParam field is
    // distinct from the scale field the reverbs set on ScaledParam.
    p.scaleMode = 3;
    // Mode, the next control, is the only one here added through addTypedProperty with
    // Params.mode, and its createChoice call omits the trailing 0 that the factor and pattern
    // choices pass. Offset later runs -50 to 50 ms in steps of 1, which gives 101 values.
    addNamedProperty("t", ((EffectContext) context).factories[0].floatParam(p));

    // Mode Stereo, Cross, Mono
    addTypedProperty(Params.mode, ((EffectContext) context).factories[1].createChoice(new String[] { "Stereo", "Cross", "Mono" }, "Mode"));

    // Factor 1/4 1/3 1/2 2/3 3/4 1 5/4 4/3 3/2 2
    addNamedProperty("factor", ((EffectContext) context).factories[2].createChoice(new String[] { "1/4", "1/3", "1/2", "2/3", "3/4", "1", "5/4", "4/3", "3/2", "2" }, "FACTOR", 0));

    // Pattern (factor relationship between Delay L:R)
    addNamedProperty("pattern", ((EffectContext) context).factories[3].createChoice(new String[] { "1/2:1", "2/3:1", "3/4:1", "7/8:1", "1:1", "1:9/8", "1:5/4", "1:4/3", "1:3/2" }, "PATTERN", 0));
    // Offset (Delay L:R) -50 … +50 ms
    addNamedProperty("offset", ((EffectContext) context).factories[4].floatParam(new NumericParam("Offset", -50, +50, 1, " ms", 0, 0)));
    // Feed (feedback)
    addNamedProperty("feed", ((EffectContext) context).factories[5].floatParam(new LabelParam("Feed")));
    // Feed lo-cut
    addNamedProperty("feedLcut", ((EffectContext) context).factories[6].floatParam(new LoCutParam("Feed Lo-Cut")));
    // Feed hi-cut
    addNamedProperty("feedHcut", ((EffectContext) context).factories[7].floatParam(new HiCutParam("Feed Hi-Cut")));

    // Lo-Cut
    addNamedProperty("lc", ((EffectContext) context).factories[8].floatParam(new LoCutParam()));
    // Hi-Cut
    addNamedProperty("hi", ((EffectContext) context).factories[9].floatParam(new HiCutParam()));
  }

}
