/*
 * Shared dynamics setup: passes the envelope to the processor, then copies the meter, sidechain
 * controls and enabled flag.
 */
package lorviDex.dynamics3;

import lorviDex.channel6.DynamicsProcessor;
import lorviDex.compressor.ui.ExpanderEffect;

/**
 * Base class for the dynamics effects
 */
public class DynamicsBase extends DynamicsProcessor {

  public DynamicsBase(final ExpanderEffect params) {
    super(params.envelope);
    meter = params.meter;
    setSidechain(params.controls);
    setEnabled(params.enabled);
  }
}
