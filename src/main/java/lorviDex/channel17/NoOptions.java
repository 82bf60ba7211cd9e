package lorviDex.channel17;

import lorviDex.channel6.BypassRoute;
import lorviDex.datamodel.ContainerNode;

/**
 * The options of the second channel of a linked pair: none of its own, the pair's link being made
 * with the first channel; the shared empty route of the data model.
 */
final class NoOptions {
	/**
	 * The one shared instance: every second channel of a pair gets this same object.
	 */
	static final BypassRoute NONE = ContainerNode.EMPTY;

	private NoOptions() {
	}
}
