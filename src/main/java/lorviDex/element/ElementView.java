package lorviDex.element;

import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.layer.Parameter2;
import lorviDex.util3.Promise;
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

	/** The channel the element's active parameter points at; null until one is taken. */
	protected Channel channel;

	public ElementView(Context context, M model, W widget)
	{
		this.context = context;
		this.model = model;
		this.widget = widget;
	}

	/** Whether the view can be shown: while its element is enabled. */
	public boolean isAvailable()
	{
		// A view without an element is always available.
		return model == null || model.isEnabled();
	}

	/** An action of the element's sets fired: the channel is taken again from them. */
	public void onAction(Object src, int actionIndex)
	{
		// The source and index are not used; the channel is looked up anew from the element.
		channel = findChannel();
	}

	/** Starts following the element: the channel is taken from its action sets. */
	public Promise<Void> subscribe()
	{
		channel = findChannel();
		// Completes at once; there is nothing to wait for here.
		return Promise.of(null);
	}

	/** The channel the element's active parameter carries, or null. */
	private Channel findChannel()
	{
		Parameter2 p = model == null ? null : model.findActivePort();
		Object payload = p == null ? null : p.getPayload();
		// A parameter whose payload is not a Channel leaves the channel null.
		return payload instanceof Channel ? (Channel) payload : null;
	}
}
