package lorviDex.modules;

import lorviDex.channel6.DynamicsControls;

/**
 * The controls of a compressor: on switch, threshold, ratio, knee, attack, release, make-up gain
 * and the key source. The builder sets each control it has; the others stay null.
 */
public final class CompressorControls extends DynamicsControls {

	public CompressorControls() {
		super();
	}
}
