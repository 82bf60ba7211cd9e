package lorviDex.layout;

import lorviDex.app.Context;
import lorviDex.effect3.EffectNode;
import lorviDex.widget2.LayoutItem;

/**
 * Makes the node shown for each slot of an effect rack, by the slot's index; a node factory hands
 * one out from createRouter. This base gives every slot the plain FX type node (the type selector
 * with its pins); the factories of the consoles pick their own nodes by overriding
 * {@link #createItem(int)}, mostly through the named variants that extend this class.
 */
public class Router {
	/** The context the nodes are made in. */
	protected final Context context;

	public Router(Context context) {
		this.context = context;
	}

	/** The node for the slot with the given index, made anew on every call. */
	public LayoutItem createItem(int index) {
		// A new node on every call, so slots never share a node.
		return new EffectNode.FxTypeNode(context);
	}
}
