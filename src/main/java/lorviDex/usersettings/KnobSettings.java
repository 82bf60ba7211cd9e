package lorviDex.usersettings;

import lorviDex.annotations.FieldOption;
import lorviDex.choice.ChoiceOption;

/**
 * Holds knob behaviour settings: an index into a fixed table of ratio values and three
 * click-action codes. The static option builders produce the choice lists whose values are the
 * ints stored in these fields.
 */
public final class KnobSettings {
  /**
   * knobRatio indexes this table, so the default of 4 selects 1.0.
   */
  public static final float[] knobRatioValues =
      new float[] { 1.4F, 1.3F, 1.2F, 1.1F, 1.0F, 0.9F, 0.8F, 0.7F, 0.6F, 0.5F, 0.4F, 0.3F, 0.2F };
  @FieldOption(description = "knobRatios")
  public int knobRatio = 4;
  @FieldOption(description = "knobClick")
  @KnobAction
  public int knobClick = 0;
  @FieldOption(description = "knobDoubleClick")
  @KnobAction
  public int knobDoubleClick = 1;
  @FieldOption(description = "knobLongClick")
  @KnobAction
  public int knobLongClick = 1;

  public KnobSettings() {}

  public KnobSettings(int knobClick, int knobDoubleClick, int knobLongClick) {
    this.knobClick = knobClick;
    this.knobDoubleClick = knobDoubleClick;
    this.knobLongClick = knobLongClick;
  }

  /**
   * These codes match the field defaults: a single click does nothing, and double and long clicks
   * open the popup.
   */
  public static ChoiceOption<String>[] clickActionOptions() {
    return new ChoiceOption[] {
        ChoiceOption.of("None", 0),
        ChoiceOption.of("Open popup", 1),
        ChoiceOption.of("Reset value", 2)
    };
  }

  /**
   * Each label is the ratio as text and its value is its index. For example, choosing "0.9" stores
   * 5, which maps back to knobRatioValues[5].
   */
  public static ChoiceOption<String>[] ratioOptions() {
    ChoiceOption[] cs = new ChoiceOption[knobRatioValues.length];

    for (int i = 0; i < cs.length; i++)
      cs[i] = ChoiceOption.of(String.valueOf(knobRatioValues[i]), i);

    return cs;
  }

  /**
   * This marker has no retention set, so Java keeps it with class retention, and reflection cannot
   * see it at runtime.
   */
  public @interface KnobAction {}
}
