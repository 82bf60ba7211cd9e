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
        label, ChoiceItem.fromLabels(options), defaultIndex));
  }

  @Override
  public final Property<Boolean> createSwitchParam(
      Choices choices, int onValue, int offValue)
  {
    // onValue and offValue are passed on as given.
    return super.createSwitchParam(choices,
        MathUtil.fromInt(onValue), MathUtil.fromInt(offValue));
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

  /**
   * A tone knob (bass or treble) of the echo emulations: 0 to 10 in steps of 0.1 with one
   * decimal, default 0.5, the same range the echo delay panel gives its tone controls.
   */
  public final Property<Float> toneParam(String label)
  {
    return createFloatParam(label, 0.0f, 10.0f, 0.1f, false, "", 1, 0.5f, 0);
  }
}
