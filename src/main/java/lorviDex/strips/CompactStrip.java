package lorviDex.strips;

import lorviDex.builder.NodeBuilder;

/**
 * The strip of the compact bus devices (block size 8). Nothing in the program declares names of
 * its own for it, so it names its switches as the standard strip does.
 */
public final class CompactStrip extends StandardStrip {

	public CompactStrip(NodeBuilder<?> builder) {
		// Adds nothing: the names and layout are those of StandardStrip.
		super(builder);
	}
}
