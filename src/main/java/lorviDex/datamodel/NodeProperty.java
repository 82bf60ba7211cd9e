package lorviDex.datamodel;

import lorviDex.binding.Binding;
import lorviDex.params.Param;

/**
 * Exposes the Param a node is bound to.
 */
public interface NodeProperty extends Binding {

	Param getProperty();

}
