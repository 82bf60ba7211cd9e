package lorviDex.factory;

import lorviDex.components.NamedComponent;

/**
 * The settings object of a stage box's TSnake analogue input, registered under the input's name by
 * {@link lorviDex.stagebox.StageBoxManager}. Nothing in the tree reads parameters of it, so it takes
 * the plainest form: a named part of the console addressed through its own name, as the
 * other stage box inputs are.
 */
public class InputSettings extends NamedComponent {

	public InputSettings() {
		super();
	}
}
