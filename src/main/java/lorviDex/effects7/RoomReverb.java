/*
 * Describes the Room Reverb to the effect rack and defines small NumericParam subclasses for
 * values shared across effects. initParameters registers the context's mixParam under Params.mix,
 * then binds fifteen named controls to factory slots 0 to 14 in order. The nested EchoParam and
 * FeedParam are each built twice, once per side, from the name passed in. RotarySpeaker also
 * imports FeedParam for its balance control.
 */
package lorviDex.effects7;

import lorviDex.channel6.Params;
import lorviDex.effects7.HallReverb.DampingParam;
import lorviDex.effects7.HallReverb.HiCutParam;
import lorviDex.effects7.HallReverb.LoCutParam;
import lorviDex.effects7.HallReverb.PredelayParam;
import lorviDex.effects7.HallReverb.ShapeParam;
import lorviDex.effects7.HallReverb.SpreadParam;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.params5.NumericParam;
import lorviDex.params5.ScaledParam;

public final class RoomReverb extends Effect {

  public RoomReverb(final EffectContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_ambi_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Room Reverb";
  }

  @Override
  public final String getCategory() {
    return "Reverb";
  }

  @Override
  public final void initParameters() {
    addTypedProperty(Params.mix, ((EffectContext) context).mixParam);

    addNamedProperty("pDly", ((EffectContext) context).factories[0].floatParam(new PredelayParam()));
    // Room size 4..76, ×0.5 m
    addNamedProperty("size", ((EffectContext) context).factories[1].floatParam(new NumericParam("Size", 4.0f, 76.0f, 0.5f, "m", 1, 0)));
    // Decay time 0.3 s ... 25 s, ×100
    final ScaledParam p = new ScaledParam("Decay", 0.3f, 25.0f, 100, " s", 2, 0);
    // As in AmbienceReverb, scale is set on the Decay param before slot 2 receives it. Here the
    // range runs to 25 s rather than 7.3 s.
    p.scale = 3;
    addNamedProperty("decay", ((EffectContext) context).factories[2].floatParam(p));
    // Bass mult 0.25 … 4, ×100
    addNamedProperty("bassMult", ((EffectContext) context).factories[3].floatParam(new ScaledParam("Bass Mult.", 0.25f, 4f, 100, "", 2, 0)));

    addNamedProperty("damping", ((EffectContext) context).factories[4].floatParam(new DampingParam()));

    addNamedProperty("lc", ((EffectContext) context).factories[5].floatParam(new LoCutParam()));
    addNamedProperty("hi", ((EffectContext) context).factories[6].floatParam(new HiCutParam()));

    addNamedProperty("shape", ((EffectContext) context).factories[7].floatParam(new ShapeParam()));
    addNamedProperty("spread", ((EffectContext) context).factories[8].floatParam(new SpreadParam()));

    addNamedProperty("diff", ((EffectContext) context).factories[9].floatParam(new RoomDiffusionParam()));
    // Spin is an inline NumericParam with the same 0 to 100, step 1 range as RoomDiffusionParam;
    // only its label differs.
    addNamedProperty("spin", ((EffectContext) context).factories[10].floatParam(new NumericParam("Spin", 0, 100, 1, "", 0, 0)));

    // Echo L 0…1200 ms
    addNamedProperty("echoL", ((EffectContext) context).factories[11].floatParam(new EchoParam("Echo L")));
    // Echo R 0…1200 ms
    addNamedProperty("echoR", ((EffectContext) context).factories[12].floatParam(new EchoParam("Echo R")));
    // Feed L -100…100
    addNamedProperty("feedL", ((EffectContext) context).factories[13].floatParam(new FeedParam("Feed L")));
    // Feed R -100…100
    addNamedProperty("feedR", ((EffectContext) context).factories[14].floatParam(new FeedParam("Feed R")));
  }

  /**
   * Diffusion from 0 to 100 in steps of 1, which gives 101 values. It differs from DiffusionParam
   * below only in its all-caps label.
   */
  public static final class RoomDiffusionParam extends NumericParam {
    public RoomDiffusionParam() {
      super("DIFFUSION", 0, 100, 1, "", 0, 0);
    }
  }

  /**
   * Diffusion from 0 to 100 in steps of 1, as the chamber, concert and plate reverbs use it.
   */
  public static final class DiffusionParam extends NumericParam {
    public DiffusionParam() {
      super("Diffusion", 0, 100, 1, "", 0, 0);
    }
  }

  /**
   * Delay time from 0 to 1200 ms in steps of 1, which gives 1201 values. The caller supplies the
   * label, so one class serves both the left and the right echo.
   */
  public static final class EchoParam extends NumericParam {
    public EchoParam(final String name) {
      super(name, 0, 1200, 1, " ms", 0, 0);
    }
  }

  /**
   * Signed percentage from -100 to 100 in steps of 1, which gives 201 values. Its final argument
   * is 0.5f where the other params here pass 0; SpeakerProcessor's Position passes the same 0.5f,
   * and its comment marks that control as default center.
   */
  public static final class FeedParam extends NumericParam {
    public FeedParam(final String name) {
      super(name, -100, 100, 1, " %", 0, 0.5f);
    }
  }

}
