/*
 * Declares one callback that attaches a UtilityNode to a console, given a context and a module
 * type tag.
 */
package lorviDex.routing3;

import lorviDex.automix2.UtilityNode;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;

/**
 * Obtained from {@link NodeFactory#createAttacher()}.
 */
public interface Attacher {
	void attach(Context context, UtilityNode node, int selectedModuleTypeTag, ConsoleBase project);
}
