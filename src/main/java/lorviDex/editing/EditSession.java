package lorviDex.editing;

import lorviDex.layer.Parameter2;
import lorviDex.layers.LayerRegistry;
import lorviDex.mix2.MixContext;

/**
 * The registry a mixer model hands to the action editor for one mix context: its items are the
 * views and actions that assigned controls can open, each created from its symbol by
 * {@link #createView(String)}. Consoles with extra actions subclass it and handle their own
 * symbols before falling back to this one.
 */
public class EditSession extends LayerRegistry {
	/** The mix context the views act on. */
	protected final MixContext mixContext;

	public EditSession(MixContext mixContext) {
		super(mixContext);
		this.mixContext = mixContext;
	}

	/** Items are made by {@link #createView(String)}. */
	@Override
	public Parameter2 createItem(String key) {
		// Routes through createView, so a subclass overriding only createView changes both entry
		// points.
		return createView(key);
	}

	/**
	 * Creates the view or action of the symbol, or null when this session has no item of that
	 * symbol.
	 */
	public Parameter2 createView(String symbol) {
		// Calls the LayerRegistry version directly; calling this.createItem here would loop back
		// into createView without end.
		return super.createItem(symbol);
	}
}
