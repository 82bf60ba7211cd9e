package lorviDex.optotronik;

import lorviDex.dynamicsparams.CompressorParams;
import lorviDex.dynamics11.SectionBase;

/**
 * Section with attack, release, ratio, threshold and gain controls
 */
public final class ModulationParams extends SectionBase {
  /**
   * Adds controls in attack, release, ratio, threshold, gain order.
   */
  public ModulationParams(final CompressorParams params) {
    super(params);
    setAttack(params.sslAttack);
    setRelease(params.sslRelease);
    setRatio(params.sslRatio);
    setThreshold(params.sslThreshold);
    setGain(params.makeupGain);
  }

  @Override
  public final int paramCount() {
    // Reports the five parameters added above.
    return 5;
  }
}
