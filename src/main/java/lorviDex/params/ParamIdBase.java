package lorviDex.params;

import lorviDex.components.NamedComponent;

/**
 * The fixed message ids of a console object that has three parameters (such as an analogue input
 * of a stage box). It is registered under its object's name like any other named component; the
 * ids themselves do not depend on the object and are given by the subclass.
 */
public abstract class ParamIdBase extends NamedComponent {

	public ParamIdBase() {
		super();
	}

	/** Id of the first parameter. */
	public abstract int firstId();

	/** Id of the second parameter. */
	public abstract int secondId();

	/** Id of the third parameter. */
	public abstract int thirdId();
}
