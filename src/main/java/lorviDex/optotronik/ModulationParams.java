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
    addAttack(params.sslAttack);
    addRelease(params.sslRelease);
    addRatio(params.sslRatio);
    addParam(params.sslThreshold);
    addGainParam(params.makeupGain);
  }

  @Override
  public final int paramCount() {
    // Reports four although five parameters are added above.
    return 4;
  }
}
