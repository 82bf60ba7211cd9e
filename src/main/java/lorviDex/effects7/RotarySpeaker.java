/*
 * Describes the Rotary Speaker modulation effect. initParameters fills factory slots 0 to 7 in
 * order: a three-way speed choice listed STOP first, two scaled speed rates, a balance borrowed
 * from RoomReverb.FeedParam, and four controls built from SharedParams.LabelParam. Nothing is
 * registered under Params.mix.
 */
package lorviDex.effects7;

import lorviDex.effects7.RoomReverb.FeedParam;
import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.ScaledParam;

public final class RotarySpeaker extends Effect {

  public RotarySpeaker(final EffectContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_rotary_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Rotary Speaker";
  }

  @Override
  public final String getCategory() {
    return "Modulation";
  }

  @Override
  public final void initParameters() {
    // STOP, SLOW or FAST
    addNamedProperty("spdCtl", ((EffectContext) context).factories[0].createChoice(new String[] { "STOP", "SLOW", "FAST" }, "Speed", 0));

    // Lo Speed 0.1Hz - 4Hz, x50
    addNamedProperty("loSpeed", ((EffectContext) context).factories[1].floatParam(new ScaledParam("Lo Speed", 0.1f, 4, 50, " Hz", 2, 0)));
    // Hi Speed 4Hz - 10Hz, x50
    addNamedProperty("hiSpeed", ((EffectContext) context).factories[2].floatParam(new ScaledParam("Hi Speed", 4, 10, 50, " Hz", 1, 0)));

    // Balance -100...100
    addNamedProperty("bal", ((EffectContext) context).factories[3].floatParam(new FeedParam("Balance")));
    // Mix here is a labelled factory slot (4), not the context's mixParam that the reverbs add
    // under Params.mix.
    addNamedProperty("mix", ((EffectContext) context).factories[4].floatParam(new LabelParam("Mix")));
    addNamedProperty("distance", ((EffectContext) context).factories[5].floatParam(new LabelParam("Distance")));

    addNamedProperty("drumAccel", ((EffectContext) context).factories[6].floatParam(new LabelParam("Drum Accel.")));
    addNamedProperty("hornAccel", ((EffectContext) context).factories[7].floatParam(new LabelParam("Horn Accel.")));
  }

}
