/*
 * Opto-Tronik section that maps peak reduction to threshold and adds gain, plus labelled limit and
 * emphasis properties stored under typed keys; paramCount reports four.
 */
package lorviDex.optotronik;

import lorviDex.datamodel.TypedKey;
import lorviDex.dynamicsparams.CompressorParams;
import lorviDex.dynamics11.SectionBase;

/**
 * API for the Opto-Tronik emulation
 */
public final class OptoTronikParams extends SectionBase {
  /**
   * The keys are static, so every instance stores its emphasis and limit under the same names.
   */
  public static final TypedKey<Float> EMPHASIS = TypedKey.ofFloat("optoTronikEmphasis");
  public static final TypedKey<Boolean> LIMIT = TypedKey.ofBoolean("optoTronikLimit");

  public OptoTronikParams(final CompressorParams params) {
    super(params);
    setThreshold(params.optoPeakReduction);
    setGain(params.optoGain);
    addTypedProperty(LIMIT, params.optoLimit).label = "Limit";
    addTypedProperty(EMPHASIS, params.optoEmphasis).label = "Emphasis";
  }

  @Override
  public final int paramCount() {
    return 4;
  }
}
