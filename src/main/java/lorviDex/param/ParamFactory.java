package lorviDex.param;

import lorviDex.math.MathUtil;
import lorviDex.choice.Choices;
import lorviDex.choice.ChoiceItem;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.dynamics4.LinearIntScale;
import lorviDex.dynamics4.OffsetDbScale;
import lorviDex.observe.Property;

// Adds choice, level and scale helpers to the base parameter factory.
public final class ParamFactory extends lorviDex.bindings.ParamFactory
{
  public ParamFactory(Dispatcher owner, String name, Float maxValue)
  {
    super(owner, name, maxValue);
  }

  public final Property<Integer> addChoice(String label, String[] options,
                                           int defaultIndex)
  {
    // The options become choice items, and defaultIndex is passed on as given.
    return intParam(new OffsetDbScale(
        label, ChoiceItem.fromArray(options), defaultIndex));
  }

  @Override
  public final Property<Boolean> createSwitchParam(
      Choices choices, int onValue, int offValue)
  {
    // onValue and offValue are ignored, so 0 and 1 are always used.
    return super.createSwitchParam(choices,
        MathUtil.fromInt(0), MathUtil.fromInt(1));
  }

  public final Property<Float> createLevelParam(String label)
  {
    // Range 1 to 20 in steps of 0.1, default 0.0, which is below the minimum.
    return createFloatParam(label, 1, 20, 0.1f, false, "", 0, 0.0f);
  }

  public final Property<Float> createScaleParam(String label)
  {
    // Range 0 to 10 in steps of 0.1, default 0.5.
    return createFloatParam(label, 0, 10, 0.1f, false, "", 0, 0.5f);
  }

  @Override
  public final Property<Float> createFloatParam(
      String label, float min, float max, float step, boolean secondary,
      String units, int format, float defaultValue, int flags)
  {
    // Secondary parameters are never created; callers must handle the null.
    if (secondary) return null;

    LinearIntScale item;
    item = new LinearIntScale(min, max, step, format, units);
    item.defaultValue = defaultValue;
    item.name = label;
    item.flags = flags;

    return floatParam(item);
  }

  public final Property<Float> addFloatParam(
      String label, float min, float max, float step,
      String units, int format, float defaultValue)
  {
    LinearIntScale item;

    // Unlike createFloatParam, this passes the scaled ends as well, and flags stay at their
    // default.
    item = new LinearIntScale(
        min, max, MathUtil.scale(min), MathUtil.scale(max), step, format, units);
    item.defaultValue = defaultValue;
    item.name = label;
    return floatParam(item);
  }

  // The same parameters under the names the effect modules call.

  /**
   * The same as the seven-argument addFloatParam; like createFloatParam, a secondary parameter
   * is not created and gives null.
   */
  public final Property<Float> addFloatParam(
      String label, float min, float max, float step, boolean secondary,
      String units, int format, float defaultValue)
  {
    if (secondary) return null;
    return addFloatParam(label, min, max, step, units, format, defaultValue);
  }

  /** A level control from 1 to 20; the same as createLevelParam. */
  public final Property<Float> levelParam(String label)
  {
    return createLevelParam(label);
  }

  /** A plain labelled control from 0 to 10; the same as createScaleParam. */
  public final Property<Float> floatParam(String label)
  {
    return createScaleParam(label);
  }

  /** A float control over the given scale; the same as floatParam. */
  public final Property<Float> scaleParam(Choices scale)
  {
    return floatParam(scale);
  }

  public final Property<Float> param(Choices scale)
  {
    return floatParam(scale);
  }

  /** A choice control over the given scale; the same as intParam. */
  public final Property<Integer> stepped(Choices scale)
  {
    return intParam(scale);
  }

  public final Property<Integer> choice(Choices scale)
  {
    return intParam(scale);
  }

  public final Property<Integer> choiceParam(Choices scale)
  {
    return intParam(scale);
  }

  /** A choice over the labelled options; the same as addChoice. */
  public final Property<Integer> choiceParam(String label, String[] options, int defaultIndex)
  {
    return addChoice(label, options, defaultIndex);
  }

  /** An off/on switch under the label; the same as createOnOffParam. */
  public final Property<Boolean> boolParam(String label)
  {
    return createOnOffParam(label);
  }

  public final Property<Boolean> toggle(String label)
  {
    return createOnOffParam(label);
  }

  public final Property<Boolean> toggleParam(String label)
  {
    return createOnOffParam(label);
  }

  /** An off/on switch under the label; the same as createOnOffParam. */
  public final Property<Boolean> createToggle(String label)
  {
    return createOnOffParam(label);
  }

  /** The same as the eight-argument createFloatParam. */
  public final Property<Float> createFloat(
      String label, float min, float max, float step, boolean secondary,
      String units, int format, float defaultValue)
  {
    return createFloatParam(label, min, max, step, secondary, units, format, defaultValue);
  }

  /** A float control over the given scale; the same as floatParam. */
  public final Property<Float> createScaled(Choices scale)
  {
    return floatParam(scale);
  }

  /** A float control over the given scale; the same as floatParam. */
  public final Property<Float> scaled(Choices scale)
  {
    return floatParam(scale);
  }

  public final Property<Float> addScaledParam(Choices scale)
  {
    return floatParam(scale);
  }

  /** A choice control over the given scale; the same as intParam. */
  public final Property<Integer> addIntParam(Choices scale)
  {
    return intParam(scale);
  }

  /** A plain labelled control from 0 to 10; the same as createScaleParam. */
  public final Property<Float> slider(String label)
  {
    return createScaleParam(label);
  }

  public final Property<Float> sliderParam(String label)
  {
    return createScaleParam(label);
  }

  /** An off/on switch under the label; the same as createOnOffParam. */
  public final Property<Boolean> switchParam(String label)
  {
    return createOnOffParam(label);
  }

  /** The same as the eight-argument createFloatParam. */
  public final Property<Float> floatParam(String label, float min, float max, float step,
      boolean secondary, String units, int format, float defaultValue)
  {
    return createFloatParam(label, min, max, step, secondary, units, format, defaultValue);
  }

  /** A 0/1 switch; the same as createSwitchParam. */
  public final Property<Boolean> bit(Choices choices, int onValue, int offValue)
  {
    return createSwitchParam(choices, onValue, offValue);
  }

  public final Property<Boolean> switchParam(Choices choices, int onValue, int offValue)
  {
    return createSwitchParam(choices, onValue, offValue);
  }

  /**
   * A linear control from min to max in steps of step; the same as createFloatParam with no
   * flags, so a secondary parameter gives null.
   */
  public final Property<Float> rangeParam(String label, float min, float max, float step,
      boolean secondary, String units, int format, float defaultValue)
  {
    return createFloatParam(label, min, max, step, secondary, units, format, defaultValue, 0);
  }

  public final Property<Float> number(String label, float min, float max, float step,
      boolean secondary, String units, int format, float defaultValue)
  {
    return createFloatParam(label, min, max, step, secondary, units, format, defaultValue, 0);
  }

  /**
   * A tone knob (bass or treble) of the echo emulations: 0 to 10 in steps of 0.1 with one
   * decimal, default 0.5, the same range the echo delay panel gives its tone controls.
   */
  public final Property<Float> toneParam(String label)
  {
    return createFloatParam(label, 0.0f, 10.0f, 0.1f, false, "", 1, 0.5f, 0);
  }
}
