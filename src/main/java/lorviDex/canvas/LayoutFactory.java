package lorviDex.canvas;

import lorviDex.util.ByteStrings;

/**
 * Makes the layouts of one layout manager: each new layout belongs to the manager and gets a
 * random id, which the caller may replace with a stored one.
 */
public final class LayoutFactory
{
	private final LayoutManager manager;
	
	public LayoutFactory(LayoutManager manager)
	{
		this.manager = manager;
	}
	
	/** A new, empty layout of the given type (its settings' type), with a random id and no name yet. */
	public final Layout create(int type)
	{
		// Made with an empty name, then given its type; the id is new on every call.
		Layout layout = create("");
		layout.settings.type = type;
		return layout;
	}

	/** A new, empty layout with a random id and the given name. */
	public final Layout create(String name)
	{
		// Every layout gets a fresh random id, even when the same name is given twice.
		return new Layout(this.manager, ByteStrings.randomId(), name);
	}
}
