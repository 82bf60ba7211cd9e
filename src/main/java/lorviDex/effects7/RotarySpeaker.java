package lorviDex.effects7;

import lorviDex.effects7.RoomReverb.FeedParam;
import lorviDex.effects7.SharedParams.LabelParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.ScaledParam;

/**
 * Rotary speaker that has no shared mix value; its "mix" is an ordinary slot-4 parameter.
 */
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
    addParam("spdCtl", ((EffectContext) context).factories[0].createChoiceParam(new String[] { "STOP", "SLOW", "FAST" }, "Speed", 0));

    // Lo Speed 0.1Hz - 4Hz, x50
    addParam("loSpeed", ((EffectContext) context).factories[1].floatParam(new ScaledParam("Lo Speed", 0.1f, 4, 50, " Hz", 2, 0)));
    // Hi Speed 4Hz - 10Hz, x50
    addParam("hiSpeed", ((EffectContext) context).factories[2].floatParam(new ScaledParam("Hi Speed", 4, 10, 50, " Hz", 1, 0)));

    // Balance -100...100
    addParam("bal", ((EffectContext) context).factories[3].floatParam(new FeedParam("Balance")));
    // Key "mix" is a plain string here rather than Params.mix, so it is a separate factory-backed
    // parameter.
    addParam("mix", ((EffectContext) context).factories[4].floatParam(new LabelParam("Mix")));
    addParam("distance", ((EffectContext) context).factories[5].floatParam(new LabelParam("Distance")));

    addParam("drumAccel", ((EffectContext) context).factories[6].floatParam(new LabelParam("Drum Accel.")));
    addParam("hornAccel", ((EffectContext) context).factories[7].floatParam(new LabelParam("Horn Accel.")));
  }

}
