package lorviDex.dynamicsparams;

import lorviDex.dynamics11.DynamicsParams;
import lorviDex.observe.Property;

/**
 * The dynamics controls of a console whose compressor also has the Opto-Tronik and the
 * channel-strip (SSL style) models: besides the shared controls, those models' own controls, which
 * their sections show. Each stays null until the console's model sets it.
 */
public abstract class CompressorParams implements DynamicsParams {
	/** Opto-Tronik: peak reduction, make-up gain, limit switch and emphasis. */
	public Property<Float> optoPeakReduction;
	/**
	 * These three belong with optoPeakReduction; each stays null until the console's model sets
	 * it.
	 */
	public Property<Float> optoGain;
	public Property<Boolean> optoLimit;
	public Property<Float> optoEmphasis;

	/** Channel-strip compressor: attack, release, ratio and threshold. */
	public Property<Float> sslAttack;
	/**
	 * Like the Opto-Tronik controls, these stay null until the console's model sets them, so
	 * readers must check.
	 */
	public Property<Float> sslRelease;
	public Property<Float> sslRatio;
	public Property<Float> sslThreshold;

	/** Make-up gain of the compressor. */
	public Property<Float> makeupGain;
}
