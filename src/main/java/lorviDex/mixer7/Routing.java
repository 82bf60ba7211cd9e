package lorviDex.mixer7;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel colours and the PEQ preset names a mixer offers. MixerBase takes its colour slots
 * from {@link #getOptions(int)} for strip type 0 and its labels from {@link #getLabels()}.
 */
public abstract class Routing {

	/**
	 * The colour options for a strip type, in display order.
	 */
	public abstract List<ChannelOption> getOptions(int stripType);

	/**
	 * The names of the PEQ presets; none unless a subclass lists some.
	 */
	public List<String> getLabels() {
		// A new list on each call, so a caller adding to it changes nothing here.
		return new ArrayList<>();
	}
}
