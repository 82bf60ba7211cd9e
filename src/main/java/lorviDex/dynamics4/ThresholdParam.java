/*
 * Decibel scale labelled Level with bounds -72 and 18 and no mapper.
 */
package lorviDex.dynamics4;

public final class ThresholdParam extends DecibelScale {

  public ThresholdParam() {
    super("Level", -72, 18, 0.1f, 1);
  }
}
