/*
 * Describes a speaker-processing effect built from a SpeakerContext, which is cast to
 * EffectContext at every use. initParameters binds filter, tilt, phase, distance, position,
 * dynamic-EQ and limiter controls to numbered factory slots. It also adds one child, a
 * BandModule.Band starting at index 11 and tied to the Dyn EQ switch. The two filter-type choices
 * pass this object, which both implements ChangeListener and supplies getConverter, to
 * choiceParamWithConverter.
 */
package lorviDex.effects7;

import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.compressor3.BandModule;
import lorviDex.choice.Choices;
import lorviDex.fxrack.Effect;
import lorviDex.fxrack.EffectContext;
import lorviDex.patch.SpeakerContext;
import lorviDex.observe.Property;
import lorviDex.change.ChangeListener;

public final class SpeakerProcessor extends Effect implements ChangeListener {

  public SpeakerProcessor(final SpeakerContext ctx) {
    super(ctx);
  }

  @Override
  public final String getEffectId() {
    return "wing_fx_spkpro_sm";
  }

  @Override
  public final String getDisplayName() {
    return "Speaker Processor";
  }

  @Override
  public final String getCategory() {
    return "Misc";
  }

  /**
   * Builds a fresh AssistOption on every call, with eleven items whose two codes both equal their
   * position, from 0 for Flat to 10 for Linkwitz-Riley 48. This order must stay aligned with the
   * short-label arrays in initParameters; for example, index 3 is BS12 there and Bessel 12 here.
   */
  @Override
  public final Choices getConverter() {
    return new AssistOption("Filter", new ChoiceItem[] { new ChoiceItem("Flat", 0, 0), new ChoiceItem("Butterworth 6", 1, 1), new ChoiceItem("Butterworth 12", 2, 2), new ChoiceItem("Bessel 12", 3, 3), new ChoiceItem("Linkwitz-Riley 12", 4, 4), new ChoiceItem("Butterworth 18", 5, 5), new ChoiceItem("Butterworth 24", 6, 6), new ChoiceItem("Bessel 24", 7, 7), new ChoiceItem("Linkwitz-Riley 24", 8, 8),
            new ChoiceItem("Bessel 48", 9, 9), new ChoiceItem("Linkwitz-Riley 48", 10, 10) });
  }

  /**
   * Lo-cut and hi-cut both use the host's frequencyScale directly rather than HallReverb's cut
   * params. Each type array holds eleven labels, so beyond the codes listed below, 9 is BW48 and
   * 10 is LR48. Tilt gain runs -6 to 6 dB in 0.1 steps, (6 + 6) / 0.1 = 120 steps or 121 values,
   * and passes 0.5f last like Position.
   */
  @Override
  public final void initParameters() {
    // Lo-Cut
    addNamedProperty("lc", ((EffectContext) context).factories[0].floatParam(((EffectContext) context).host.frequencyScale));
    // HPF type 0 = FLAT, 1 = BW6, 2 = BW12, 3 = BS12, 4 = LR12, 5 = BW18, 6 = BW24, 7 = BS24, 8 = LR24
    addNamedProperty("hpfType", ((EffectContext) context).factories[1].choiceParamWithConverter(new String[] { "FLAT", "BW6", "BW12", "BS12", "LR12", "BW18", "BW24", "BS24", "LR24", "BW48", "LR48" }, this));

    // Hi-Cut
    addNamedProperty("hi", ((EffectContext) context).factories[2].floatParam(((EffectContext) context).host.frequencyScale));
    // LPF type 0 = FLAT, 1 = BW6, 2 = BW12, 3 = BS12, 4 = LR12, 5 = BW18, 6 = BW24, 7 = BS24, 8 = LR24
    addNamedProperty("lpfType", ((EffectContext) context).factories[3].choiceParamWithConverter(new String[] { "FLAT", "BW6", "BW12", "BS12", "LR12", "BW18", "BW24", "BS24", "LR24", "BW48", "LR48" }, this));

    // Tilt freq 100 - 10k, ×120, log
    addNamedProperty("tiltFreq", ((EffectContext) context).factories[4].createFloatParam("Tilt freq", 100, 10000, 120, true, " Hz", 0, 0));
    // Tile gain -6 - +6, ×0.1
    addNamedProperty("tiltGain", ((EffectContext) context).factories[5].createFloatParam("Tile gain", -6, 6, 0.1f, false, " dB", 1, 0.5f));

    // Phase: 0 - 180, x5
    addNamedProperty("phase", ((EffectContext) context).factories[6].createFloatParam("Phase", 0, 180, 5, false, "", 0, 0));
    // Invert ON/OFF
    addNamedProperty("invert", ((EffectContext) context).factories[7].createOnOffParam("Invert"));

    // Distance 0 - 5, ×0.01
    addNamedProperty("distance", ((EffectContext) context).factories[8].createFloatParam("Distance", 0, 5, 0.01f, false, "m", 2, 0));
    // Position -5 - 5, ×0.01 m, default center
    addNamedProperty("position", ((EffectContext) context).factories[9].createFloatParam("Position", -5, 5, 0.01f, false, "m", 2, 0.5f));

    // Dyn EQ ON/OFF
    final Property dynOn = ((EffectContext) context).factories[10].createOnOffParam("Dyn EQ");
    // dynOn is kept in a local so that the same property can be registered here and then handed to
    // the Band below.
    addNamedProperty("dynOn", dynOn);

    // Dyn EQ
    final BandModule.Band dynEq = new BandModule.Band(context, ((EffectContext) context).adapter, 11, dynOn);
    // The Band receives 11 as its starting index. This method's next slot is 20, so slots 12 to 19
    // are not bound here directly.
    dynEq.getProperty().key = "dynEq";
    addChild(dynEq, false);

    // Limit ON/OFF
    addNamedProperty("limit", ((EffectContext) context).factories[20].createOnOffParam("Limit"));
    // Limit thr -24 - 0, ×0.1, dB
    addNamedProperty("limitThr", ((EffectContext) context).factories[21].createFloatParam("Limit thr", -24, 0, 0.1f, false, " dB", 1, 0));

    // Limit RMS ON/OFF
    addNamedProperty("limitRms", ((EffectContext) context).factories[22].createOnOffParam("Limit RMS"));

    // Limit release 50 - 2k, ×120 ms, log
    addNamedProperty("limitRelease", ((EffectContext) context).factories[23].createFloatParam("Limit rel", 50, 2000, 120, true, " ms", 0, 0));
  }
}
