package lorviDex.linking;

import lorviDex.bindings.PropertyHolder;

/**
 * Two levels that can be linked, such as the two sides of a stereo send on a mono bus. The first
 * is the one shown; while linked, a change made through the pair reaches both.
 */
public final class LinkedPair {
	public final PropertyHolder<Float> first;
	public final PropertyHolder<Float> second;
	/**
	 * False on creation, so a new pair changes only the first level until setLinked(true).
	 */
	private boolean linked;

	public LinkedPair(PropertyHolder<Float> first, PropertyHolder<Float> second) {
		this.first = first;
		this.second = second;
	}

	public boolean isLinked() {
		return linked;
	}

	public void setLinked(boolean linked) {
		this.linked = linked;
	}
}
