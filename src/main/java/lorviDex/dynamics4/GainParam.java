/*
 * Decibel scale labelled Gain with bounds 6 and 55.
 */
package lorviDex.dynamics4;

public final class GainParam extends DecibelScale {

  public GainParam() {
    super("Gain", 6, 55, 1, 0);
  }
}
