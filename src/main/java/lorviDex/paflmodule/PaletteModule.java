package lorviDex.paflmodule;

import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;

/**
 * The sixteen display flags a console reports at the end of its meter message, kept in its state
 * store while the console is online; encoder.PaletteLoader sets them. Nothing declares what each
 * entry stands for, so they are kept by position, 0 to 15, each shown until reported hidden.
 */
public final class PaletteModule
{
	/** The flags by position. */
	public final Flag[] flags = new Flag[16];

	public PaletteModule()
	{
		for(int i = 0; i < this.flags.length; i++)
			this.flags[i] = new Flag();
	}

	/** One flag: whether its entry is shown. */
	public static final class Flag
	{
		public final Property<Boolean> range = DataAdapter.ofValue(true);
	}
}
