package lorviDex.mixer7;

import java.util.ArrayList;
import java.util.List;

/**
 * A routing whose colours come from {@link #getChoices(int)} and whose PEQ preset names come
 * from {@link #getPeqNames()}.
 */
public abstract class OptionProvider extends Routing {

	/**
	 * The colour options for a mode, in display order; getOptions hands them on, so subclasses
	 * override only this.
	 */
	public abstract List<ChannelOption> getChoices(int mode);

	/** The PEQ preset names; none unless a subclass lists some. */
	public List<String> getPeqNames() {
		return new ArrayList<>();
	}

	/**
	 * Routing asks through getOptions, which passes the mode straight on.
	 */
	@Override
	public List<ChannelOption> getOptions(int mode) {
		return getChoices(mode);
	}

	@Override
	public List<String> getLabels() {
		return getPeqNames();
	}
}
