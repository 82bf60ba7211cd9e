package lorviDex.spec;

import lorviDex.components.NamedComponent;

/**
 * The insert (A or B) of a channel as a console object: made without an object and then bound to
 * the insert processor the mixer registers ("Insert 1, Input Channel NN - Intermediate"); its
 * parameters, such as the on switch, are addressed below its path prefix.
 */
public class InsertLabel extends NamedComponent {

	/**
	 * Made with no object; the registered insert processor is bound to it afterwards.
	 */
	public InsertLabel() {
		super();
	}
}
