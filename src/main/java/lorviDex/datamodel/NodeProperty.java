package lorviDex.datamodel;

import lorviDex.binding.Binding;
import lorviDex.params.Param;

/**
 * Exposes the Param a node is bound to.
 */
public interface NodeProperty extends Binding {

	Param getProperty();

	/**
	 * The kind of the node's description (the parameter group it belongs to), which decides e.g.
	 * whether a linked channel takes the value over; the same as {@code getProperty().kind}.
	 */
	default int getKind() {
		return getProperty().kind;
	}

}
