package lorviDex.params;

import lorviDex.components.NamedComponent;

/**
 * The fixed message ids of a console object that has three parameters (such as an analogue input
 * of a stage box). It is registered under its object's name like any other named component; the
 * ids themselves do not depend on the object and are given by the subclass.
 */
public abstract class ParamIdBase extends NamedComponent implements lorviDex.preamp.PreampAddress {

	/**
	 * The ids come from the subclass, so building one needs no object.
	 */
	public ParamIdBase() {
		super();
	}

	/** Id of the first parameter. */
	public abstract int firstId();

	/** Id of the second parameter. */
	public abstract int secondId();

	/** Id of the third parameter. */
	public abstract int thirdId();

	// As the head amp of an input (mixer12.StripChannels reads it so): the three parameters are
	// the gain, the phantom power switch and the phantom power state, as routing.AnalogueInput
	// takes the same ids, each at its id below the object's path.

	/** The path of the object. */
	@Override
	public String getBasePath() {
		// The object's id is the path; the three parameter paths below are relative to it.
		return objectId();
	}

	/** The gain: the first parameter. */
	@Override
	public String getGainPath() {
		// The id as decimal text, e.g. 12 gives "12", taken below getBasePath().
		return String.valueOf(firstId());
	}

	/** The phantom power switch: the second parameter. */
	@Override
	public String getPhantomPath() {
		// Always the second id, whatever object this stands for.
		return String.valueOf(secondId());
	}

	/** The phantom power state: the third parameter. */
	@Override
	public String getPhantomStatePath() {
		// Always the third id, whatever object this stands for.
		return String.valueOf(thirdId());
	}
}
