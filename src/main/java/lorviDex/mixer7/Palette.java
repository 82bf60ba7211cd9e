package lorviDex.mixer7;

import java.util.ArrayList;
import java.util.List;

/**
 * A routing whose colours come from {@link #getColors(int)} and whose PEQ preset names come from
 * {@link #getPeqStyles()}.
 */
public abstract class Palette extends Routing {

	/**
	 * The colour options for a strip type; getOptions hands them on, so subclasses override only
	 * this.
	 */
	public abstract List<ChannelOption> getColors(int stripType);

	/** The PEQ preset names; none unless a subclass lists some. */
	public List<String> getPeqStyles() {
		return new ArrayList<>();
	}

	@Override
	public List<ChannelOption> getOptions(int stripType) {
		return getColors(stripType);
	}

	/**
	 * The labels are the PEQ preset names.
	 */
	@Override
	public List<String> getLabels() {
		return getPeqStyles();
	}
}
