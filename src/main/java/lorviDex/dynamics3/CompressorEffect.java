/*
 * Compressor effect that, after the shared dynamics setup, takes attack, hold, release, threshold
 * and range from the parameters.
 */
package lorviDex.dynamics3;

import lorviDex.compressor.ui.ExpanderEffect;

/**
 * API for compressor
 */
public final class CompressorEffect extends DynamicsBase {
  public CompressorEffect(final ExpanderEffect params) {
    super(params);
    setAttack(params.attack);
    setHold(params.hold);
    setRelease(params.release);
    setThreshold(params.threshold);
    setRange(params.range);
  }
}
