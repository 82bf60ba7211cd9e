/*
 * Builds the parameter scales and routing rules for a dynamics processing context. The constructor
 * first stores the mapper. It then runs reset and registers a set of named scales in the inherited
 * params map. After construction, callers obtain each control's scale from the create methods.
 * Several of those methods pass the current mapper field to the scale they build. The SendRouting
 * methods give fixed gain, pan and route values keyed only on the send instance index.
 */
package lorviDex.dynamics4;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.choice.Choices;
import lorviDex.params.ParamInfo;
import lorviDex.range.Choice;
import lorviDex.format.Formatter2;
import lorviDex.math.MathUtil;
import lorviDex.section.SectionNode;
import lorviDex.mix.SendRouting;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.scales.ValueTable;
import lorviDex.processing.ProcessingContext;
import lorviDex.send2.SendPosition;

public class Compressor extends ProcessingContext implements SendRouting {

  /**
   * Read at call time by the threshold, depth, makeup, level, output, sidechain and trim
   * factories, so changing it affects only scales created afterwards.
   */
  public IndexMapper mapper;

  public Compressor(ConsoleBase<?> console) {
    this(console, MathUtil.DEFAULT_MAPPER);
  }

  public Compressor(ConsoleBase console, MathUtil.Mapper mapper) {
    super(console);

    this.mapper = mapper;
    // Runs after the mapper is assigned, so the null guard in reset lets super.reset proceed here.
    reset();
    owner = this;
    params.put("duckAtt", new NamedLogScale(20, 600, "Attack"));
    params.put("duckHld", new NamedLogScale(40, 10000, "Hold"));
    params.put("duckRel", new NamedLogScale(250, 5000, "Release"));
    params.put("ammWeight", new DecibelScale("Weight", -15, 15, 0.1f, 1));
    params.put("ammOffAtt", new DecibelScale("Off Atten.", -90, -10, 0.1f, 1));

    // The label is set after construction, whereas the other entries get theirs through a
    // constructor argument; the cast back lets it be stored as a LinearIntScale.
    ParamInfo sensitivity = new LinearIntScale(1f, 10f, 1f, 0, "");
    sensitivity.label = "Sensitivity";
    params.put("ammChSens", (LinearIntScale) sensitivity);
    params.put("ammChDuckLvl", new DecibelScale("Duck Level", -40, -3, 0.1f, 1));
    params.put("limitThr", new DecibelScale("Thr", -23.8f, 17.8f, 0.1f, 1));
    ParamInfo holdTime = new LinearIntScale(1000f, 5000f, 100, 500, 10f, 2, " ms");
    holdTime.label = "Hold Time";
    params.put("ammHold", (LinearIntScale) holdTime);

    // Three choices, each carrying its own position as both numbers.
    params.put(
            "ammNomAtt",
            new AssistOption(
                    "NOM Atten.",
                    new ChoiceItem[] {
                            new ChoiceItem("3 dB", 0, 0),
                            new ChoiceItem("4.5 dB", 1, 1),
                            new ChoiceItem("6 dB", 2, 2),
                    }));



    // sendGain and panFor below also single out send instances 4 and 5.
    params.put(
            "tap",
            new AssistOption(
                    "Tap",
                    new SendPosition[] {
                            SendPosition.of(4, 1),
                            SendPosition.of(5, 0),
                    }));

    // Four modes, each carrying its own position 0 to 3 as both numbers.
    params.put(
            "compMode",
            new AssistOption(
                    "Mode",
                    new ChoiceItem[] {
                            new ChoiceItem("Manual Peak", 0, 0),
                            new ChoiceItem("Manual RMS", 1, 1),
                            new ChoiceItem("Auto Opto", 2, 2),
                            new ChoiceItem("Auto Punch", 3, 3),
                    }));
  }

  @Override
  public final void reset() {
    // skipped until the mapper is set
    if (mapper == null) return;
    super.reset();
  }

  @Override
  public final Choices createInputGain() {
    // Unlike most decibel scales here it gets no mapper, and its markers come from Choice.forParam
    // on this same instance.
    return new DecibelScale("Gain", -12, 12, 0.1f, 1) {
      @Override
      public final Choice[] markers() {
        return Choice.forParam(this);
      }
    };
  }
  @Override
  public Choices createDelay() {
    return new DelayScale(170);
  }

  @Override
  public Choices createDelayDefault() {
    return new DelayScale();
  }

  @Override
  public final Choices createPan() {
    return new PanScale();
  }

  @Override
  public final Choices createNullParam() {
    // createUnusedKnee and createUnusedRelease also return null, so callers must cope with getting
    // no scale for these.
    return null;
  }

  @Override
  public Choices createThreshold() {
    return new DecibelScale("Thr", -72, 18, 0.5f, 1, mapper);
  }

  @Override
  public final Choices createDepth() {
    return new DepthScale(mapper);
  }

  @Override
  public Choices createAttack() {
    return new NamedLogScale(0.05f, 300, "Attack");
  }

  @Override
  public Choices createHold() {
    return new NamedLogScale(10, 5000, "Hold");
  }

  @Override
  public Choices createRelease() {
    return new NamedLogScale(10, 1000, "Release");
  }

  @Override
  public final Choices createUnusedKnee() {
    return null;
  }

  @Override
  public Choices createAttackCurve() {
    return new AttackScale();
  }

  @Override
  public final Choices createMakeupGain() {
    return new DecibelScale("Gain", 0, 18, 0.1f, 1, mapper);
  }

  @Override
  public Choices createUnusedRelease() {
    return null;
  }

  @Override
  public final Choices createKnee() {
    return new KneeScale();
  }

  protected ValueTable createDisplay() {
    return new DynamicsDisplay();
  }

  @Override
  public Choices createReleaseCurve() {
    return new ReleaseScale();
  }

  @Override
  public final Choices createSidechainThreshold() {
    // Same arguments as createThreshold except the lower bound, -46 instead of -72.
    return new DecibelScale("Thr", -46, 18, 0.5f, 1, mapper);
  }

  @Override
  public Choices createLevel() {
    return new LevelParam(mapper);
  }

  /**
   * The fader and send level that the Qu's channel builders (channelgen.DuckerControlBuilder) read
   * as {@link #gain}, with its raw default 9728: the level curve in the console's raw form.
   */
  @Override
  public Choices compGain() {
    return rawFaderLevel();
  }

  @Override
  public Choices createOutputGain() {
    return new DecibelScale("Gain", -5, 60, 1, 0, mapper);
  }

  @Override
  public Choices createDefaultLowcut() {
    // Delegates with an upper frequency of 2000 and the fixed parameter value 41313.
    return createLowcut(2000, 41313);
  }

  /**
   * Both formatters first convert the normalized input through fromNormalized, from a log range
   * starting at 20; formatWithUnit gives a frequency string, while formatValue gives the bare
   * number with no decimals.
   */
  protected final Choices createLowcut(float freqMax, int param) {
    return new LogRange(20.0, freqMax, 10699, param, 0.0005f) {
      @Override
      public final String formatWithUnit(float fromNormal) {
        return Formatter2.formatFrequency(fromNormalized(fromNormal));
      }

      @Override
      public final String formatValue(float fromNormal) {
        return Formatter2.formatDecimal(fromNormalized(fromNormal), 0, false);
      }

      @Override
      public final String getName() {
        return "Lowcut";
      }
    };
  }

  @Override
  public final Choices createFrequency() {
    return new FreqScale();
  }

  @Override
  public final Choices createSidechainGain() {
    return new DecibelScale("Gain", -15, 15, 0.1f, 1, mapper);
  }

  @Override
  public Choices createRatio() {
    return new RatioParam();
  }

  @Override
  public final Choices createTrim() {
    return new DecibelScale("Trim", -24, 24, 0.1f, 1, mapper);
  }

  @Override
  public final float sendGain(int sendInstanceIx, SectionNode sendZone, int source, float value) {
    // Send instances 4 and 5 get 0.6 and every other index gets 1; zone, source and value are
    // ignored.
    if (sendInstanceIx != 4 && sendInstanceIx != 5) return 1;
    return 0.6f;
  }

  @Override
  public final float panFor(int sendInstanceIx) {
    // Instances 4 and 5 are panned to mirrored values, 0.28 and -0.28; any other index gets 0.
    if (sendInstanceIx == 4) return 0.28f;
    else if (sendInstanceIx == 5) return -0.28f;
    return 0;
  }

  @Override
  public final int routeFor(SectionNode zone, int sendInstanceIx) {
    // Returns 0 for every zone and send index.
    return 0;
  }

  @Override
  public Choices createParams() {
    // Goes through the overridable createDisplay, so a subclass that overrides createDisplay
    // changes what this returns.
    return createDisplay();
  }

}
