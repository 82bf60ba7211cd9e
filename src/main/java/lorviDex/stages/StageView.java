package lorviDex.stages;

import lorviDex.section.SectionNode;

/** The processing stages (filter sections) that a view shows, in signal order. */
public interface StageView {
	/**
	 * The sections come in signal order, first stage first.
	 */
	SectionNode[] getStages();
}
