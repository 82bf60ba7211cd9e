package lorviDex.canvas;

import lorviDex.element.ElementModel;

/**
 * An element of a layout as a generated layout lists it (see {@link Layout#items()}): the element
 * and whether it is pinned, kept in place when the layout is edited.
 */
public final class LayoutItem
{
	/** The element. */
	public final ElementModel element;
	/** Whether the element is pinned; false unless the layout's maker pins it. */
	public boolean pinned;

	public LayoutItem(ElementModel element)
	{
		this.element = element;
	}
}
