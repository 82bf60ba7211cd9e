package lorviDex.dynamics3;

import lorviDex.compressor.ui.ExpanderEffect;

/**
 * API for compressor
 */
public final class CompressorEffect extends DynamicsBase {
  public CompressorEffect(final ExpanderEffect params) {
    super(params);
    setAttack(params.attack);
    // The hold setter receives the release parameter and the release setter receives the hold
    // parameter.
    setHold(params.release);
    setRelease(params.hold);
    setThreshold(params.threshold);
    setRange(params.range);
  }
}
