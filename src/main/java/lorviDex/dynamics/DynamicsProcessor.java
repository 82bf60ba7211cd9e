package lorviDex.dynamics;

import lorviDex.proc.Dynamics;
import lorviDex.signal.GateDetector;

/**
 * Compressor or limiter section whose gain reduction meter follows the section's on switch (see
 * {@link GateDetector}); the level meter is set by the builder.
 */
public class DynamicsProcessor extends Dynamics {
	public final GateDetector detector;

	public DynamicsProcessor(GateDetector detector) {
		super(detector);
		this.detector = detector;
		// The gain reduction meter is the detector itself, so it follows the section's on switch.
		this.gainReduction = detector;
	}
}
