package lorviDex.sidechain;

import lorviDex.filter4.FilterStage;
import lorviDex.section.RangeProvider;
import lorviDex.section.SectionNode;
import lorviDex.sections.SectionList;

/**
 * The filter of a dynamics stage's sidechain: a filter stage over the console's band host whose
 * sections are given as one list. The slope of a section is asked through {@link #getSlope}.
 */
public class SidechainFilter extends FilterStage {

	public SidechainFilter(RangeProvider host) {
		super(host);
	}

	/** Sets the filter's sections, as its filter chain. */
	public final void setSectionList(SectionList sections) {
		setFilterChain(sections);
	}

	/** The slope of the section; the band host's default unless a filter gives its own. */
	public int getSlope(SectionNode section, int slope) {
		// Calls the base directly, because getDefaultSlope here would loop back through the
		// override below.
		return super.getDefaultSlope(section, slope);
	}

	/**
	 * Final, so subclasses change slopes only through getSlope.
	 */
	@Override
	public final int getDefaultSlope(SectionNode section, int specId) {
		return getSlope(section, specId);
	}
}
