package lorviDex.factory;

import lorviDex.app.Context;
import lorviDex.effect3.EffectNode;
import lorviDex.widget2.LayoutItem;

/**
 * Screen factory whose subclasses make an effect node for each slot index.
 */
public abstract class LayoutFactory extends lorviDex.layout.LayoutFactory {

	public LayoutFactory(Context context) {
		super(context);
	}

	/** The effect node for the slot with the given index. */
	public abstract EffectNode createNode(int index);

	@Override
	public LayoutItem createItem(int index) {
		// Every item is an effect node, so subclasses override only createNode.
		return createNode(index);
	}
}
