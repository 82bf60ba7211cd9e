/*
 * A BaseParam built with -80, 0 and 0.5, named Thr, defaulting to 1.
 */
package lorviDex.params5;

public final class ThresholdDbParam extends BaseParam {

  ThresholdDbParam() {
    super(-80, 0, 0.5f);
    defaultValue = 1;
  }

  public final String getName() {
    return "Thr";
  }
}
