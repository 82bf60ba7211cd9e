package lorviDex.datamodel;

import lorviDex.base.Binding;
import lorviDex.params.Param;

/**
 * Exposes the Param a node is bound to.
 */
public interface NodeProperty extends Binding {

	Param getProperty();

}
