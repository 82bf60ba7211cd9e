package lorviDex.params;

import lorviDex.components.NamedComponent;
import lorviDex.preamp.PreampAddress;

/**
 * The fixed message ids of a console object that has three parameters (such as an analogue input
 * of a stage box). It is registered under its object's name like any other named component; the
 * ids themselves do not depend on the object and are given by the subclass.
 */
public abstract class ParamIdBase extends NamedComponent implements PreampAddress {

	public ParamIdBase() {
		super();
	}

	/** Id of the first parameter. */
	public abstract int firstId();

	/** Id of the second parameter. */
	public abstract int secondId();

	/** Id of the third parameter. */
	public abstract int thirdId();

	/** The object's path: the prefix its three parameter ids go under. */
	@Override
	public String getBasePath() {
		return getPrefix();
	}

	/** The gain is the first of the three parameters. */
	@Override
	public String getGainPath() {
		return String.valueOf(firstId());
	}

	/** The phantom power switch is the second parameter. */
	@Override
	public String getPhantomPath() {
		return String.valueOf(secondId());
	}

	/** The phantom power state is the third parameter. */
	@Override
	public String getPhantomStatePath() {
		return String.valueOf(thirdId());
	}
}
