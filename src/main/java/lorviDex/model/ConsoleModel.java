package lorviDex.model;

import lorviDex.parameter.ParameterBlock;

/**
 * A console's objects as its meter protocol asks them: the block that holds its meter levels.
 */
public interface ConsoleModel {

	/** The object the meter levels are requested from. */
	ParameterBlock getMeterBlock();
}
