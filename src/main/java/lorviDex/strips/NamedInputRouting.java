package lorviDex.strips;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.builder.NodeBuilder;
import lorviDex.channel6.InputRouting;
import lorviDex.data.DataAdapter;
import lorviDex.data.DelegatingAdapter;

/**
 * Input routing of a channel whose name is fixed by the channel builder (e.g. "CH 01" or "DCA 1")
 * rather than stored on the console; it offers no source selection.
 */
public final class NamedInputRouting extends InputRouting {
	/** The builder of the channel this routing belongs to. */
	public final NodeBuilder<?> owner;

	/**
	 * The builder is kept for reference only; the value shown is the given name, e.g. "CH 01", not
	 * a console setting.
	 */
	public NamedInputRouting(NodeBuilder<?> owner, String name) {
		this.owner = owner;
		// An empty text stands in while the fixed name reads null.
		setPropertyValue(new DelegatingAdapter<String>(new NullGuardBinding<String>(DataAdapter.named(name)), ""));
	}
}
