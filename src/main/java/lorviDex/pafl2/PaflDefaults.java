/*
 * A LevelMatrix created with the fixed argument 31 and nothing else.
 */
package lorviDex.pafl2;

import lorviDex.levels.LevelMatrix;

public final class PaflDefaults extends LevelMatrix
{
	public PaflDefaults()
	{
		super(31);
	}
}
