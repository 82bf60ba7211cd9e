package lorviDex.sections;

import lorviDex.datamodel.ContainerNode;

/**
 * The output section of a channel (where its signal leaves the console), registered in the
 * channel's properties under the key "out".
 */
public abstract class OutputSection extends ContainerNode {

	protected OutputSection() {
		// The key under which the channel's properties list this section.
		super("out");
	}
}
