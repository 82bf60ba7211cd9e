package lorviDex.element;

import lorviDex.app.Context;
import lorviDex.widgets.Widget;

/**
 * What an element shows on a page: the widget that {@link ElementModel#createView} built for the
 * element, together with the element and the context it was built in.
 */
public class ElementView<W extends Widget, M extends ElementModel>
{
	protected final Context context;
	/** The element shown; null for a view that has none. */
	public final M model;
	/** The widget shown; a subclass may swap it, e.g. for a placeholder. */
	public W widget;

	public ElementView(Context context, M model, W widget)
	{
		this.context = context;
		this.model = model;
		this.widget = widget;
	}
}
