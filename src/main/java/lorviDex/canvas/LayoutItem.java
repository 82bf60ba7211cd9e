package lorviDex.canvas;

import lorviDex.element.ElementModel;

/**
 * An element of a layout as a generated layout lists it (see {@link Layout#items()}). An item is
 * pinned, kept in place when the layout is edited, through its element's locked flag.
 */
public final class LayoutItem
{
	/** The element. */
	public final ElementModel element;

	public LayoutItem(ElementModel element)
	{
		// The item has no pinned flag of its own; it goes by the element's locked flag.
		this.element = element;
	}
}
