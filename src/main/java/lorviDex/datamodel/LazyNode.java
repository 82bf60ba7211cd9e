/*
 * Builds a node's children only on demand and counts activations. The first activate runs
 * onActivate and the deactivate that brings the count back to zero runs onDeactivate. The
 * notifying and loading flags make calls made during those steps return at once.
 */
package lorviDex.datamodel;

import java.util.List;

public abstract class LazyNode extends ContainerNode {

	private int loadDepth = 0;

	protected boolean loading = false;
	protected boolean notifying = false;

	/**
	 * A call made from inside onLoad finds loading set and returns, so a load never starts again
	 * while one is running.
	 */
	protected final void ensureLoaded() {
		if (loading)
			return;

		loading = true;

		onLoad();

		loading = false;
	}

	protected abstract void onLoad();

	protected abstract void onActivate();

	protected abstract void onDeactivate();

	@Override
	public final void activate() {
		synchronized (this) {
			if (notifying || loading)
				return;

			notifying = true;

			// Example: two activate calls raise loadDepth to 2, and only the second deactivate
			// brings it back to 0 and runs onDeactivate.
			if (loadDepth == 0)
				onActivate();

			loadDepth++;

			super.activate();

			notifying = false;
		}
	}

	@Override
	public final void dispose() {
		loadDepth = 0;

		onDeactivate();
		onDispose();
	}

	protected abstract void onDispose();

	@Override
	public final void deactivate() {
		synchronized (this) {
			if (notifying || loading)
				return;

			notifying = true;

			super.deactivate();

			if (loadDepth > 0)
				loadDepth--;

			if (loadDepth == 0)
				onDeactivate();

			notifying = false;
		}
	}

	@Override
	public final void refresh() {
		if (loadDepth != 0)
			super.refresh();
	}

	@Override
	public final List<Node2> getChildren() {
		List<Node2> children;

		synchronized (this) {
			// An inactive node loads its children on each read.
			if (loadDepth == 0)
				ensureLoaded();

			children = super.getChildren();

			if (!children.isEmpty())
				children.get(0);
		}

		return children;
	}
}
