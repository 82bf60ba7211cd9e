package lorviDex.eqmodel;

import lorviDex.document.EqProperties;
import lorviDex.observe.Property;
import lorviDex.section.SectionLib;

import java.util.ArrayList;
import java.util.List;

/**
 * An equalizer as an EQ strip shows it: the bands, parameters and on switch of the equalizer it
 * stands for, or none at all when it stands for none (a channel without that equalizer).
 */
public final class EqAdapter extends EqProperties {
	/** The equalizer shown; null for none. */
	private final EqProperties source;

	public EqAdapter(EqProperties source) {
		this.source = source;
	}

	@Override
	public SectionLib[] getBands() {
		// Without a source a new empty array is returned on every call, so the strip sees no bands
		// rather than null.
		return source == null ? new SectionLib[0] : source.getBands();
	}

	@Override
	public List<Property<Float>> getBindings() {
		return source == null ? new ArrayList<>() : source.getBindings();
	}

	@Override
	public Property<Boolean> getEnabled() {
		// Unlike bands and bindings, the on switch is null without a source; callers must check
		// for it.
		return source == null ? null : source.getEnabled();
	}
}
