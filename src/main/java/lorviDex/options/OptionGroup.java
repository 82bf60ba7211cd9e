package lorviDex.options;

import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of option values of an analyser (e.g. the source options of a channel's RTA): each option
 * is a value with its choices, shown under its position in the group. The group is the analyser
 * whose source the options choose (channel7.ChannelHost returns one from createRta); its id is the
 * analyser's number of bands.
 */
public class OptionGroup extends lorviDex.providers.SourceProvider {
	/** The id of the group: the number of bands of the analyser. */
	public final int id;
	/** The option values, in the order they were added. */
	public final List<Property<Integer>> options = new ArrayList<>();

	public OptionGroup(int id) {
		super(id);
		this.id = id;
	}

	/** Adds an option value; it is shown under its position in the group. */
	public final void addOption(Property<Integer> option) {
		// The name is the option's position, taken before the option is added, so the first option
		// is named "0" and the second "1". Adding to the list first would shift every name by one.
		addNamedProperty(String.valueOf(options.size()), option);
		options.add(option);
	}
}
